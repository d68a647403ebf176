package net.duohuo.magappx;

import com.facebook.soloader.SoLoader;

import net.duohuo.magappx.chat.util.OnClickUtil;

import org.robolectric.util.ReflectionHelpers;

/**
 * The app under Robolectric: SoLoader has no native library folder here, so Fresco needs its test mode. Each test
 * starts the app as a new process would: the double-tap guard forgets the last test's taps.
 */
public class TestApplication extends MajiaApplication {

    @Override
    public void onCreate() {
        // Both calls run before super.onCreate(), so the app's own start-up already sees test mode
        // and a cleared double-tap guard.
        SoLoader.setInTestMode();
        ReflectionHelpers.setStaticField(OnClickUtil.class, "lastClickTime", -1L);
        super.onCreate();
    }
}
