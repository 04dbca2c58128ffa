/*
 * Handles the end of the feedback dialog. Cancelling changes nothing, while a submission shows a
 * success toast, records through AppFiles and FeedbackHelper that feedback was sent, and then
 * refreshes FeedbackHelper's state for the activity.
 */
package app.result.ui;

import app.rating.FeedbackListener;
import app.util.FeedbackHelper;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.PubgApplication;
import android.app.Activity;
import com.telnevan.bravevel.huawei.R;

public class FeedbackCallback implements FeedbackListener {
    public final Activity activity;

    public FeedbackCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSubmitted(String file) {
        MessageUtil.showToast(activity, R.string.Feed_Sucess);
        AppFiles.onFeedbackSent();
        FeedbackHelper.markFeedbackSent(activity);
        FeedbackHelper.refreshFeedbackState(activity);
        String packageName = PubgApplication.instance.marketPackage;
    }
}
