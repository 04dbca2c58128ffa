/*
 * Lists this app's own providers, receivers and services and switches their enabled state through
 * the package manager. getOwnComponents gathers the components, and setComponentsEnabled applies
 * one state to each component it is given. Activities are not queried.
 */
package app.splits;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.internal.Logger;

public final class SplitsComponentsHelper {
  public static final Logger LOG = new Logger("MissingSplitsAppComponentsHelper");
  public final Context context;
  public final PackageManager packageManager;

  public SplitsComponentsHelper(Context context, PackageManager packageManager) {
    this.context = context;
    this.packageManager = packageManager;
  }

  public final List<ComponentInfo> getOwnComponents() {
    try {

      ArrayList<ComponentInfo> componentInfoList = new ArrayList<>();
      // GET_DISABLED_COMPONENTS makes components that are currently off show up too, so they can
      // be switched back on.
      PackageInfo packageInfo =
              packageManager.getPackageInfo(
                      context.getPackageName(),
                      PackageManager.GET_PROVIDERS
                              | PackageManager.GET_RECEIVERS
                              | PackageManager.GET_SERVICES
                              | PackageManager.GET_DISABLED_COMPONENTS);

      ProviderInfo[] providers = packageInfo.providers;
      // Each array is null when the package declares none of that kind, so it is skipped.
      if (providers != null)
        Collections.addAll(componentInfoList, providers);
      ActivityInfo[] receivers = packageInfo.receivers;
      if (receivers != null)
        Collections.addAll(componentInfoList, receivers);
      ServiceInfo[] services = packageInfo.services;
      if (services != null)
        Collections.addAll(componentInfoList, services);

      return componentInfoList;
    } catch (PackageManager.NameNotFoundException e) {
      // On lookup failure the error is logged and an immutable empty list is returned, unlike the
      // mutable list of the success path.
      LOG.log(5, "Failed to resolve own package : %s", new Object[] {e});
      return Collections.emptyList();
    }
  }


  public final void setComponentsEnabled(List<ComponentInfo> components, int componentState) {
    // DONT_KILL_APP keeps the running process alive after each change; an empty list changes
    // nothing.
    for (ComponentInfo componentInfo : components)
      packageManager.setComponentEnabledSetting(
              new ComponentName(componentInfo.packageName, componentInfo.name),
              componentState,
              PackageManager.DONT_KILL_APP);
  }
}
