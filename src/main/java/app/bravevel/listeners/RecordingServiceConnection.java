/*
 * Connects to the recording service and, once bound, installs a level callback that turns each
 * reported volume into a bar meter. The first N views in the list get the active colour and the
 * rest get the inactive one. Disconnection changes nothing.
 */
package app.bravevel.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.record.RecordingService;

import java.util.List;

public class RecordingServiceConnection implements ServiceConnection {
    private final BraveVelActivity activity;
    /**
     * Views in meter order; for a volume outside 0 to 5 the list must hold at least 9 items, or
     * views.get throws.
     */
    private final List views;
    private final int activeColor;
    private final int inactiveColor;

    public RecordingServiceConnection(BraveVelActivity activity, List views, int activeColor, int inactiveColor) {
        this.activity = activity;
        this.views = views;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast expects the service's own RecordingBinder and fails for any other binder.
        activity.recordingService = ((RecordingService.RecordingBinder) service).getService();
        activity.recordingService.levelCallback = new RecordingService.LevelCallback() {
            @Override
            public void setLevel(int volume) {
                // Volume maps 0→0, 1→1, 2→3, 3→4, 4→5, 5→7 lit views; any other value lights 9.
                int index;
                if (volume == 0) {
                    index = 0;
                } else if (volume == 1) {
                    index = 1;
                } else if (volume == 2) {
                    index = 3;
                } else if (volume == 3) {
                    index = 4;
                } else if (volume == 4) {
                    index = 5;
                } else if (volume == 5) {
                    index = 7;
                } else {
                    index = 9;
                }
                // Example: volume 3 gives index 4, so views 0 to 3 turn active and views 4 onward
                // turn inactive, which also clears bars lit by a louder earlier reading.
                for (int i = 0; i < index; i++) {
                    ((View) views.get(i)).setBackgroundColor(activeColor);
                }
                for (int j = index; j < views.size(); j++) {
                    ((View) views.get(j)).setBackgroundColor(inactiveColor);
                }
            }
        };
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
}
