/*
 * Base activity that watches for screenshots while it exists. It shows a popup with the image path
 * only when this activity is the one ActivityManager reports as current. It also applies a
 * user-chosen font scale: through the Resources configuration on Android 7.0 and below, and
 * through a configuration context attached at startup above 7.0.
 */
package net.duohuo.magappx.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.listener.ScreenShotListenManager;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.popup.ScreenShotPopupWindow;

public class LyeahActivity extends  Activity{

    private ScreenShotListenManager manager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure here skips screenshot listening entirely and leaves manager null, which
        // onDestroy checks for.
        try {
            ScreenShotPopupWindow shotPopupWindow = new ScreenShotPopupWindow(getActivity());
            manager = ScreenShotListenManager.newInstance(getActivity());
            manager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        public void onShot(String imagePath) {
                            // The callback can fire after the activity is destroyed or while
                            // another activity is in front, so both cases are ignored.
                            if(getActivity()!=null&&!getActivity().isDestroyed()){
                                if( Ioc.get(ActivityManager.class).getCurrentActivity()==getActivity()){
                                    shotPopupWindow.setData(imagePath);
                                    shotPopupWindow.show(getActivity());
                                }
                            }
                        }
                    }
            );
            manager.startListen();
        }catch (Exception e){

        }
    }
    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(this, msg);
    }

    /**
     * Inside the anonymous listener, this means the listener, so this accessor is what reaches the
     * activity.
     */
    public LyeahActivity getActivity(){
        return  this;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (manager != null) {
            manager.stopListen();
        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // This runs on every getResources call and rewrites the configuration each time.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {//android 7.0及以下 在资源配置上设置字体缩放
            Configuration configuration = resources.getConfiguration();
            // The scale is index * 0.1 + 0.9. The default index is font_size - 1, so a font_size
            // of 2 gives index 1, which gives 1.0. Index 0 gives 0.9 and index 3 gives 1.2.
            configuration.fontScale = (1 * CacheUtils.getInt(getActivity(), CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size()-1) * 0.1f) + 0.9f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return resources;
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {//android 7.0以上 通过配置上下文设置字体缩放
            Configuration configuration = newBase.getResources().getConfiguration();
            // This uses newBase because the activity's own context is not attached yet. The
            // formula is the same as in getResources.
            configuration.fontScale = (1 * CacheUtils.getInt(newBase, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size()-1) * 0.1f) + 0.9f;
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        } else {
            super.attachBaseContext(newBase);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
