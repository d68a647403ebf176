/*
 * Sets up the app's shared services once when the process starts, before any screen opens. The IoC
 * container is tied to the application first, so the later Ioc.get call can resolve the
 * ActivityManager that is then registered for activity lifecycle events. Fresco is started, two
 * list item types are mapped to their view, and the list corner radius is worked out from the
 * screen density.
 */
package net.duohuo.magappx;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.dialog.DefaultDialog;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.magappx.circle.show.dataview.ShowItemDataView;

public class MajiaApplication extends Application {
    /** 列表圆角 */
    public static float listRadius;

    @Override
    public void onCreate() {
        super.onCreate();
        IocContainer ioc = IocContainer.getShare();
        // This has to run before Ioc.get and any other lookup through the container; the next two
        // lines depend on it.
        ioc.initApplication(this);
        ioc.bind(IDialog.class, DefaultDialog.class);
        registerActivityLifecycleCallbacks(Ioc.get(ActivityManager.class));
        // Fresco must be initialised before any FrescoImageView is inflated, such as those in the
        // card rows.
        Fresco.initialize(this);
        BeanAdapter.registerType("show_item", ShowItemDataView.class);
        BeanAdapter.registerType("pintu", ShowItemDataView.class);
        // The radius is 4 dp in pixels: at a density of 3 it is 12 px.
        listRadius = getResources().getDisplayMetrics().density * 4;
    }
}
