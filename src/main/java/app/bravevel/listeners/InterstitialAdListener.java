/*
 * Reacts to interstitial ad events for the activity. Only closing the ad does anything: it calls
 * resumeAfterAd() so the work that was waiting behind the ad continues.
 */
package app.bravevel.listeners;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

public class InterstitialAdListener implements ATInterstitialListener {
    public final BraveVelActivity activity;
    public InterstitialAdListener(BraveVelActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        // Load failures, video errors and show events are ignored here, so through this listener
        // the activity resumes only when a shown ad is closed.
        activity.resumeAfterAd();
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {

    }

    @Override
    public void onInterstitialAdLoaded() {

    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {

    }
}
