/*
 * Home screen that routes taps to the app's screens and prepares rating and privacy state on
 * creation. The ring, stitch and mix buttons come in pairs, and each pair calls a static helper
 * that stores pickType and then calls picktype. The result button and text go through
 * resultBtnClick. Both methods do nothing until privacyAccepted is true. After that they open
 * their screen if storage read permission is held, or request it with code 123 or 124.
 * EasyPermissions routes a grant back to onPermissionsGranted, which re-runs the matching method.
 */
package com.telnevan.bravevel;

import rate.AppVersionInfo;
import app.intents.IntentHolder;
import app.intents.StoreClient;
import rate.RatePreferences;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callbacks.PrivacyEnterListener;
import callbacks.PrivacyExitListener;
import callbacks.PrivacyTipsKey1Span;
import callbacks.PrivacyTipsKey2Span;

import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.Settings.SettingsActivity;
import com.telnevan.bravevel.UpgradeUI.UpgradeActivity;
import com.telnevan.bravevel.history.HistoryActivity;
import com.telnevan.bravevel.huawei.R;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

import permissions.RunAfterGranted;

import common.Preferences;
import common.PrivacyDialog;

public class MainActivity extends BaseAvtivity implements EasyPermissions.PermissionCallbacks {
    public String logTag = "MainActivity";

    public ImageButton proButton;
    public final static int DEFAULT_INDEX = 0;
    /**
     * Holds "0" for ring, "1" for stitch or "2" for mix. It is sent as the type extra, and it
     * stays set so a re-run after a permission grant opens the same picker.
     */
    public String pickType;
    /**
     * Loaded from the sp_privacy preference in onCreate. While it is false, picktype and
     * resultBtnClick return at once, without even asking for permission.
     */
    public boolean privacyAccepted = false;

    /**
     * Each helper sets pickType before calling picktype, because picktype reads it at that moment
     * and again when onPermissionsGranted re-runs it.
     */
    public static void pickForRing(MainActivity  mainActivity) {
        mainActivity.pickType = "0";
        mainActivity.picktype();
    }

    public static void pickForMix(MainActivity  mainActivity) {
        mainActivity.pickType = "2";
        mainActivity.picktype();
    }

    public static void pickForStitch(MainActivity mainActivity) {
        mainActivity.pickType = "1";
        mainActivity.picktype();
    }

    public static void openResult(MainActivity mainActivity) {
        mainActivity.resultBtnClick();
    }

    /**
     * Opens NewEvveZoActivity with the stored pickType and a fixed chooseType of "0" once both
     * consent and storage read permission are present. Otherwise it requests the permission with
     * code 123 and stops.
     */
    @RunAfterGranted(123)
    private void picktype() {
        if (!privacyAccepted) return;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 已经获得了权限

            Intent intent = new Intent(this, com.telnevan.bravevel.EvveZo.NewEvveZoActivity.class);
            intent.putExtra("type", pickType);
            intent.putExtra("chooseType", "0");
            startActivity(intent);
        } else {
            // Code 123 must match the check in onPermissionsGranted, which calls picktype again
            // after a grant. The text is the rationale EasyPermissions may show.
            EasyPermissions.requestPermissions(this, "App需要读取音频文件", 123, perms);
        }
    }


    /**
     * Same gate as picktype, but this one opens ResultActivity and uses request code 124.
     */
    @RunAfterGranted(124)
    private void resultBtnClick() {
        if (!privacyAccepted) return;
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //打开结果
            Intent intent = new Intent(this, ResultActivity.class);
            startActivity(intent);
        } else {
            EasyPermissions.requestPermissions(this, "App需要读取音频文件", 124, perms);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Same window setup as the splash screen: the layout draws behind a transparent status
        // bar, full-screen flags are set, and the title feature is requested before
        // setContentView.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (sdkVersion >= 24) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main2);

        // 历史
        findViewById(R.id.buttonHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(MainActivity.this).startActivity(new Intent(MainActivity.this, HistoryActivity.class));
            }
        });

        // 裁剪 铃声
        findViewById(R.id.butonRing2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForRing(MainActivity.this);
            }
        });
        // The second ring button also calls pickForRing, so both views act alike. The stitch, mix
        // and result pairs below follow the same pattern.
        findViewById(R.id.buttonRing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForRing(MainActivity.this);
            }
        });
        // 拼接
        findViewById(R.id.buttonStitch2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForStitch(MainActivity.this);
            }
        });
        findViewById(R.id.buttonStitch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForStitch(MainActivity.this);
            }
        });
        // 混音
        findViewById(R.id.buttonMix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForMix(MainActivity.this);
            }
        });
        findViewById(R.id.buttonMix2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickForMix(MainActivity.this);
            }
        });


