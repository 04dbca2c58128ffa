/*
 * Click listener that closes the editor without calling setResult, so the caller receives whatever
 * result was set earlier, or RESULT_CANCELED if none was.
 */
package app.result.ui;

import android.view.View;

import com.telnevan.bravevel.Result.ResultEditorActivity;

public class FinishEditorClickListener implements View.OnClickListener {
    public final ResultEditorActivity activity;

    public FinishEditorClickListener(ResultEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
