/*
 * Implements the interstitial listener with empty bodies, so load, show, click, close and video
 * events and errors are all ignored. Holding one as a listener has no side effects.
 */
package callbacks;

import com.telnevan.bravevel.PubgApplication;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * Listener of the app-wide interstitial, which nothing shows: it has nothing to do.
 */
public class InterstitialAdCallback implements ATInterstitialListener {
    /**
     * The application argument is neither stored nor used.
     */
    public InterstitialAdCallback(PubgApplication application) {
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdLoaded() {
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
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
}
