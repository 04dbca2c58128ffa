/*
 * Handles row actions for the videos list. onSelect toggles a file in the ProjectStore's shared
 * selection, up to ten files. onPlay opens the player dialog for the row's path. It reads rows
 * from the list passed to its constructor, so that list must be the one the adapter shows for
 * positions to match.
 */
package app.evvezo.listeners;

import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.AllVideosFragment;
import com.telnevan.bravevel.huawei.R;

import java.util.List;

import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

public class AllVideosItemListener implements ItemActionListener {
    public final AllVideosFragment videosFragment;
    public final List items;
    public AllVideosItemListener(AllVideosFragment fragment,List videos) {
        this.videosFragment = fragment;
        this.items = videos;
    }

    @Override
    public void onSelect(int pos) {
        // Indices outside the list are ignored; with 4 items only 0 to 3 are used.
        if (pos < 0 || pos > items.size() - 1) return;
        AudioFile file = (AudioFile) items.get(pos);
        ProjectStore instance = ProjectStore.Holder.INSTANCE;

        if (instance.selectedFiles.contains(file)) {
            instance.selectedFiles.remove(file);
            file.selected = !file.selected;
            videosFragment.adapter.notifyDataSetChanged();
        } else {
            // The cap of ten counts selections from every screen, because the set is shared
            // through the singleton.
            if (instance.selectedFiles.size() < 10) {
                instance.selectedFiles.add(file);
                file.selected = !file.selected;
                videosFragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(videosFragment.getContext(), videosFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (items == null) return;
        if (pos < 0 || pos > items.size() - 1) return;
        String file = ((AudioFile)items.get(pos)).path;
        if (file == null) return;
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(videosFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