// 升级
        proButton = findViewById(R.id.buttonPro);
        proButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(MainActivity.this).startActivity(new Intent(MainActivity.this, UpgradeActivity.class));
            }
        });

        // 打开结果页面
        findViewById(R.id.buttonResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResult(MainActivity.this);
            }
        });
        findViewById(R.id.resultText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openResult(MainActivity.this);
            }
        });
        // 打开设置页面


        findViewById(R.id.buttonSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Objects.requireNonNull(MainActivity.this).startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            }
        });


        // 评分弹窗配置

        int interval = 0;   //间隔(天)
        int storeType;      //渠道
        // Maps the application's store type to the value given to StoreClient: 4 becomes 7, 5
        // becomes 10 and anything else becomes 4. PubgApplication.onCreate sets 5, which gives 10
        // here.
        if(PubgApplication.instance.storeType == 4){
            storeType = 7;
        }else if(PubgApplication.instance.storeType == 5){
            storeType = 10;
        }else{
            storeType = 4;
        }

        StoreClient builder = StoreClient.getInstance(this);
        // None of the three values produced above (4, 7 or 10) is 1 or 3 or lies outside 0 to 12,
        // so neither check throws for them.
        if (storeType == 1 || storeType == 3) {
            throw new IllegalArgumentException("For StoreType.APPLE/StoreType.BLACKBERRY you must use setStoreType(StoreType.APPLE/StoreType.BLACKBERRY, long applicationId).");
        }
        if (storeType < 0 || storeType > 12) {
            throw new IllegalArgumentException("StoreType must be one of: AMAZON, APPLE, BAZAAR, BLACKBERRY, CHINESESTORES, GOOGLEPLAY, MI, SAMSUNG, SLIDEME, TENCENT, YANDEX.");
        }
        IntentHolder storeSettings = builder.storeSettings;
        storeSettings.storeType = storeType;
        if (storeType == 1 || storeType == 3) {
            throw null;
        }
        if (storeType == 13 || storeType == 14) {
            storeSettings.storeData = null;
        }
        //天转换为毫秒
        long intervalMillis = builder.installDaysMillis = interval * 86400000L;
        builder.launchTimes = 0;
        builder.remindIntervalMillis = intervalMillis;
        builder.remindLaunchTimes = 0;
        builder.selectedAppLaunches = 1;
        builder.session.showLaterButton = true;
        builder.snackBarDuration = 200;
        // Read again below: a version code change sets agree-show-dialog back to true, while a
        // version name change only records the new name.
        builder.resetOnVersionCodeChange = true;
        builder.resetOnVersionNameChange = false;
        builder.debug = false;
        builder.customEventCounts.put("save", (short) 2);

        // An install date of 0, the default when the key is missing, marks the first launch. The
        // file is then seeded with launch count 1, the current time as install date, and the
        // current version code and name.
        if (builder.context.getSharedPreferences("androidrate_pref_file", 0).getLong("androidrate_install_date", 0L) == 0L) {
            // 首次启动，初始化记录
            Context rateContext = builder.context;
            rateContext.getSharedPreferences("androidrate_pref_file", 0).edit()
                    .putString("androidrate_365_day_period_dialog_launch_times", ":0y0-0:")
                    .putLong("androidrate_dialog_first_launch_time", 0L)
                    .putLong("androidrate_install_date", new Date().getTime())
                    .putInt("androidrate_launch_times", 1)
                    .putLong("androidrate_remind_interval", 0L)
                    .putInt("androidrate_remind_launches_number", 0)
                    .putLong("androidrate_version_code", AppVersionInfo.getVersionCode(rateContext))
                    .putString("androidrate_version_name", AppVersionInfo.getVersionName(rateContext))
                    .apply();
            // Because the default is true, an absent flag and a stored true both lead here; a
            // stored false is left unchanged.
            if (rateContext.getSharedPreferences("androidrate_pref_file", 0).getBoolean("androidrate_is_agree_show_dialog", true)) {
                RatePreferences.setAgreeShowDialog(rateContext, true);
            }
        } else {
            Context rateContext = builder.context;
            // Adds one to the stored launch count. The cast to short wraps from 32767 to -32768
            // before the value is written back as an int.
            short launchTimes = (short) (RatePreferences.getLaunchTimes(rateContext) + 1);
            rateContext.getSharedPreferences("androidrate_pref_file", 0).edit()
                    .putInt("androidrate_launch_times", launchTimes).apply();
            // 版本号变化
            if (AppVersionInfo.getVersionCode(builder.context)
                    != builder.context.getSharedPreferences("androidrate_pref_file", 0).getLong("androidrate_version_code", 0L)) {
                // Say the stored code is 5 and the installed one is 6. Agree-show-dialog is reset
                // when resetOnVersionCodeChange allows it, then 6 is stored, so the reset happens
                // once per change.
                if (builder.resetOnVersionCodeChange) {
                    RatePreferences.setAgreeShowDialog(builder.context, true);
                }
                Context versionContext = builder.context;
                versionContext.getSharedPreferences("androidrate_pref_file", 0).edit()
                        .putLong("androidrate_version_code", AppVersionInfo.getVersionCode(versionContext)).apply();
            }
            // 版本名变化
            if (!AppVersionInfo.getVersionName(builder.context)
                    .equals(builder.context.getSharedPreferences("androidrate_pref_file", 0)
                            .getString("androidrate_version_name", ""))) {
                // Same pattern for the version name. With resetOnVersionNameChange false, only the
                // new name is written.
                if (builder.resetOnVersionNameChange) {
                    RatePreferences.setAgreeShowDialog(builder.context, true);
                }
                Context versionContext = builder.context;
                versionContext.getSharedPreferences("androidrate_pref_file", 0).edit()
                        .putString("androidrate_version_name", AppVersionInfo.getVersionName(versionContext)).apply();
            }
        }
        // 评分弹窗配置 end
        this.privacyAccepted  = (boolean) Preferences.get(this, "sp_privacy", false);
        if (!privacyAccepted) {
            PrivacyDialog dialog = new PrivacyDialog(this);
            TextView privacyText = dialog.findViewById(R.id.tv_privacy_tips);
            TextView btnExit = dialog.findViewById(R.id.btn_exit);
            TextView btnEnter = dialog.findViewById(R.id.btn_enter);

            dialog.show();
            //给TextView设置点击事件
            String tipString = getResources().getString(R.string.privacy_tips);
            String key1 = getResources().getString(R.string.privacy_tips_key1);
            String key2 = getResources().getString(R.string.privacy_tips_key2);
            //获取起始位置
            int text_length_1 = tipString.indexOf(key1);
            int text_length_2 = tipString.indexOf(key2);
            SpannableString spannableString = new SpannableString(tipString);
            //关键字高亮
            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),

                    text_length_1,
                    text_length_1 + key1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(
                    new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                    text_length_2,
                    text_length_2 + key2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //关键字字体放大
            spannableString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    text_length_1,
                    text_length_1 + key1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // The true flag makes 18 a dp size in both size spans, so the keys scale with screen
            // density.
            spannableString.setSpan(
                    new AbsoluteSizeSpan(18, true),
                    text_length_2,
                    text_length_2 + key2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //给关键字设置点击事件
            spannableString.setSpan(
                    new PrivacyTipsKey1Span(this),
                    text_length_1,
                    text_length_1 + key1.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // Each key gets its own span object built on this activity, covering the same range as
            // its colour and size spans.
            spannableString.setSpan(
                    new PrivacyTipsKey2Span(this),
                    text_length_2,
                    text_length_2 + key2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //去掉点击后的高亮颜色
            privacyText.setHighlightColor(0);
            //点击使起作用
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            //设置spannableString
            privacyText.setText(spannableString);

            // 获取Dialog的容器
            final Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // The dialog takes 80% of the display width; on a 1080 px wide display that is 864 px.
            lp.width = (int) (display.getWidth() * 0.8);
            dialog.getWindow().setAttributes(lp);

            //点击不同意,退出
            btnExit.setOnClickListener(new PrivacyExitListener(this, dialog));
            //点击同意,进入
            btnEnter.setOnClickListener(new PrivacyEnterListener(this, dialog));
        }

        if (!PubgApplication.instance.proUnlocked) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout around it does
            // not shift.
            proButton.setVisibility(View.VISIBLE);
        } else {
            proButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions reads the result and calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        Log.d(logTag, "onPermissionsGranted:" + requestCode + ":" + list.size());
        // 获得了权限
        if (requestCode == 123) {
            picktype();
        } else if (requestCode == 124) {
            resultBtnClick();
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }
}
