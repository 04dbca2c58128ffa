/*
 * Closes the editor with result code 100 and no data intent, unlike the conversion callback's 99,
 * which carries a path.
 */
package app.result.ui;

import android.view.View;

import com.telnevan.bravevel.Result.ResultEditorActivity;

public class ResultOkClickListener implements View.OnClickListener{
    public final ResultEditorActivity activity;

    public ResultOkClickListener(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setResult(100);
        activity.finish();
    }
}
