// Stand-in for the maker's framework (net.duohuo.core): listeners by event name and tag; an event is handed to
// each on the main thread.
package net.duohuo.core.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class EventBus {
    private final Map<String, Map<String, OnEventListener>> listeners = new LinkedHashMap<>();
    private final Handler ui = new Handler(Looper.getMainLooper());

    public synchronized void registerListener(String event, String tag, OnEventListener listener) {
        listeners.computeIfAbsent(event, k -> new LinkedHashMap<>()).put(tag, listener);
    }

    public synchronized void unregisterListener(String event, String tag) {
        Map<String, OnEventListener> byTag = listeners.get(event);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    /** Removes every listener of the event. */
    public synchronized void clearEvents(String event) {
        listeners.remove(event);
    }

    public void fireEvent(String name, Object... params) {
        final Event event = new Event(name, params);
        ui.post(() -> {
            ArrayList<OnEventListener> current;
            synchronized (this) {
                Map<String, OnEventListener> byTag = listeners.get(name);
                current = byTag == null ? new ArrayList<>() : new ArrayList<>(byTag.values());
            }
            for (OnEventListener listener : current) {
                if (listener.doInUI(event)) {
                    return;
                }
            }
        });
    }
}
