/*
 * Item decoration that gives every RecyclerView item zero offsets on all four sides; the editor
 * argument is not kept.
 */
package app.result.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Result.ResultEditorActivity;

public class NoOffsetItemDecoration extends RecyclerView.ItemDecoration {
    public NoOffsetItemDecoration(ResultEditorActivity activity) {
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        // This runs after super, so whatever super put in rect is overwritten.
        rect.set(0, 0, 0, 0);
    }
}
