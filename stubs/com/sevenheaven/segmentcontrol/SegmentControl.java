// Stands in for the SegmentControl library's segmented button row (com.sevenheaven.segmentcontrol).
package com.sevenheaven.segmentcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SegmentControl extends LinearLayout {
    /** Segment click listener: index of the tapped segment. */
    public interface OnSegmentControlClickListener {
        void onSegmentControlClick(int index);
    }

    public OnSegmentControlClickListener listener;
    public int selectedIndex;

    /**
     * Unlike the library view, which reads its segment texts and colors from custom layout
     * attributes, this stub hands attrs only to LinearLayout, so segments exist only after setText
     * and use fixed colors.
     */
    public SegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setText(String... texts) {
        removeAllViews();
        for (int i = 0; i < texts.length; i++) {
            final int index = i;
            TextView tv = new TextView(getContext());
            tv.setText(texts[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(8, 16, 8, 16);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelectedIndex(index);
                    if (listener != null) listener.onSegmentControlClick(index);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedIndex(selectedIndex);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tv = (TextView) getChildAt(i);
            tv.setBackgroundColor(i == index ? Color.rgb(25, 118, 210) : Color.rgb(227, 242, 253));
            tv.setTextColor(i == index ? Color.WHITE : Color.rgb(13, 71, 161));
        }
    }

    public void setOnSegmentControlClickListener(OnSegmentControlClickListener listener) {
        this.listener = listener;
    }
}
