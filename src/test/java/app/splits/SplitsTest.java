/*
 * Registers an extra service under the app's own package in the shadow PackageManager. It then
 * checks that SplitsComponentsHelper lists that service among the app's components exactly once.
 * It also checks that setComponentsEnabled writes a disabled state, which the PackageManager then
 * reports for the service's ComponentName.
 */
package app.splits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The missing-splits helpers. */
@RunWith(RobolectricTestRunner.class)
public class SplitsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsOwnComponentsAndSwitchesThem() {
        ServiceInfo service = new ServiceInfo();
        service.packageName = app.getPackageName();
        service.name = "app.splits.ExtraService";
        // Without this the shadow PackageManager has no record of the service to list or switch.
        shadowOf(app.getPackageManager()).addOrUpdateService(service);
        SplitsComponentsHelper helper = new SplitsComponentsHelper(app, app.getPackageManager());

        List<ComponentInfo> components = helper.getOwnComponents();
        helper.setComponentsEnabled(components, PackageManager.COMPONENT_ENABLED_STATE_DISABLED);

        ComponentName name = new ComponentName(app.getPackageName(), "app.splits.ExtraService");
        // Counting matches makes the test fail on a duplicate listing as well as on a missing one.
        assertEquals(1, components.stream().filter(c -> c.name.equals(service.name)).count());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(name));
    }
}
