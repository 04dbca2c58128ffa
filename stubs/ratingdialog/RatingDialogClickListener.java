// Stands in for a two-stage rating library's feedback-form buttons, renamed in this app: they report to the helper's dismissListener as it stands when pressed.
package ratingdialog;

import android.content.DialogInterface;

import app.rating.FeedbackListener;
import app.rating.RatingDialogHelper;

public class RatingDialogClickListener implements DialogInterface.OnClickListener {
    public final RatingDialogHelper helper;

    public RatingDialogClickListener(RatingDialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FeedbackListener listener = helper.dismissListener;
        if (which == DialogInterface.BUTTON_POSITIVE) {
            listener.onSubmitted(helper.feedbackText.getText().toString());
        } else {
            listener.onCancel();
        }
    }
}
