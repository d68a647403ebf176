// Stand-in for the maker's framework (net.duohuo.core): work for ThreadWorker, in the background then on the UI.
package net.duohuo.core.thread;

import android.content.Context;

public class Task {
    protected final Context context;

    public Task(Context context) {
        this.context = context;
    }

    public void doInBackground() {
    }

    public void doInUI(Object result, Integer type) {
    }
}
