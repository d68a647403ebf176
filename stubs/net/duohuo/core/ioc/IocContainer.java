// Stand-in for the maker's framework (net.duohuo.core): the app's service container.
// A class asked for is made once with its no-argument constructor; an interface is bound to its implementation.
package net.duohuo.core.ioc;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class IocContainer {
    private static final IocContainer share = new IocContainer();

    private final Map<Class<?>, Object> instances = new HashMap<>();
    private final Map<Class<?>, Class<?>> bindings = new HashMap<>();
    private Application application;

    public static IocContainer getShare() {
        return share;
    }

    public void initApplication(Application application) {
        this.application = application;
        instances.clear();
    }

    public <T> void bind(Class<T> type, Class<? extends T> impl) {
        bindings.put(type, impl);
    }

    public Context getApplicationContext() {
        return application;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(Class<T> type) {
        Object o = instances.get(type);
        if (o == null) {
            Class<?> impl = bindings.containsKey(type) ? bindings.get(type) : type;
            try {
                o = impl.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + impl, e);
            }
            instances.put(type, o);
        }
        return (T) o;
    }
}
