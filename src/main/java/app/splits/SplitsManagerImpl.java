/*
 * Keeps the context, runtime, component helper and shared flag together and reads the app's task
 * list from the activity manager.
 */
package app.splits;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.internal.Logger;

public final class SplitsManagerImpl {
  public static final Logger LOG = new Logger("MissingSplitsManagerImpl");
  public final Context context;
  public final Runtime runtime;
  public final SplitsComponentsHelper helper;
  public final AtomicReference<Boolean> installedFlag;

  public SplitsManagerImpl(
          Context context,
          Runtime runtime,
          SplitsComponentsHelper helper,
          AtomicReference<Boolean> installedFlag) {
    this.context = context;
    this.runtime = runtime;
    this.helper = helper;
    this.installedFlag = installedFlag;
  }

  /**
   * ActivityManager.getAppTasks exists only from Lollipop on, so callers must check the API level
   * first.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public final List<ActivityManager.AppTask> getAppTasks() {
    List<ActivityManager.AppTask> appTasks =
            ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
    // A null result becomes an immutable empty list, so callers can iterate without a null check.
    if (appTasks == null) return Collections.emptyList();

    return appTasks;
  }
}
