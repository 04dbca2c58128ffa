// Stands in for the asset-pack library's task: a success listener with the executor it runs on.
package app.tasks;

import java.util.concurrent.Executor;

public class SuccessCallback {
    public final Object lock = new Object();
    public final Executor executor;
    public tasks.SuccessCallback listener;

    public SuccessCallback(Executor executor, tasks.SuccessCallback listener) {
        this.executor = executor;
        this.listener = listener;
    }
}
