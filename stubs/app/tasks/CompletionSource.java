// Stands in for the asset-pack library's task: the side that completes a task.
package app.tasks;

import tasks.PendingTask;

public class CompletionSource<T> {
    public final PendingTask task = new PendingTask();
}
