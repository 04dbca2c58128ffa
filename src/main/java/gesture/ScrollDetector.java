package gesture;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a one-finger horizontal drag: every event passes the pixels moved since the previous
 * event, or 0 when it is not a one-finger move.
 */
public class ScrollDetector {
    public static class ScrollListener {
        public void onScroll(float distanceX) {
        }
    }

    private final ScrollListener listener;
    private float lastX;

    public ScrollDetector(Context context, ScrollListener listener) {
        this.listener = listener;
    }

    public void handleTouch(MotionEvent event) {
        float distanceX = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            distanceX = event.getX() - lastX;
        }
        lastX = event.getX();
        listener.onScroll(distanceX);
    }
}
