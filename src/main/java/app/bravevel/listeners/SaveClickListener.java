/*
 * Opens the export dialog for the current edit. It leaves fullscreen first, then does nothing if
 * all three tracks are empty. Otherwise it stops playback, shows the dialog and stores it in
 * activity.saveDialog, so the export callback can close it later. The dialog is prefilled with a
 * name built from the track names and shows a three-column grid of nine formats, with mp3
 * preselected; the save button passes the name field to FileNameConfirmListener.
 */
package app.bravevel.listeners;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.engine.AudioEngine;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.BraveVel.SaveFormatClickListener;
import com.telnevan.bravevel.BraveVel.SaveItemRecyclerAdatper;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;

import java.util.Arrays;

public class SaveClickListener implements View.OnClickListener {
    private final BraveVelActivity activity;
    public SaveClickListener(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFullScreen) {
            activity.isFullScreen = false;
            activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            activity.fullScreenButton.setImageDrawable(activity.getDrawable(R.drawable.enter_fullscreen));
        }
        //check if track is empty
        boolean isEmpty = activity.editorView.topTrack.isEmpty() && activity.editorView.middleTrack.isEmpty() && activity.editorView.bottomTrack.isEmpty();
        if (!isEmpty) {
            activity.stopPlayback();

            final int width = activity.getResources().getDisplayMetrics().widthPixels;
            final int height = activity.getResources().getDisplayMetrics().heightPixels;

            final View customLayout = activity.getLayoutInflater().inflate(R.layout.save_dialog_layout, null);
            final AlertDialog save_dialog = new AlertDialog.Builder(activity).setView(customLayout).create();
            save_dialog.show();
            activity.saveDialog = save_dialog;

            customLayout.findViewById(R.id.closeBtn).setOnClickListener(new DismissDialogClickListener(activity, save_dialog));
            final EditText editTextFileName = customLayout.findViewById(R.id.editTextFileName);
            // Clip names from the top, middle and bottom tracks are joined with "+" and nameless
            // clips are skipped; clips "drums" and "bass" give "drums+bass" once the trailing "+"
            // is cut.
            String defaultSaveName = "";
            //遍历所有音频文件，获取默认导出的文件名
            for (final AudioEngine audioEngine : activity.editorView.topTrack) {
                if (audioEngine.track.name != null) {
                    defaultSaveName += audioEngine.track.name + "+";
                }
            }
            for (final AudioEngine audioEngine : activity.editorView.middleTrack) {
                if (audioEngine.track.name != null) {
                    defaultSaveName += audioEngine.track.name + "+";
                }
            }
            for (final AudioEngine audioEngine : activity.editorView.bottomTrack) {
                if (audioEngine.track.name != null) {
                    defaultSaveName += audioEngine.track.name + "+";
                }
            }
            // An empty result means no clip had a name, so "audio" is used instead; a joined name
            // longer than 20 characters is shortened.
            if(defaultSaveName.length() > 0){
                defaultSaveName = defaultSaveName.substring(0, defaultSaveName.length() - 1);
                if(defaultSaveName.length() > 20)
                    defaultSaveName = defaultSaveName.substring(0, 19);
            }
            else {
                defaultSaveName = "audio";
            }

            editTextFileName.setText(defaultSaveName);

            final String[] array;
            array = new String[]{"mp3", "m4a", "wav", "m4r", "caf", "aiff", "wma", "aac", "flac"};

            // Without pro, formats from index 2 on (wav through flac) get a prefix; the same array
            // feeds both the adapter and SaveFormatClickListener, so both see the prefixed labels.
            if (!PubgApplication.instance.proUnlocked) {
                for (int i = 2; i < array.length; ++i) {
                    array[i] = "\uD83D\uDD12" + array[i];
                }
            }

            activity.saveItemAdapter = new SaveItemRecyclerAdatper(activity, Arrays.asList(array));
            activity.saveRecyclerView = customLayout.findViewById(R.id.recy_list);
            activity.saveRecyclerView.setAdapter(activity.saveItemAdapter);
            final GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            activity.saveRecyclerView.setLayoutManager(layoutManager);
            activity.saveRecyclerView.setHasFixedSize(true);

            activity.saveRecyclerView.addItemDecoration(new ZeroOffsetItemDecoration(activity));
            // The default format is reset each time the dialog opens, so a choice from an earlier
            // dialog doesn't carry over.
            activity.saveFormat = "mp3";
            activity.saveRecyclerView.setItemAnimator(new DefaultItemAnimator());

            activity.saveItemAdapter.itemClickListener = new SaveFormatClickListener(activity, array);

            // Handler() binds to the UI thread's looper here, so the runnable runs on the UI
            // thread 300 ms after the dialog is built.
            new Handler().postDelayed(new NotifyAdapterRunnable(activity), 300);

            customLayout.findViewById(R.id.saveBtn).setOnClickListener(new FileNameConfirmListener(activity, editTextFileName));
        }
    }
}
