/*
 * Click listener that closes the results screen with finish(), setting no result first.
 */
package app.result.ui;

import android.view.View;

import com.telnevan.bravevel.Result.ResultActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ResultActivity activity;

    public FinishClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
