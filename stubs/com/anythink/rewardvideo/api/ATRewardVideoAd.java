// Stands in for the TopOn ad SDK's rewarded video (com.anythink.rewardvideo.api.ATRewardVideoAd): there is no ad network, so no ad ever loads or rewards.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATRewardVideoAd {
    public ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) listener.onRewardedVideoAdFailed(new AdError("no ad network"));
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
    }
}
