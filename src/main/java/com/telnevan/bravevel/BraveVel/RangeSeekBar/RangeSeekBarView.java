/*
 * A two-thumb range bar. values map linearly to x between insets of thumbRadius at each end.
 * onDraw draws a grey full track, the selected span in primaryColor, thumbs in secondaryColor and
 * m:ss labels under each thumb. On touch-down the nearer thumb is chosen. Movement past the touch
 * slop starts a drag that updates only that thumb. The listener hears the drag start, each step
 * and, on release, whether the range changed. A tap without a drag reports which thumb was nearer.
 * refresh and setSelectedRange clamp values set from code.
 */
package com.telnevan.bravevel.BraveVel.RangeSeekBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import seekbar.OnRangeSeekBarChangeListener;

/**
 * Two thumbs over [absoluteMinValue, absoluteMaxValue]; the selection is
 * [selectedMinValue, selectedMaxValue]. Values are in the caller's unit (microseconds here).
 */
public class RangeSeekBarView extends View {
    public int position;
    public int primaryColor = Color.WHITE;
    public int secondaryColor = Color.WHITE;
    public int rangeMode;
    public float absoluteMinValue;
    public float absoluteMaxValue = 100f;
    public float selectedMinValue;
    public float selectedMaxValue = 100f;
    public float durationValue;

    private OnRangeSeekBarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 8 dp. It is both the thumb size and the track's inset at each end, so the thumbs at the
     * extremes are drawn fully inside the view.
     */
    private final float thumbRadius;
    /**
     * Platform touch slop, in pixels. Smaller movements count as a tap rather than a drag.
     */
    private final int touchSlop;
    private boolean minThumb;
    private boolean dragging;
    private float downX;
    private float startMin;
    private float startMax;

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 8 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    /** Keeps the selection inside the bounds and redraws. */
    public void refresh() {
        // Clamps min into [absMin, absMax] first, then max into [min, absMax], so min ≤ max
        // afterwards. With absMax 100, a min of 120 and a max of 50 become 100 and 100.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(selectedMinValue, absoluteMaxValue));
        selectedMaxValue = Math.max(selectedMinValue, Math.min(selectedMaxValue, absoluteMaxValue));
        invalidate();
    }

    public void setSelectedRange(long start, long end) {
        selectedMinValue = start;
        selectedMaxValue = end;
        refresh();
    }

    private float valueToX(float value) {
        float span = absoluteMaxValue - absoluteMinValue;
        // A zero or negative span puts every value at the left inset instead of dividing by zero.
        float fraction = span > 0 ? (value - absoluteMinValue) / span : 0f;
        return thumbRadius + fraction * (getWidth() - 2 * thumbRadius);
    }

    private float xToValue(float x) {
        // The inverse of valueToX. Fractions outside 0..1 are pinned. Width 216 and radius 8 map
        // x=8 to the minimum, x=108 to the midpoint and x=208 to the maximum.
        float fraction = (x - thumbRadius) / (getWidth() - 2 * thumbRadius);
        fraction = Math.max(0f, Math.min(1f, fraction));
        return absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue);
    }

    private static String formatTime(float us) {
        // Truncates to whole seconds: 125500000 µs gives 125 s, shown as "2:05".
        long seconds = (long) (us / 1000000f);
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The track sits at a third of the height, and the labels sit at the bottom edge.
        float lineY = getHeight() / 3f;
        float left = valueToX(selectedMinValue);
        float right = valueToX(selectedMaxValue);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(4);
        canvas.drawLine(thumbRadius, lineY, getWidth() - thumbRadius, lineY, paint);
        paint.setColor(primaryColor);
        canvas.drawLine(left, lineY, right, lineY, paint);
        paint.setColor(secondaryColor);
        canvas.drawCircle(left, lineY, thumbRadius, paint);
        canvas.drawCircle(right, lineY, thumbRadius, paint);
        float textY = getHeight() - 2;
        // The start label begins one radius left of its thumb but never before x=0.
        canvas.drawText(formatTime(selectedMinValue), Math.max(0, left - thumbRadius), textY, paint);
        String end = formatTime(selectedMaxValue);
        // The end label is moved left if needed so its right edge stays inside the view.
        canvas.drawText(end, Math.min(getWidth() - paint.measureText(end), right - thumbRadius), textY, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startMin = selectedMinValue;
                startMax = selectedMaxValue;
                // Picks the thumb nearer to the touch. A tie, such as overlapping thumbs, picks
                // the min thumb.
                minThumb = Math.abs(downX - valueToX(selectedMinValue)) <= Math.abs(downX - valueToX(selectedMaxValue));
                dragging = false;
                // Stops a scrolling parent from taking the gesture once this view has the down
                // event.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // The drag starts only after horizontal movement beyond the slop. The first such
                // move also fires onRangeDragStarted before the position update below.
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (listener != null) {
                        listener.onRangeDragStarted(this, (long) selectedMinValue, (long) selectedMaxValue);
                    }
                }
                if (dragging) {
                    float value = xToValue(event.getX());
                    if (minThumb) {
                        // Each thumb is clamped against the other, so the min thumb never passes
                        // the max thumb.
                        selectedMinValue = Math.min(value, selectedMaxValue);
                    } else {
                        selectedMaxValue = Math.max(value, selectedMinValue);
                    }
                    invalidate();
                    if (listener != null) {
                        listener.onRangeDragging(this, (long) selectedMinValue, (long) selectedMaxValue);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    if (dragging) {
                        // Compares with the values saved on touch-down, so a drag that ends where
                        // it began reports onRangeUnchanged.
                        if (selectedMinValue != startMin || selectedMaxValue != startMax) {
                            listener.onRangeChanged(this, (long) selectedMinValue, (long) selectedMaxValue);
                        } else {
                            listener.onRangeUnchanged(this, (long) selectedMinValue, (long) selectedMaxValue);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // A tap with no drag reports onRangeTouchDown for the min thumb and
                        // onRangeTouchUp for the max thumb. A cancel with no drag reports nothing.
                        if (minThumb) {
                            listener.onRangeTouchDown(this);
                        } else {
                            listener.onRangeTouchUp(this);
                        }
                    }
                }
                dragging = false;
                return true;
        }
        // Other actions, such as extra pointers, are not handled.
        return false;
    }
}
