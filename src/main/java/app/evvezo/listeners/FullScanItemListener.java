/*
 * Handles row actions for full-scan results. onSelect toggles a result that is not a directory in
 * the ProjectStore's shared selection, up to ten files. onPlay opens the player dialog for a
 * result's path. Both index into the fragment's results list, the same list the scan callback
 * appends to.
 */
package app.evvezo.listeners;

import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;
import com.telnevan.bravevel.huawei.R;


import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

public class FullScanItemListener implements ItemActionListener {
    public final FullScanFragment scanFragment;

    public FullScanItemListener(FullScanFragment scanFragment) {
        this.scanFragment = scanFragment;
    }

    @Override
    public void onSelect(int pos) {
        if (pos < 0) return;
        AudioFile file = scanFragment.results.get(pos);
        // Directories are skipped, so tapping a folder result changes neither the selection nor
        // the list.
        if (!file.getFile().isDirectory()) {
            ProjectStore instance = ProjectStore.Holder.INSTANCE;
            if (instance.selectedFiles.contains(file)) {
                instance.selectedFiles.remove(file);
                file.selected = !file.selected;
                scanFragment.adapter.notifyDataSetChanged();
            } else {
                // When ten files are already selected, a toast shows the limit and nothing
                // changes.
                if (instance.selectedFiles.size() < 10) {
                    instance.selectedFiles.add(file);
                    file.selected = !file.selected;
                    scanFragment.adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(scanFragment.getContext(), scanFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (scanFragment.results == null) return;
        // Out-of-range positions return early; with 2 results only 0 and 1 open the player.
        if (pos < 0 || pos > scanFragment.results.size() - 1) return;
        String file = scanFragment.results.get(pos).path;
        if (file == null) return;
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(scanFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
