// Stand-in for the maker's framework (net.duohuo.core): runs the generated X$$Proxy of an Activity.
package net.duohuo.core;

import android.app.Activity;

public class ProxyTool {

    @SuppressWarnings("unchecked")
    public static void inject(Activity target) {
        for (Class<?> c = target.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            try {
                IProxy<Object> proxy = (IProxy<Object>) Class.forName(c.getName() + "$$Proxy").newInstance();
                proxy.inject(target, target);
                proxy.injectEvent(target);
                return;
            } catch (ClassNotFoundException e) {
                // no proxy for this class: try its parent
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
