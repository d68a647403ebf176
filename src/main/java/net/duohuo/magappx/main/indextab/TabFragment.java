package net.duohuo.magappx.main.indextab;

import net.duohuo.magappx.common.base.BaseFragment;

/**
 * 首页标签下的页面
 */
public class TabFragment extends BaseFragment {
}
