/*
 * A Toolbar that sets a back navigation icon and adds a right-aligned text button in its
 * constructor. The button stays GONE until setRightButtonOnClickListener gives it a listener.
 */
package com.telnevan.bravevel.Addtions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.telnevan.bravevel.huawei.R;

/**
 * Toolbar with a back arrow and a right-hand button that shows once it has a listener.
 */
public class CNiaoToolBar extends Toolbar {
    public TextView rightButton;

    public CNiaoToolBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.toolbarStyle);
        setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        setNavigationContentDescription(R.string.toolbar_back);
        rightButton = new TextView(context);
        rightButton.setId(R.id.toolbar_right_button);
        rightButton.setText(R.string.toolbar_save);
        rightButton.setTextSize(16);
        // 12 dp converted to pixels: at density 2.0 this is 24 px of padding on each side.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        rightButton.setPadding(pad, pad, pad, pad);
        // Hidden until setRightButtonOnClickListener is called. That call shows the button even
        // when the listener is null.
        rightButton.setVisibility(View.GONE);
        // END with CENTER_VERTICAL puts the button at the toolbar's trailing edge, centred
        // vertically.
        addView(rightButton, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(View.VISIBLE);
    }
}
