/*
 * Click listener whose click does nothing; the editor passed to the constructor is not kept.
 */
package app.result.ui;

import android.view.View;

import com.telnevan.bravevel.Result.ResultEditorActivity;

public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(ResultEditorActivity activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
