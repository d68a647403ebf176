// Stand-in for the maker's framework (net.duohuo.core): the generated X$$Proxy injector's type.
package net.duohuo.core;

import android.content.Context;

public interface IProxy<T> {
    void inject(Context context, T target);

    void injectEvent(T target);

    void unInjectEvent(T target);
}
