// Stands in for the asset-pack library's task: a success listener queued on a task.
package tasks;

import java.util.concurrent.Executor;

public class SuccessCallbackEntry<T> extends app.tasks.SuccessCallback {
    public SuccessCallbackEntry(Executor executor, SuccessCallback listener) {
        super(executor, listener);
    }
}
