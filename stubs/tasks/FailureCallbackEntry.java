// Stands in for the asset-pack library's task: a failure listener queued on a task.
package tasks;

import java.util.concurrent.Executor;

public class FailureCallbackEntry<T> extends app.tasks.FailureCallback {
    public FailureCallbackEntry(Executor executor, FailureCallback listener) {
        super(executor, new app.tasks.FailureListener() {
            @Override
            public void onFailure(Exception exception) {
                listener.onFailure(exception);
            }
        });
    }
}
