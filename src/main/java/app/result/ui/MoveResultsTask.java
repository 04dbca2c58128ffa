/*
 * Background job that loads the saved results list for the results screen. On its first run,
 * tracked by the "bmoveresult" preference, it copies files from the old result folder on external
 * storage into AppFiles' result directory; later runs skip that step. It then reads every file in
 * the result directory and builds one AudioTrack2 per file, with the duration taken from media
 * metadata. It hands that list to the UI thread, which refills activity.tracks in place and points
 * the adapter at it.
 */
package app.result.ui;

import android.media.MediaMetadataRetriever;
import android.os.Environment;

import app.audio.engine.AudioTrack2;
import common.Preferences;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.EvveZo.myRecycleradatper;
import com.telnevan.bravevel.Result.ResultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoveResultsTask implements Runnable {
    public final ResultActivity activity;

    public MoveResultsTask(ResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            Boolean bmove = (Boolean) Preferences.get(activity, "bmoveresult", false);
            if (!bmove) {
                // The flag is written before copying, so a copy that stops partway is not retried
                // on a later run.
                Preferences.put(activity, "bmoveresult", true);
                String sdcardPath = Environment.getExternalStorageDirectory().getPath();
                List<File> oldFiles = AppFiles.listFiles(new File(sdcardPath + "/BraveVel/result"));
                File newFolder = AppFiles.getResultDir(activity);
                if (oldFiles != null) {
                    for (File old : oldFiles) {
                        String newName = newFolder + File.separator + old.getName();
                        File newFile = new File(newName);
                        // Files already present in the new folder are left as they are rather than
                        // overwritten.
                        if (!newFile.exists())
                            AppFiles.copyFile(old, newFile);
                    }
                }
            }

            // The files are gathered here and replace activity.tracks on the UI thread.
            final List<AudioTrack2> items = new ArrayList<>();
            List<File> result = AppFiles.listFiles(AppFiles.getResultDir(PubgApplication.instance.getApplicationContext()));
            if (result != null) {
                for (File f : result) {
                    String filepath = f.getAbsolutePath();
                    String name = AppFiles.getFileName(filepath);
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    String durationText;
                    try {
                        if (filepath != null) {
                            retriever.setDataSource(filepath);
                        }
                        durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    } catch (Exception e) {
                        durationText = null;
                    } finally {
                        retriever.release();
                    }
                    // The metadata gives the duration in milliseconds as text; an unreadable file
                    // or a missing key gives 0.
                    int duration = durationText != null ? Integer.parseInt(durationText) : 0;
                    AudioTrack2 item = new AudioTrack2(filepath, null, duration, 0L, name, f.lastModified());
                    items.add(item);
                }
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.dismissProgress();
                    myRecycleradatper adapter = activity.adapter;
                    List<AudioTrack2> newData = activity.tracks;
                    // The list object is kept and only its contents are replaced, so anything
                    // holding activity.tracks sees the new items.
                    newData.clear();
                    newData.addAll(items);
                    activity.onResultsLoaded();
                    if (adapter.songs != newData)
                        adapter.songs = newData;
                    adapter.notifyDataSetChanged();
                }
            });
        } catch (Throwable th) {
            // Any throwable, checked or not, leaves run() unchanged, because Runnable.run cannot
            // declare checked exceptions.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
