/*
 * Dialog that lets the user watch an ad or rate the app. When storeType is 5 it preloads an
 * interstitial, and otherwise a rewarded video. A tap on the ad button shows the ad if it is
 * ready, or shows the spinner and sets pendingShow so the load callback shows it. A completed
 * reward calls markProStart and switches the layout through showRewardedState. The rate button
 * opens the store page, stores a flag that hides the button next time, and schedules
 * RateMeDelayTask ten seconds later.
 */
package com.telnevan.bravevel.jili;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.Result.MyGradientRoundButton;
import com.telnevan.bravevel.huawei.R;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;

import w.InterstitialListener;
import w.RateMeDelayTask;
import common.Preferences;

public class JiliChooseDialogFragment extends DialogFragment {
    public ProgressBar progressBar;
    public ATRewardVideoAd rewardVideoAd;
    public ATInterstitial interstitialAd;
    /**
     * Set by a tap on an ad that was not ready, so the load callback shows the ad as soon as it
     * arrives.
     */
    public boolean pendingShow;
    /**
     * Set only by the reward load callback; the tap handler needs it together with isAdReady
     * before showing.
     */
    public boolean rewardLoaded = false;

    public TextView infoText;
    public ImageView checkImage;
    public TextView line2Text;
    public MyGradientRoundButton viewAdButton;
    public MyGradientRoundButton rateMeButton;
    public ImageView line3Image;
    public LinearLayout line4Layout;


    /**
     * Builds a new rewarded ad, attaches the listener and starts loading; called from
     * onCreateView, and again from a tap after a failed load cleared rewardVideoAd.
     */
    public final void loadRewardVideo(){
        String rewardAdID = PubgApplication.instance.adAppSecret;
        rewardVideoAd = new ATRewardVideoAd(getContext(), PubgApplication.instance.adAppSecret);
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("user_id", "test_userid_001");
        localExtra.put("user_custom_data", "test_userdata_001");
        rewardVideoAd.setLocalExtra(localExtra);
        rewardVideoAd.setAdListener(new ATRewardVideoListener(){

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.i("JiliChoose", "onRewardedVideoAdLoaded");
                rewardLoaded = true;
                // Only a tap made before loading finished shows the ad from here; a preload with
                // no tap just marks it ready.
                if(pendingShow){
                    rewardVideoAd.show(getActivity());
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError errorCode) {
                Log.i("JiliChoose", "onRewardedVideoAdFailed error:" + errorCode.printStackTrace());
                // the spinner ends and the next tap loads again
                progressBar.setVisibility(View.GONE);
                rewardVideoAd = null;
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                Log.i("JiliChoose", "onRewardedVideoAdPlayStart:\n"+entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                Log.i("JiliChoose", "onRewardedVideoAdPlayEnd:\n"+entity.toString());
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError errorCode, ATAdInfo entity) {
                Log.i("JiliChoose", "onRewardedVideoAdPlayFailed error:" + errorCode.printStackTrace());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo entity) {
                Log.i("JiliChoose", "onRewardedVideoAdClosed:\n"+entity.toString());
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                Log.i("JiliChoose", "onRewardedVideoAdPlayClicked:\n"+entity.toString());
            }

            @Override
            public void onReward(ATAdInfo entity) {
                Log.e("JiliChoose", "onReward:\n"+entity.toString());
                // The reward is what unlocks pro; closing the video without it only hides the
                // spinner.
                PubgApplication.instance.markProStart();
                showRewardedState(JiliChooseDialogFragment.this);
            }
        });
        rewardVideoAd.load();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_jili_choose, container,false);
        progressBar = view.findViewById(R.id.progress);
        infoText = view.findViewById(R.id.info);
        checkImage = view.findViewById(R.id.check);
        viewAdButton = view.findViewById(R.id.viewAd);
        rateMeButton = view.findViewById(R.id.rateMe);
        line3Image = view.findViewById(R.id.line3);
        line2Text = view.findViewById(R.id.line2);
        line4Layout = view.findViewById(R.id.line4);

        this.pendingShow = false;

// Same view as viewAdButton, since both come from R.id.viewAd.
View searchButton = view.findViewById(R.id.viewAd);
searchButton.setOnClickListener(new View.OnClickListener(){

    @Override
    public void onClick(View v) {
        if(PubgApplication.instance.storeType == 5){
            // interstitial
            if(interstitialAd.isAdReady()) {
                interstitialAd.show(getActivity());
            }else {
                progressBar.setVisibility(View.VISIBLE);
                pendingShow = true;
                interstitialAd.load();
            }
        }else {
            // Showing needs a non-null ad, isAdReady and the load callback's flag; otherwise the
            // tap waits for a load, starting a new one only when a failure cleared rewardVideoAd.
            if (rewardVideoAd != null && rewardVideoAd.isAdReady() && rewardLoaded) {
                progressBar.setVisibility(View.GONE);
                rewardVideoAd.show(getActivity());
            } else {
                progressBar.setVisibility(View.VISIBLE);
                pendingShow = true;
                if (rewardVideoAd == null) {
                    loadRewardVideo();
                }
            }
        }
    }
});

View closeButton = view.findViewById(R.id.close);
closeButton.setOnClickListener(new View.OnClickListener(){
    @Override
    public void onClick(View view) {
        dismiss();
    }
});

        // Preloading here lets a later tap show the ad without waiting.
        if(PubgApplication.instance.storeType == 5){
            interstitialAd = new ATInterstitial(getContext(), PubgApplication.instance.interstitialPlacementId);
            interstitialAd.setAdListener(new InterstitialListener(this));
            interstitialAd.load();
        }else {
            loadRewardVideo();
        }

        // The count parses to 1, so the button's visibility depends only on whether rate was
        // already tapped.
        int ratePlayCountToShow = Integer.parseInt("1");
        boolean rateMeClicked = (Boolean) Preferences.get(getContext(), "", false);
        if(ratePlayCountToShow > 0 && !rateMeClicked){
            rateMeButton.setVisibility(View.VISIBLE);
        }

        rateMeButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Saving the flag first keeps the button hidden in later dialogs even if no store
                // app opens.
                Preferences.put(getContext(), "", true);
                String url = "market://details?id=" + getActivity().getPackageName();
                // storeType 8 adds an extra query parameter to the market link.
                if(PubgApplication.instance.storeType == 8){
                    url += "&th_name=" + "need_comment";
                }
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                }catch (ActivityNotFoundException exception){
                    MessageUtil.showMessage(getActivity(), "error");
                }

                // The Handler uses the calling thread's looper, here the main thread, and runs the
                // task after 10000 ms.
                new Handler().postDelayed(new RateMeDelayTask(JiliChooseDialogFragment.this), 10000L);
            }
        });


        return view;
    }

    // Switches the dialog to its "reward granted" layout
    public static void showRewardedState(JiliChooseDialogFragment dialogFragment) {
        // Called from onReward; hiding viewAdButton also stops any further ad taps.
        dialogFragment.infoText.setVisibility(View.VISIBLE);
        dialogFragment.checkImage.setVisibility(View.VISIBLE);
        dialogFragment.rateMeButton.setVisibility(View.GONE);
        dialogFragment.viewAdButton.setVisibility(View.GONE);
        dialogFragment.line2Text.setVisibility(View.GONE);
        dialogFragment.line3Image.setVisibility(View.GONE);
        dialogFragment.progressBar.setVisibility(View.GONE);
        dialogFragment.line4Layout.setVisibility(View.GONE);
    }
}
