// Stands in for the asset-pack library's task: the failure listener.
package tasks;

public interface FailureCallback {
    void onFailure(Exception exception);
}
