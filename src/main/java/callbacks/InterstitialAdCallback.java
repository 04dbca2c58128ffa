package callbacks;

import com.telnevan.bravevel.PubgApplication;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * Listener of the app-wide interstitial: once one has been shown and closed, the next is loaded.
 */
public class InterstitialAdCallback implements ATInterstitialListener {
    public final PubgApplication application;

    public InterstitialAdCallback(PubgApplication application) {
        this.application = application;
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        application.interstitialAd.load();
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
