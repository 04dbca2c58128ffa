/*
 * Handles row actions for the work gallery. Tapping a folder reloads the fragment's files through
 * its loadFiles and scrolls to the top. Tapping a file toggles it in the ProjectStore's shared
 * selection, up to ten files. onPlay opens the player dialog for a row's path. Opening a folder
 * updates no current path or stack here.
 */
package app.evvezo.listeners;

import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.WorkGalleryFragment;
import com.telnevan.bravevel.huawei.R;


import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

public class WorkGalleryItemListener implements ItemActionListener {
    public final WorkGalleryFragment galleryFragment;

    public WorkGalleryItemListener(WorkGalleryFragment workGalleryFragment) {
        this.galleryFragment = workGalleryFragment;
    }

    @Override
    public void onSelect(int pos) {
        if (pos < 0) return;
        AudioFile file = galleryFragment.files.get(pos);
        if (file.getFile().isDirectory()) {
            // The folder path is read from the old list before files is replaced, because pos
            // indexes that list.
            galleryFragment.files = galleryFragment.loadFiles(galleryFragment.files.get(pos).getFile().getAbsolutePath());
            // files and the adapter share one list, so positions in onSelect and onPlay match what
            // is shown.
            galleryFragment.fileAdapter.items = galleryFragment.files;
            galleryFragment.fileAdapter.notifyDataSetChanged();
            galleryFragment.fileList.scrollToPosition(0);
        } else {
            ProjectStore instance = ProjectStore.Holder.INSTANCE;
            if (instance.selectedFiles.contains(file)) {
                instance.selectedFiles.remove(file);
                file.selected = !file.selected;
                galleryFragment.fileAdapter.notifyDataSetChanged();
            } else {
                // At ten selected files a toast shows the limit and nothing changes.
                if (instance.selectedFiles.size() < 10) {
                    instance.selectedFiles.add(file);
                    file.selected = !file.selected;
                    galleryFragment.fileAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(galleryFragment.getContext(), galleryFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (galleryFragment.files == null) return;
        // Out-of-range positions return early; with 5 rows only 0 to 4 open the player.
        if (pos < 0 || pos > galleryFragment.files.size() - 1) return;
        String file = galleryFragment.files.get(pos).path;
        if (file == null) return;
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(galleryFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
