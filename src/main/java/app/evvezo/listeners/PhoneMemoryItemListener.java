/*
 * Drives a folder browser over phone storage. Tapping a folder opens it: the fragment's files are
 * reloaded and the folder is pushed on pathStack for the breadcrumb adapter. Tapping a file
 * toggles it in the ProjectStore's shared selection, up to ten files. onPlay opens the player
 * dialog for a row's path, and PhoneMemoryUpClickListener undoes a folder step by popping
 * pathStack.
 */
package app.evvezo.listeners;

import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.PhoneMemoryFragment;
import com.telnevan.bravevel.huawei.R;

import java.io.File;

import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

public class PhoneMemoryItemListener implements ItemActionListener {
    public final PhoneMemoryFragment memoryFragment;

    public PhoneMemoryItemListener(PhoneMemoryFragment memoryFragment) {
        this.memoryFragment = memoryFragment;
    }

    @Override
    public void onSelect(int pos) {
        if (pos < 0) return;
        AudioFile file = memoryFragment.files.get(pos);

        if (file.getFile().isDirectory()) {
            // currentPath is updated first and passed to loadFiles; the up button later moves from
            // it to its parent.
            memoryFragment.currentPath = memoryFragment.files.get(pos).getFile().getAbsolutePath();
            memoryFragment.files = memoryFragment.loadFiles(memoryFragment.currentPath);
            // The adapter is given the same list object, so positions passed to onSelect and
            // onPlay index what is shown.
            memoryFragment.fileAdapter.items = memoryFragment.files;
            memoryFragment.fileAdapter.notifyDataSetChanged();
            // Scrolls back to the top because the old scroll offset does not apply to the new
            // folder.
            memoryFragment.fileList.scrollToPosition(0);

            File currentPath = new File(memoryFragment.currentPath);
            // Each opened folder is appended: opening Music and then Podcasts leaves the stack
            // ending with Music, Podcasts.
            memoryFragment.pathStack.add(currentPath);
            memoryFragment.pathAdapter.setPath(memoryFragment.pathStack);
        } else {
            ProjectStore instance = ProjectStore.Holder.INSTANCE;
            if (instance.selectedFiles.contains(file)) {
                instance.selectedFiles.remove(file);
                file.selected = !file.selected;
                memoryFragment.fileAdapter.notifyDataSetChanged();
            } else {
                if (instance.selectedFiles.size() < 10) {
                    instance.selectedFiles.add(file);
                    file.selected = !file.selected;
                    memoryFragment.fileAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(memoryFragment.getContext(), memoryFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (memoryFragment.files == null) return;
        if (pos < 0 || pos > memoryFragment.files.size() - 1) return;
        String file = memoryFragment.files.get(pos).path;
        if (file == null) return;
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(memoryFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
