// Stands in for a two-stage rating library's manager (preferences TwoStageRate*), renamed in this app: its settings, show conditions and feedback texts (for the star-rating dialog of app.rating.RatingDialogHelper).
package rating;

import android.content.Context;
import android.content.SharedPreferences;

public class RatingDialogHelper {
    public static RatingDialogHelper instance;
    public static RatingConditions conditions = new RatingConditions();
    public SharedPreferences settings;
    public final FeedbackTexts feedbackTexts = new FeedbackTexts();

    public static class FeedbackTexts {
        public String title;
        public String description;
        public String positiveText;
        public String negativeText;
    }

    public static RatingDialogHelper getInstance(Context context) {
        if (instance == null) instance = new RatingDialogHelper();
        instance.settings = context.getSharedPreferences("TwoStageRate", 0);
        return instance;
    }
}
