/*
 * Scroller whose scrolls take its own duration field instead of the requested one, or zero while
 * instant is set.
 */
package app.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedScroller extends Scroller {
    /**
     * In milliseconds; the 360 default applies to both startScroll overloads.
     */
    public int duration = 360;
    public boolean instant;

    public SpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, instant ? 0 : duration);
    }
}
