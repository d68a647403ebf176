// Stand-in for the maker's framework (net.duohuo.core): runs a Task on a background thread, then its UI part.
package net.duohuo.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadWorker {
    private static final ExecutorService pool = Executors.newFixedThreadPool(2);
    private static final Handler ui = new Handler(Looper.getMainLooper());

    public static void execute(final Task task) {
        pool.execute(() -> {
            task.doInBackground();
            ui.post(() -> task.doInUI(null, 0));
        });
    }
}
