/*
 * Pages a fixed list of Fragments for a ViewPager. The page count is the list size and each
 * position returns the fragment at that index, so the order of the list is the order of the tabs.
 */
package net.duohuo.magappx.main.user.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class UserHomeFragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public UserHomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
