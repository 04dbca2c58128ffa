/*
 * Application object that exposes itself through the static instance and holds the store, channel,
 * ad and pro state that other screens read. onCreate fills those fields, pre-initialises
 * UMConfigure, and runs initAds only once the sp_privacy flag is set. Pro access is a timed
 * window: markProStart stamps the time, isProActive checks it, and checkProOrShowDialog adds
 * JiliChooseDialogFragment when the window has lapsed. onCreate ends by writing the two-stage
 * rating settings and dialog texts.
 */
package com.telnevan.bravevel;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import callbacks.ActivityLifecycleTracker;
import callbacks.InterstitialAdCallback;

import com.telnevan.bravevel.UpgradeUI.UpgradeActivity;
import com.telnevan.bravevel.huawei.R;
import com.telnevan.bravevel.jili.JiliChooseDialogFragment;
import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.concurrent.Executors;

import rating.RatingConditions;
import rating.RatingDialogHelper;
import rating.RatingPreferences;

import ratingdialog.RatingTexts;

import common.Preferences;

public class PubgApplication extends MultiDexApplication {
    static public PubgApplication instance;
    public String channel;
    public int storeType;           //渠道
    public String umengChannel;     //渠道
    public String interstitialPlacementId;
    public String atAppKey;
    public String atAppId;
    public String adAppKeyMain;
    public String adAppCodeMain;
    public String adAppSecret;
    public String adAppCode;
    public String adPlacementId;
    public ATInterstitial interstitialAd;

    public boolean proUnlocked; //是否为pro
    public String marketPackage = "com.tencent.android.qqdownloader";
    /**
     * 0 means markProStart has not run, which isProActive treats as not pro.
     */
    public long proStartTime = 0L;
    public PubgApplication() {
        Executors.newFixedThreadPool(4);

    }

    public boolean checkProOrShowDialog(AppCompatActivity activity) {
        boolean isPro = isProActive();
        if (!isPro) {
            JiliChooseDialogFragment transactionFragment = new JiliChooseDialogFragment();
            activity.getSupportFragmentManager().beginTransaction();
            // commitAllowingStateLoss lets the dialog be added even after the activity has saved
            // its state.
            activity.getSupportFragmentManager().beginTransaction().add(transactionFragment, "PRO_DIALOG_TAG")
                    .commitAllowingStateLoss();
        }
        return isPro;
    }


    // pro 有效期为 20 分钟
    public boolean isProActive() {
        // 20 minutes is 1200000 ms. A start stamped 19 minutes ago is still active; one stamped 21
        // minutes ago is not.
        return this.proStartTime != 0 && (this.proStartTime <= 0 || System.currentTimeMillis()-this.proStartTime <= 20L * 60 * 1000);
    }

    /**
     * Initialises analytics and ATSDK, loads an interstitial for store type 5, and registers the
     * activity tracker last. The tracker therefore sees no activity events until this method has
     * run.
     */
    public void initAds() {
        // 正式初始化

        // 友盟
        this.channel = this.umengChannel;
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", this.channel, UMConfigure.DEVICE_TYPE_PHONE, "null");
        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        this.umengChannel = "120";


        // 设置渠道
        ATSDK.integrationChecking(getApplicationContext());
        ATSDK.setChannel(this.channel);
        // atAppId and atAppKey must already be set, and onCreate assigns them before it calls
        // initAds.
        ATSDK.init(this, this.atAppId, this.atAppKey);
        // For any other store type, interstitialAd stays null.
        if (this.storeType == 5 ) {
            this.interstitialAd = new ATInterstitial(this.getApplicationContext(), PubgApplication.instance.interstitialPlacementId);
            this.interstitialAd.setAdListener(new InterstitialAdCallback(this));
            this.interstitialAd.load();
        }

        // activity监听
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }

    public void markProStart() {
        proStartTime = System.currentTimeMillis();
    }

    public void openUpgrade(Context context) {
        context.startActivity(new Intent(context, UpgradeActivity.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initAds, reached below, reads PubgApplication.instance for the
        // placement id.
        instance = this;
        this.storeType = 5;
        this.atAppKey = "YOUR_TOPON_APP_KEY";
        // tencent
        this.umengChannel = "qqdownloader";
        // huawei
        this.umengChannel = "huawei";
        this.atAppId = "YOUR_TOPON_APP_ID";
        this.adAppSecret = "YOUR_AD_APP_SECRET";
        this.adAppCode = "YOUR_AD_APP_CODE";
        this.adAppKeyMain = "YOUR_AD_APP_KEY_MAIN";
        this.adAppCodeMain = "YOUR_AD_APP_CODE_MAIN";
        this.adPlacementId = "YOUR_AD_PLACEMENT_ID";
        this.interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID";
        // 友盟预初始化
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "huawei");
        // preInit above runs on every start, while the full UMConfigure.init waits for privacy
        // consent inside initAds.
        if ((boolean) Preferences.get(this, "sp_privacy", false)) {
            initAds();
        }
        this.proUnlocked = (boolean) Preferences.get(this, "isPro", false);

        this.proUnlocked = true;

        RatingDialogHelper ratingDialogHelper = RatingDialogHelper.getInstance(getApplicationContext());
        // These values are written on every start, so they replace whatever was stored before.
        // Install days 0 and event count 2 are also set on the shared conditions object.
        RatingPreferences.putInt("TwoStageRateTotalInstallDays", 0, ratingDialogHelper.settings);
        RatingConditions config = RatingDialogHelper.conditions;
        config.installDays = 0;

        RatingPreferences.putInt("TwoStageRateTotalLaunchTimes", 1, ratingDialogHelper.settings);

        RatingPreferences.putInt("TwoStageRateTotalEventCount", 2, ratingDialogHelper.settings);

        config.eventCount = 2;

        RatingPreferences.putBoolean("TwoStageRateShouldRefreshOnPrimaryDISMISS", true, ratingDialogHelper.settings);

        RatingPreferences.putBoolean("TwoStageRateShouldResetOnDecliningForFeedBack", true, ratingDialogHelper.settings);

        RatingPreferences.putBoolean("TwoStageRateShouldResetOnDecliningToRate", true, ratingDialogHelper.settings);

        RatingPreferences.putBoolean("TwoStageRateShowAppIcon", false, ratingDialogHelper.settings);

        // The texts come from string resources, so they follow the device language. The title is a
        // static field, while the feedback texts live on the helper instance.
        RatingTexts.initialTitle = getString(R.string.INITIAL_TITLE);



        String feedbackTitle = getString(R.string.FEEDBACK_TITLE);
        ratingDialogHelper.feedbackTexts.title = feedbackTitle;

        String feedbackDescription = getString(R.string.FEEDBACK_DIALOG_DESCRIPTION);
        ratingDialogHelper.feedbackTexts.description = feedbackDescription;

        String positiveText = getString(R.string.POSITIVE_BUTTON_TEXT);
        ratingDialogHelper.feedbackTexts.positiveText = positiveText;

        String negativeText = getString(R.string.NEGATIVE_BUTTON_TEXT);
        ratingDialogHelper.feedbackTexts.negativeText = negativeText;
    }
}
