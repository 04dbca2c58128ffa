// Stands in for a two-stage rating library's dialog, renamed in this app: the star-rating stage and the feedback form.
package app.rating;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import ratingdialog.RatingDialogClickListener;
import ratingdialog.RatingTexts;

public class RatingDialogHelper {
    public final Activity activity;
    public final Params params = new Params();
    public FeedbackListener dismissListener;
    public EditText feedbackText;
    public Dialog dialog;

    public static class Params {
        public String title;
        public String message;
        public String positiveText;
        public String negativeText;
    }

    public RatingDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public static RatingDialogHelper create(Activity activity) {
        return new RatingDialogHelper(activity);
    }

    // The feedback form: title, message, a text field and two buttons.
    public Dialog buildDialog(Activity activity, Params params, DialogInterface.OnClickListener listener) {
        feedbackText = new EditText(activity);
        dialog = new AlertDialog.Builder(activity)
                .setTitle(params.title)
                .setMessage(params.message)
                .setView(feedbackText)
                .setPositiveButton(params.positiveText, listener)
                .setNegativeButton(params.negativeText, listener)
                .create();
        return dialog;
    }

    // The first stage: stars. Every rating goes to ratingListener; 3 stars or fewer then open the
    // feedback form (texts of rating.RatingDialogHelper) for feedbackListener.
    public Dialog buildRatingDialog(final RatingListener ratingListener, final FeedbackListener feedbackListener) {
        RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1f);
        // wrap_content, so the bar draws exactly its five stars
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(stars, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        dialog = new AlertDialog.Builder(activity).setTitle(RatingTexts.initialTitle).setView(frame).create();
        stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float value, boolean fromUser) {
                ratingListener.handleRating(value, null);
                if (value <= 3) {
                    dismiss();
                    rating.RatingDialogHelper.FeedbackTexts texts = rating.RatingDialogHelper.getInstance(activity).feedbackTexts;
                    RatingDialogHelper form = create(activity);
                    form.params.title = texts.title;
                    form.params.message = texts.description;
                    form.params.positiveText = texts.positiveText;
                    form.params.negativeText = texts.negativeText;
                    form.dismissListener = feedbackListener;
                    form.buildDialog(activity, form.params, new RatingDialogClickListener(form)).show();
                }
            }
        });
        return dialog;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
