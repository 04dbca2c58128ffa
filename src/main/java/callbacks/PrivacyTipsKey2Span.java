/*
 * A clickable span in the consent text. A tap opens PrivacyPolicyActivity on top of the held
 * MainActivity.
 */
package callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telnevan.bravevel.MainActivity;
import com.telnevan.bravevel.privacyview.PrivacyPolicyActivity;

/**
 * The second key of the consent text: opens the privacy policy.
 */
public class PrivacyTipsKey2Span extends ClickableSpan {
    public final MainActivity activity;

    public PrivacyTipsKey2Span(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // An activity context is used, so no new-task flag is needed and back returns to the
        // consent screen.
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
