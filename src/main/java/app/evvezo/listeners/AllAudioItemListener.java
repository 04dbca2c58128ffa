/*
 * Handles taps on rows of the audio list. onSelect toggles a file in the selection shared through
 * the ProjectStore singleton, up to ten files. onPlay opens the player dialog for the row's path.
 * Both read rows from the fragment's adapter, so positions must refer to the adapter's current
 * list.
 */
package app.evvezo.listeners;

import android.widget.Toast;

import com.telnevan.bravevel.EvveZo.PlayerDialogFragment;
import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;
import com.telnevan.bravevel.huawei.R;

import callback.ItemActionListener;
import model.AudioFile;
import util.ProjectStore;

public class AllAudioItemListener implements ItemActionListener {
    public final AllAudioFragment audioFragment;

    public AllAudioItemListener(AllAudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onSelect(int pos) {
        // Positions outside 0..size-1 are ignored; with 3 items, pos 3 returns at once.
        if (pos < 0 || pos > audioFragment.adapter.getItems().size() - 1) return;
        AudioFile file = (AudioFile) audioFragment.adapter.getItems().get(pos);
        ProjectStore instance = ProjectStore.Holder.INSTANCE;
        // contains and remove depend on AudioFile equality. The selected flag is flipped rather
        // than set, so it matches the shared set only while the two already agree.
        if (instance.selectedFiles.contains(file)) {
            instance.selectedFiles.remove(file);
            file.selected = !file.selected;
            audioFragment.adapter.notifyDataSetChanged();
        } else {
            // Files are added only while fewer than ten are selected; the eleventh attempt shows a
            // toast with the limit and changes nothing.
            if (instance.selectedFiles.size() < 10) {
                instance.selectedFiles.add(file);
                file.selected = !file.selected;
                audioFragment.adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(audioFragment.getContext(), audioFragment.getString(R.string.file_select_max, 10), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPlay(int pos) {
        if (audioFragment.adapter.getItems() == null) return;
        if (pos < 0 || pos > audioFragment.adapter.getItems().size() - 1) return;
        String file = ((AudioFile) audioFragment.adapter.getItems().get(pos)).path;
        if (file == null) return;

        // filePath is set before show is called, so the dialog has its file when it appears.
        PlayerDialogFragment dialogFragment = new PlayerDialogFragment();
        dialogFragment.filePath = file;
        dialogFragment.show(audioFragment.getFragmentManager(), "PlayerDialogFragment");
    }
}
