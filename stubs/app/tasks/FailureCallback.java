// Stands in for the asset-pack library's task: a failure listener with the executor it runs on.
package app.tasks;

import java.util.concurrent.Executor;

public class FailureCallback {
    public final Object lock = new Object();
    public final Executor executor;
    public FailureListener listener;

    public FailureCallback(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
