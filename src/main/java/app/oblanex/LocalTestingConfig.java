/*
 * Looks up a local testing directory in the app's manifest meta-data under the key
 * local_testing_dir, giving null when it cannot be found. The lookup is static and uses the
 * context passed in, not the stored appContext.
 */
package app.oblanex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;

public final class LocalTestingConfig {
  public final Context appContext;

  private static final String LOCAL_TESTING_DIR_KEY = "local_testing_dir";

  public LocalTestingConfig(Context appContext) {
    this.appContext = appContext;
  }

  @Nullable
  public static String getLocalTestingDir(Context context) {
    Bundle metadata;
    try {
      PackageManager packageManager = context.getPackageManager();
      String packageName = context.getPackageName();
      ApplicationInfo applicationInfo =
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
      metadata = applicationInfo.metaData;
    } catch (PackageManager.NameNotFoundException e) {
      // Failure to look up the package's own info yields null instead of propagating.
      return null;
    }

    if (metadata == null) {
      return null;
    }
    return metadata.getString(LOCAL_TESTING_DIR_KEY);
  }
}
