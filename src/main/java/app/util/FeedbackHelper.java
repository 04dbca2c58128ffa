package app.util;

import android.content.Context;

import common.Preferences;
import rate.RatePreferences;

/**
 * Remembers that the user sent feedback; from then on the rate prompt is not shown.
 */
public class FeedbackHelper {
    public static void markFeedbackSent(Context context) {
        Preferences.put(context, "feedback_sent", true);
    }

    public static void refreshFeedbackState(Context context) {
        if ((boolean) Preferences.get(context, "feedback_sent", false)) {
            RatePreferences.setAgreeShowDialog(context, false);
        }
    }
}
