// Stands in for the asset-pack library's task: a result or an exception, and the callbacks waiting for it.
package app.tasks;

import java.util.ArrayDeque;

import app.oblanex.TaskRunnable;

public class ResultTask {
    public final Object lock = new Object();
    public final ArrayDeque<Object> listeners = new ArrayDeque<>();
    public boolean complete;
    public Object result;
    public Exception exception;

    public Object getResult() {
        synchronized (lock) {
            return result;
        }
    }

    public void setResult(Object value) {
        synchronized (lock) {
            result = value;
            complete = true;
            lock.notifyAll();
        }
        flushListeners();
    }

    public void setException(Exception e) {
        synchronized (lock) {
            exception = e;
            complete = true;
            lock.notifyAll();
        }
        flushListeners();
    }

    // Hands each waiting callback of the matching outcome to its executor, once the task is complete.
    public void flushListeners() {
        while (true) {
            Object entry;
            synchronized (lock) {
                if (!complete || (entry = listeners.poll()) == null) {
                    return;
                }
            }
            if (entry instanceof SuccessCallback) {
                if (exception == null) {
                    ((SuccessCallback) entry).executor.execute(new TaskRunnable((SuccessCallback) entry, this));
                }
            } else if (exception != null) {
                ((FailureCallback) entry).executor.execute(new TaskRunnable((FailureCallback) entry, this));
            }
        }
    }
}
