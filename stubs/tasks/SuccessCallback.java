// Stands in for the asset-pack library's task: the success listener.
package tasks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
