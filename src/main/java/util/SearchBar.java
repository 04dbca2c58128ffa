/*
 * Toggles a row between shown and collapsed each time its last child, a TextView, is tapped. That
 * TextView is relabelled on each tap, and an optional listener is told the row's width. The click
 * handler is wired only once inflation has added the children. Because opened starts true, the
 * first tap collapses the row.
 */
package util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnevan.bravevel.huawei.R;

/**
 * A row holding a search box. Its last child, a TextView, opens and closes the bar: closing hides
 * the other children.
 */
public class SearchBar extends LinearLayout implements View.OnClickListener {
    public interface SearchBarListener {
        void onSearchOpened(int w);

        void onSearchClosed(int w);
    }

    public SearchBarListener listener;
    public boolean opened = true;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The last child must be a TextView, because onClick casts the clicked view to one in
        // order to relabel it.
        getChildAt(getChildCount() - 1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        opened = !opened;
        // The loop stops one short of the last child so the toggle itself never disappears and the
        // bar can be reopened.
        for (int i = 0; i < getChildCount() - 1; i++) {
            getChildAt(i).setVisibility(opened ? View.VISIBLE : View.GONE);
        }
        ((TextView) v).setText(opened ? R.string.chooser_close : R.string.chooser_search);
        // With no listener the visibility and label have already changed, so only the notification
        // is skipped.
        if (listener == null) return;
        if (opened) {
            listener.onSearchOpened(getWidth());
        } else {
            listener.onSearchClosed(getWidth());
        }
    }
}
