// Stands in for the asset-pack library's helper that sets a manifest component's enabled state.
package app.internal;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class ComponentHelper {
    private static final Logger LOGGER = new Logger("ComponentHelper");

    // A component the manifest does not declare is left alone.
    public static void setEnabledState(PackageManager packageManager, ComponentName componentName, int state) {
        try {
            packageManager.setComponentEnabledSetting(componentName, state, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            LOGGER.log(5, "Cannot set state of %s: %s", new Object[] {componentName, e});
        }
    }
}
