/*
 * Spinner listener that stores the chosen position as the audio fragment's sort index and rebuilds
 * the list; clearing the selection does nothing.
 */
package app.evvezo.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;

public class AllAudioItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final AllAudioFragment audioFragment;

    public AllAudioItemSelectListener(AllAudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set before refreshList so the rebuild sees the new index.
        audioFragment.sortIndex = position;
        audioFragment.refreshList();
    }
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
