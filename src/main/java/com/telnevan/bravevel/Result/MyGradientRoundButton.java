/*
 * Custom view that paints a rounded rectangle filled with a left-to-right two-color gradient, with
 * optional centered text and an icon above it. Colors, radius, text, size, icon and touch feedback
 * come from XML attributes in the constructor. The gradient itself is built only in onSizeChanged,
 * update and onTouchEvent, and onDraw just installs it on fillPaint. When touch feedback is on, a
 * press swaps in the pressed colors and a release restores the normal ones.
 */
package com.telnevan.bravevel.Result;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telnevan.bravevel.huawei.R;

public class MyGradientRoundButton extends View {

    public final Paint fillPaint;
    public final Paint textPaint;
    public RectF bounds;
    public LinearGradient gradient;

    public boolean touchEnabled;
    public int startColor;
    public int endColor;
    public int normalStartColor;
    public int normalEndColor;
    public int pressedStartColor;
    public int pressedEndColor;

    public float cornerRadius;
    public String text;
    public float textSize;
    public Drawable icon;

    public Bitmap bitmap;

    public MyGradientRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint();
        // Without attributes every color, the radius, the text size and touchEnabled keep Java
        // defaults of zero, null or false.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    com.telnevan.bravevel.R.styleable.MyGradientRoundButton);

            // The numbers are indices into the obtained styleable array, each read with the
            // default shown beside it.
            normalStartColor = typedArray.getColor(8,
                    getResources().getColor(R.color.blacklight));
            normalEndColor = typedArray.getColor(5,
                    getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black));
            // The default radius is 5 dp rounded to whole pixels: at density 3.0 that is 3.0 * 5 +
            // 0.5 = 15.5, truncated to 15 px.
            cornerRadius = typedArray.getDimension(9,
                    (int) (context.getResources().getDisplayMetrics().density * 5f + 0.5f));
            touchEnabled = typedArray.getBoolean(4,
                    false);
            pressedStartColor = typedArray.getColor(7,
                    getResources().getColor(R.color.blacklight));
            pressedEndColor = typedArray.getColor(6,
                    getResources().getColor(com.bytedance.sdk.openadsdk.R.color.black));

            icon = typedArray.getDrawable(0);
            text = typedArray.getString(1);
            // 文字颜色被读取但未使用
            typedArray.getColor(2,
                    getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
            // Same rounding for the 13 dp default text size, giving 39 px at density 3.0.
            textSize = typedArray.getDimension(3,
                    (int) (context.getResources().getDisplayMetrics().density * 13f + 0.5f));

            // The gradient is built from these in onSizeChanged, update or on touch, not here.
            startColor = normalStartColor;
            endColor = normalEndColor;

            // The array is recycled only after every value has been read, since it must not be
            // read once recycled.
            typedArray.recycle();
        }
        // 设置可点击
        setClickable(true);

        // 初始化画笔
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        // Converted once here; onDraw converts again only if this is still null while an icon
        // exists.
        bitmap = toBitmap(icon);
    }

    /**
     * Returns the drawable's own bitmap, not a copy. The icon must be a BitmapDrawable, because
     * any other Drawable type makes the cast throw ClassCastException; null yields null.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable != null) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            return bitmapDrawable.getBitmap();
        }
        return null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制背景
        fillPaint.setShader(gradient);
        if (bounds != null) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
        }
        // 取得bounds的中心点
        float centerY = (bounds.top + (bounds.bottom - bounds.top) / 2);
        // 绘制文字
        if (text != null) {
            textPaint.setTextSize(textSize); // 设置字体大小

            textPaint.setColor(getResources().getColor(com.bytedance.sdk.openadsdk.R.color.white));
            textPaint.setTextAlign(Paint.Align.CENTER); // 设置文字居中

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();

            // Places the baseline so the box from font top to font bottom is centered vertically.
            // Example: height 100, top -40, bottom 10 gives (100 - 10 - 40) / 2 + 0 + 40 = 65, so
            // the 50 px box spans 25 to 75.
            centerY = (bounds.bottom - bounds.top - fontMetricsInt.bottom + fontMetricsInt.top) / 2.0F
                    + bounds.top - fontMetricsInt.top;
            if (icon != null) {
                centerY += 40;// 如果图标存在 文字整体下移
            }

            // 文字在中间位置
            canvas.drawText(text, getWidth() / 2, centerY, textPaint);
        }
        // 绘制图片
        if (icon != null) {
            if (bitmap == null) {
                bitmap = toBitmap(icon);
            }
            // 获取 bitmap 的宽高
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // The icon is a fixed 70 by 70 px box centered horizontally, with its bottom edge 50
            // px above the text baseline; a baseline of 150 puts it from 30 to 100. Without text,
            // centerY is the vertical middle of bounds.
            float iconY = centerY - 50;

            Rect srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
            // 定义目标矩形（绘制到的位置）
            RectF desRect = new RectF((getWidth() / 2) - 35, iconY - 70, getWidth() / 2 - 35 + 70, iconY);
            canvas.drawBitmap(bitmap, srcRect, desRect, textPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置bounds为当前自定义view区域
        bounds = new RectF(0, 0, w, h);
        // Both y values are 0, so the gradient runs horizontally from the left edge to the width;
        // CLAMP repeats the end colors beyond that span.
        gradient = new LinearGradient(0, 0, w, 0,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchEnabled) {
            invalidate();
            // Any other action, such as a move or cancel, keeps the current colors but still
            // rebuilds the gradient.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startColor = pressedStartColor;
                    endColor = pressedEndColor;
                    break;
                case MotionEvent.ACTION_UP:
                    startColor = normalStartColor;
                    endColor = normalEndColor;
                    break;
            }
            gradient = new LinearGradient(0, 0, getWidth(), 0,
                    new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        }
        // Returning the base result keeps click handling. Because the view is clickable, that
        // result consumes ACTION_DOWN, so the ACTION_UP that restores the normal colors also
        // arrives here.
        return super.onTouchEvent(event);
    }

    // 设置按钮上文字
    public void setText(String text) {
        // Null or empty text is ignored, so this method cannot clear the label.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
            invalidate();
        }
    }


    // 给外部调用的刷新方法
    public void update() {
        // 重新初始化颜色和渐变
        float w = getWidth();
        float h = getHeight();
        startColor = normalStartColor;
        endColor = normalEndColor;

        bounds = new RectF(0, 0, w, h);
        gradient = new LinearGradient(0, 0, w, 0,
                new int[]{startColor, endColor}, null, Shader.TileMode.CLAMP);
        bitmap = toBitmap(icon);
        // 重新绘制按钮
        invalidate();
    }
}
