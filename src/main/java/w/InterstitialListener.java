package w;

import android.view.View;

import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.jili.JiliChooseDialogFragment;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;

/**
 * The pro dialog's interstitial: shown as soon as it loads if the user is waiting for it; watching
 * it to the end grants pro, like the rewarded video's onReward. A failed load ends the spinner and
 * says so.
 */
public class InterstitialListener implements ATInterstitialListener {
    public final JiliChooseDialogFragment fragment;

    public InterstitialListener(JiliChooseDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInterstitialAdLoaded() {
        fragment.progressBar.setVisibility(View.GONE);
        if (fragment.pendingShow) {
            fragment.interstitialAd.show(fragment.getActivity());
        }
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {
        fragment.progressBar.setVisibility(View.GONE);
        MessageUtil.showToast(fragment.getContext(), R.string.ad_not_available);
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
        PubgApplication.instance.markProStart();
        JiliChooseDialogFragment.showRewardedState(fragment);
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        fragment.progressBar.setVisibility(View.GONE);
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
}
