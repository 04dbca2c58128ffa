/*
 * Handles row actions for the recent-files screen. Tapping a folder replaces the list with that
 * folder's contents, taken from FileScanner.listFiles with the fragment's filter. Tapping a file
 * toggles it in the ProjectStore's shared selection, up to ten files. onPlay touches the file
 * through AppFiles and then opens the player dialog. No path stack is kept, so this listener
 * cannot go back after opening a folder.
 */
package app.evvezo.listeners;

import android.view.View;
import android.widget.Toast;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.RecentlyFragment;
import com.telnevan.bravevel.huawei.R;

import java.util.List;

import callback.ItemActionListener;
import model.AudioFile;
import scanner.FileScanner;
import util.ProjectStore;

public class RecentlyItemListener implements ItemActionListener {
    public final RecentlyFragment recentFragment;

    public RecentlyItemListener(RecentlyFragment recentFragment) {
        this.recentFragment = recentFragment;
    }

    @Override
    public void onSelect(int pos) {
        if (pos < 0) return;
        AudioFile file = recentFragment.files.get(pos);

        if (file.getFile().isDirectory()) {
            List<AudioFile> listing=FileScanner.listFiles(recentFragment.files.get(pos).getFile().getAbsolutePath(),recentFragment.filter);
            // The empty view is shown for a folder with no matching entries and hidden otherwise.
            if(listing.size()>0){
                recentFragment.emptyView.setVisibility(View.GONE);
            }else{
                recentFragment.emptyView.setVisibility(View.VISIBLE);
            }
            // files and fileAdapter.items get the same list, so positions passed to onSelect and
            // onPlay index what is shown.
            recentFragment.files=listing;
            recentFragment.fileAdapter.items = listing;
            recentFragment.fileAdapter.notifyDataSetChanged();
            recentFragment.fileList.scrollToPosition(0);
        } else {
            ProjectStore instance = ProjectStore.Holder.INSTANCE;
            if (instance.selectedFiles.contains(file)) {
                instance.selectedFiles.remove(file);
                file.selected = !file.selected;
                recentFragment.fileAdapter.notifyDataSetChanged();
            } else {
                // At ten selected files a toast shows the limit and nothing changes.
                if (instance.selectedFiles.size() < 10) {
                    instance.selectedFiles.add(file);
                    file.selected = !file.selected;
                    recentFragment.fileAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(recentFragment.getContext(), recentFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (recentFragment.files == null) return;
        if (pos < 0 || pos > recentFragment.files.size() - 1) return;
        String file = recentFragment.files.get(pos).path;
        // Every play request for an in-range row touches the file through AppFiles before the
        // dialog opens.
        AppFiles.touch(file);
        if (file == null) return;
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(recentFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
