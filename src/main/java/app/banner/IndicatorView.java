/*
 * A white 14sp text view on the text_indicator_bg drawable with 5dp padding on every side,
 * measured square when its width spec is exact.
 */
package app.banner;

import android.content.Context;
import android.widget.TextView;

import com.telnevan.bravevel.huawei.R;

import util.CommonUtils;

public class IndicatorView extends TextView {
    public IndicatorView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTextSize(14);
        setBackgroundResource(R.drawable.text_indicator_bg);
        int dp5 = CommonUtils.dpToPx(context, 5);
        setPadding(dp5, dp5, dp5, dp5);
    }

    /*
     * 宽高使用同一测量规格
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height spec gives both sides the same constraint.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
