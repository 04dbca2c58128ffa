/*
 * Handles an error from a notifyModuleCompleted service call. It releases the service connection,
 * logs the bundle's error_code, and calls notifyModuleCompleted again with one fewer retry. Once
 * retries reaches zero, the error goes to the base ServiceCallback instead.
 */
package app.oblanex;

import android.os.Bundle;

import com.google.android.play.core.assetpacks.ServiceCallback;

import app.tasks.CompletionSource;

public final class NotifyModuleCompletedCallback extends ServiceCallback<Void> {
  public final AssetPackService manager;
  public final int sessionId;
  public final String packName;
  public final int retries;

  public NotifyModuleCompletedCallback(
      AssetPackService manager,
      CompletionSource completionSource,
      int sessionId,
      String packName,
      int retries) {
    super(manager, completionSource);
    this.manager = manager;
    this.sessionId = sessionId;
    this.packName = packName;
    this.retries = retries;
  }

  @Override
  public final void onError(Bundle bundle) {
    manager.serviceConnection.release();

    int errorCode = bundle.getInt("error_code");
    AssetPackService.LOGGER.log(
        6, "onError(%d), retrying notifyModuleCompleted...", new Object[] {errorCode});
    // With retries 2, the first error retries with 1, the second retries with 0, and a third error
    // passes to super.onError.
    if (retries > 0) {
      manager.notifyModuleCompleted(sessionId, packName, retries - 1);
    } else {
      super.onError(bundle);
    }
  }
}
