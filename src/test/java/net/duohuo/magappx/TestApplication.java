package net.duohuo.magappx;

import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader has no native library folder here, so Fresco needs its test mode. Each test
 * starts the app as a new process would: the double-tap guard forgets the last test's taps.
 */
public class TestApplication extends MajiaApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        org.robolectric.util.ReflectionHelpers.setStaticField(net.duohuo.magappx.chat.util.OnClickUtil.class, "lastClickTime", -1L);
        super.onCreate();
    }
}
