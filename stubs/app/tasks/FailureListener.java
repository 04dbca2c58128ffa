// Stands in for the asset-pack library's task: the failure listener.
package app.tasks;

public interface FailureListener extends tasks.FailureCallback {
}
