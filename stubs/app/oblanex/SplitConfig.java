// Stands in for the asset-pack library's source of the app's version code.
package app.oblanex;

import android.content.Context;
import android.content.pm.PackageManager;

public final class SplitConfig {
    public final Context context;

    public SplitConfig(Context context) {
        this.context = context;
    }

    public int appVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
