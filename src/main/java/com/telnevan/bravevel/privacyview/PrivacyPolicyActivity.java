package com.telnevan.bravevel.privacyview;

import com.telnevan.bravevel.huawei.R;

/**
 * The terms screen with the privacy policy's title and text.
 */
public class PrivacyPolicyActivity extends TermsActivity {
    public PrivacyPolicyActivity() {
        titleRes = R.string.opt_privacy;
        textRes = R.string.privacy_text;
    }
}
