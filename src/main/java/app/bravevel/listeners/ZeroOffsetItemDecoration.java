/*
 * Gives every RecyclerView item zero spacing on all four sides.
 */
package app.bravevel.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;

public class ZeroOffsetItemDecoration extends RecyclerView.ItemDecoration {


    public ZeroOffsetItemDecoration(BraveVelActivity activity) {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The default offsets are computed first and then overwritten, so nothing the superclass
        // sets reaches the layout.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, 0);
    }
}
