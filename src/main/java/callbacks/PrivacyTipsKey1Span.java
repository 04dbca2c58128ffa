/*
 * A clickable span in the consent text. A tap starts TermsActivity from the held MainActivity.
 */
package callbacks;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telnevan.bravevel.MainActivity;
import com.telnevan.bravevel.privacyview.TermsActivity;

/**
 * The first key of the consent text: opens the terms.
 */
public class PrivacyTipsKey1Span extends ClickableSpan {
    public final MainActivity activity;

    public PrivacyTipsKey1Span(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        // Starting from an activity context keeps the new screen in the same task and needs no
        // new-task flag.
        activity.startActivity(new Intent(activity, TermsActivity.class));
    }
}
