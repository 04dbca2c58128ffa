/*
 * Gives each RecyclerView item a 4-pixel margin on every side, so neighbouring items end up 8
 * pixels apart.
 */
package app.equalizer.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
	//构造函数
	public SpacingItemDecoration(Object owner) {
	}

	//事件处理
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		outRect.set(4, 4, 4, 4);
	}
}
