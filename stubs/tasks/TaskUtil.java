// Stands in for the asset-pack library's task: waiting for a task's outcome.
package tasks;

import java.util.concurrent.ExecutionException;

public final class TaskUtil {
    public static Object await(PendingTask task) throws ExecutionException, InterruptedException {
        synchronized (task.lock) {
            while (!task.complete) {
                task.lock.wait();
            }
        }
        if (task.exception != null) {
            throw new ExecutionException(task.exception);
        }
        return task.getResult();
    }
}
