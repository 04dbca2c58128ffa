// Stands in for the TopOn ad SDK's entry point (com.anythink.core.api.ATSDK): no network here, so nothing to set up.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    public static void integrationChecking(Context context) {
    }

    public static void setChannel(String channel) {
    }

    public static void init(Context context, String appId, String appKey) {
    }
}
