// Stands in for the TopOn ad SDK's interstitial ad (com.anythink.interstitial.api.ATInterstitial): there is no ad network, so no ad ever loads.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATInterstitial {
    public ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onInterstitialAdLoadFail(new AdError("no ad network"));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
