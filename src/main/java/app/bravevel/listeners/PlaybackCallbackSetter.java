/*
 * Installs the audio player's callback, which handles play/pause changes and the end of an export.
 * On play it starts a 50 ms PlaybackTimerTask and shows the pause icon; on pause it cancels the
 * timer and shows the play icon. After a finished export, ConvertTask runs a command built on the
 * shared AudioProcessor. Its result, posted to the main looper, either opens ResultActivity and
 * finishes this activity or reports failure through exportFailed.
 */
package app.bravevel.listeners;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.audio.player.AudioPlayer;
import stats.StatsReader;
import stats.UsageStats;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.EvveZo.AudioProcessor;
import com.telnevan.bravevel.EvveZo.ConvertTask;
import com.telnevan.bravevel.Result.ResultActivity;
import com.telnevan.bravevel.huawei.R;

import java.io.File;
import java.util.Timer;

public class PlaybackCallbackSetter implements Runnable {
    private final BraveVelActivity activity;
    public PlaybackCallbackSetter(BraveVelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.audioPlayer.callback = new AudioPlayer.PlayerCallback() {
            @Override
            public void onPlaybackChanged(boolean playing) {
                // Work is posted to the UI thread because it changes views and the activity's
                // timer fields.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (playing) {
                            // A timer is created only when none exists, so repeated play events
                            // don't start a second progress task; the task fires at once, then
                            // every 50 ms.
                            if (activity.progressTimer == null) {
                                activity.progressTimer = new Timer();
                                activity.progressTask = new PlaybackTimerTask(activity);
                                if (activity.progressTimer != null && activity.progressTask != null) {
                                    activity.progressTimer.schedule(activity.progressTask, 0, 50);
                                }
                            }
                            activity.playButton.setImageDrawable(activity.getDrawable(R.drawable.icon_pausemusic));
                            activity.audioPlayer.active = true;
                        } else {
                            // Both the task and the timer are cancelled and cleared, so the next
                            // play event builds a fresh pair; a cancelled java.util.Timer can't
                            // schedule again.
                            if (activity.progressTask != null) {
                                activity.progressTask.cancel();
                                activity.progressTask = null;
                            }
                            if (activity.progressTimer != null) {
                                activity.progressTimer.cancel();
                                activity.progressTimer = null;
                            }
                            activity.playButton.setImageDrawable(activity.getDrawable(R.drawable.icon_playmusic));
                            activity.audioPlayer.active = false;
                        }
                    }
                });
            }


            @Override
            public void onExportFinished(boolean finished, final String strPath) {
                // An export that did not finish dismisses the progress and tells the user; the save
                // dialog stays open.
                if (finished) {
                    // The converted file goes in the result directory, under a name AppFiles
                    // derives from activity.outputName.
                    File fileroot = AppFiles.getResultDir(activity);
                    AppFiles.createDir(fileroot, true);
                    final String fileName = AppFiles.getUniqueFileName(fileroot, activity.outputName);
                    final String outPath = fileroot.getAbsolutePath() + "/" + fileName;
                    final AudioProcessor audioProcessor = AudioProcessor.INSTANCE;
                    AudioProcessor.ConvertCallback callback = new AudioProcessor.ConvertCallback() {
                        @Override
                        public void onResult(boolean success, String output) {
                            // The result is posted to the main looper because handling it shows
                            // messages, starts an activity and dismisses dialogs.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!success) {
                                        exportFailed();
                                        return;
                                    }
                                    com.telnevan.bravevel.Addtions.MessageUtil.showMessage(activity, activity.getString(R.string.export_sucessful));

                                    Intent intent = new Intent(activity, ResultActivity.class);
                                    intent.putExtra("strPath", outPath);
                                    activity.startActivity(intent);
                                    // After the result screen starts with the converted path,
                                    // playback stops, the save dialog closes and the save count
                                    // rises; only then does this activity finish.
                                    activity.stopPlayback();
                                    // The dismiss is skipped when the activity is finishing or the
                                    // dialog is not showing.
                                    if (!activity.isFinishing())
                                        if (activity.saveDialog != null && activity.saveDialog.isShowing())
                                            activity.saveDialog.dismiss();
                                    //统计保存次数
                                    UsageStats stats = UsageStats.get(activity);
                                    // Reads the stored count under "save" and writes it back plus
                                    // one, so 4 becomes 5.
                                    stats.put("save", (short) (StatsReader.getCount(stats.values, "save") + 1));
                                    activity.finish();
                                }
                            });
                        }
                    };
                    // AudioProcessor.INSTANCE is shared, so its command is reset first; without
                    // this, this export's arguments would be appended to the previous command.
                    audioProcessor.command = "";

                    // Example: strPath /tmp/a.wav and an outPath ending in song.m4r give -i
                    // "/tmp/a.wav" -ar 44100 -f ipod -acodec aac -vn ".../song.m4r"; an mp3 output
                    // gets no format flags.
                    audioProcessor.command += "-i \"" + strPath + "\"";
                    audioProcessor.command += " -ar 44100";

                    // The target format is the text after the last dot of the output path, so it
                    // follows the extension of outputName.
                    final String ext = outPath.substring(outPath.lastIndexOf(".") + 1);
                    if (ext.equals("m4r")) {
                        audioProcessor.command += " -f ipod -acodec aac";
                    } else if (ext.equals("amr")) {
                        // AMR takes 8000 Hz only, so that rate replaces the 44100 set above.
                        audioProcessor.command = audioProcessor.command.replace(" -ar 44100", " -ar 8000");
                    }

                    // -vn and the quoted output path close the command, after any format options
                    // added above.
                    audioProcessor.command += " -vn \"" + outPath + "\"";
                    final ConvertTask convertTask = new ConvertTask(audioProcessor, outPath, callback);
                    convertTask.start();
                } else {
                    // Failure is also moved to the UI thread, since exportFailed dismisses the
                    // progress and shows a message.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            exportFailed();
                        }
                    });
                }
            }
        };
    }

    /**
     * Both failure paths call this, and both call it on the UI thread.
     */
    private void exportFailed() {
        activity.dismissProgress();
        com.telnevan.bravevel.Addtions.MessageUtil.showMessage(activity, activity.getString(R.string.export_failed));
    }
}
