// Plain stand-in for the Baidu location SDK (com.baidu.location), which has no served package: the position is
// the setting magapp.location ("latitude,longitude"); without it, no position is known.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Tells the listeners the position of the setting (or none), on the main thread. */
    public void start() {
        started = true;
        String setting = System.getProperty("magapp.location");
        final BDLocation location = setting == null ? null
                : new BDLocation(Double.parseDouble(setting.split(",")[0]), Double.parseDouble(setting.split(",")[1]));
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                if (started) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }
}
