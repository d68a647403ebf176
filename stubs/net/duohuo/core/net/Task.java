// Stand-in for the maker's framework (net.duohuo.core): the callbacks of a Net request, run on the main thread.
package net.duohuo.core.net;

public abstract class Task<T> {
    Result result;

    /** The server's answer, once it came (requests made with get or post). */
    public Result getResult() {
        return result;
    }

    public abstract void onResult(T result);

    public void onError() {
    }

    public void onPercent(int percent) {
    }
}
