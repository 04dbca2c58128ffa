/*
 * Spinner listener that stores the chosen position as the videos fragment's sort index and
 * rebuilds the list; clearing the selection does nothing.
 */
package app.evvezo.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.telnevan.bravevel.EvveZo.fragments.AllVideosFragment;

public class AllVideosItemSelectListener implements AdapterView.OnItemSelectedListener {
    public final AllVideosFragment videosFragment;
    public AllVideosItemSelectListener(AllVideosFragment fragment) {
        this.videosFragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Set before refreshList so the rebuild uses the new order.
        videosFragment.sortIndex = position;
        videosFragment.refreshList();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
