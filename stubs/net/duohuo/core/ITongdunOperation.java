// Plain stand-in for the Tongdun risk service that the maker's framework wraps: no device fingerprint is made.
package net.duohuo.core;

import android.content.Context;

public interface ITongdunOperation {
    /** The blackbox string sent with a post. */
    String onEvent(Context context);
}
