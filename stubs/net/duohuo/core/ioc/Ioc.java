// Stand-in for the maker's framework (net.duohuo.core): shortcuts to the IocContainer.
package net.duohuo.core.ioc;

import android.app.Activity;
import android.content.Context;


public class Ioc {

    public static <T> T get(Class<T> type) {
        return IocContainer.getShare().get(type);
    }

    public static Context getApplicationContext() {
        return IocContainer.getShare().getApplicationContext();
    }

    public static Activity getCurrentActivity() {
        return get(ActivityManager.class).getCurrentActivity();
    }
}
