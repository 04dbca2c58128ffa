/*
 * Shows a level slider for lowering an audio file's quality and, on confirm, turns the level into
 * ffmpeg output options for sample rate, bit rate and channel count. setSongInDevice must run
 * before any confirm. It stores the song, probes the file with ffprobe, and fills the source
 * fields that the confirm handler scales down. The confirm handler shows progress through the
 * listener, which it casts to ResultCallback. It then hands the options to a CompressTask thread,
 * which reports the result and hides progress.
 */
package com.telnevan.bravevel.Result.Effect;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.huawei.R;
import com.arthenica.mobileffmpeg.Config;

import app.audio.engine.AudioTrack2;
import probe.MediaInformation;
import probe.StreamInfo;
import tasks.SetTitleTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompressEffectView extends EffectView {
    public SeekBar levelSeek;
    public TextView levelLabel;
    public TextView titleText;
    /**
     * Source properties filled by setSongInDevice, with the bit rate kept in kbps. They hold
     * 44100, 128 and 2 when probing gives nothing usable.
     */
    public int sourceSampleRate;
    public int sourceBitRate;
    public int sourceChannels;

    public CompressEffectView(@NonNull Context context) {
        super(context);
        LayoutInflater inf = LayoutInflater.from(context);
        inf.inflate(R.layout.effectcompressview, this);

        View confirmBtn = findViewById(R.id.confirmBtn);
        confirmBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ResultCallback) listener).showProgress();
                // progress / 20 + 1 is the level shown. For example, progress 25 gives level 2, so
                // ratio is 0.5.
                double ratio = 1 / (1.0 * (levelSeek.getProgress() / 20 + 1));
                int sampleRate = 0;
                int bitRate = 0;
                // The scaled rates are truncated toward zero. For example, 44100 at level 2 gives
                // 22050 and 128 gives 64.
                int newSampleRate = (int) (sourceSampleRate * ratio);
                int newBitRate = (int) (sourceBitRate * ratio);
                // Adding 0.5 rounds to the nearest count. Stereo at level 1 gives 2.5, so 2; at
                // level 2 it gives 1.5, so 1. Mono at level 5 gives 0.7, so 0, which the clamp
                // below lifts to 1.
                int newChannels = (int) (sourceChannels * ratio + 0.5);
                final int[] sample_rates = {8000, 11025, 16000, 22050, 32000, 44100, 48000};
                final int[] bit_rates = {64, 96, 128, 192, 256, 320};
                // take the largest standard value below the scaled one, else the lowest (by the
                // limits below)
                for (int ll : sample_rates)
                    if (newSampleRate > ll)
                        sampleRate = ll;
                // The comparison is strict, so a value equal to a table entry takes the entry
                // below it. 22050 maps to 16000, and 64 matches no bit-rate entry, so it becomes
                // the lowest, 64.
                for (int ll : bit_rates)
                    if (newBitRate > ll) {
                        bitRate = ll;
                    }
                // The clamps keep the channel count in 1..2 and lift rates that no table entry was
                // below to the table minimum.
                if (newChannels < 1) newChannels = 1;
                if (newChannels > 2) newChannels = 2;
                // sampleRate is still 0 when the scaled rate is 8000 or less, so it becomes 8000
                // here.
                if (sampleRate < 8000) sampleRate = 8000;
                if (bitRate < 64) bitRate = 64;
                String inputPath = song.path;
                String outputName = AppFiles.makeOutputName(inputPath);


                File cacheDir = AppFiles.getOutputDir(context);
                // Worked example with the defaults and progress 40: " -ar 11025 -b 64k -ac 1".
                // The bit rate is given in kbps through the k suffix.
                String filter = " -ar " + sampleRate + " -b " + bitRate + "k -ac " + newChannels;
                // The conversion runs on its own thread, so the click returns at once. The task
                // hides progress when the processor reports back.
                new CompressTask(CompressEffectView.this,inputPath, cacheDir, outputName, filter).start();


            }
        });
        // The title view uses an id from androidx.media's resources. setSongInDevice and
        // CompressTask post titles to it.
        titleText = findViewById(androidx.media.R.id.line1);
        levelSeek = findViewById(R.id.seekBar1);
        levelLabel = findViewById(R.id.label1);
        levelSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Uses the same level formula as the confirm handler: progress 0..19 shows level1
                // and 20..39 shows level2.
                int level = seekBar.getProgress() / 20 + 1;
                levelLabel.setText("level" + level);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public void setSongInDevice(AudioTrack2 song) {
        super.setSongInDevice(song);
        String path = song.path;
        // The title is set through a task posted to the view's queue, so it runs later on the UI
        // thread.
        this.titleText.post(new SetTitleTask(this, path));

        String bit_rate;
        // These defaults stay when ffprobe fails, the JSON does not parse or the fields are
        // missing.
        sourceBitRate = 128;
        sourceSampleRate = 44100;
        sourceChannels = 2;
        String inputPath = song.path;

        MediaInformation info;
        // ffprobe prints the container format and every stream as JSON and logs only errors. The
        // printed text is read back from Config afterward.
        String[] ffprobeArgs = {"-v", "error", "-hide_banner", "-print_format", "json", "-show_format", "-show_streams", "-i", inputPath};
        // The probe runs on the calling thread. Only return code 0 leads to parsing; any other
        // code logs the output as a warning.
        int rc = Config.nativeFFprobeExecute(ffprobeArgs);
        info = null;
        if (rc == 0) {
            String jsondata = Config.getLastCommandOutput();
            try {

                // use JSONObject
                JSONObject jsonObject = new JSONObject(jsondata);
                JSONArray streams;

                streams = jsonObject.optJSONArray("streams");
                // Entries in the streams array that are not JSON objects are skipped.
                List<StreamInfo> streamList = new ArrayList<StreamInfo>();

                if (streams != null) {
                    for (int index = 0; index < streams.length(); index++) {
                        JSONObject stream = streams.optJSONObject(index);
                        if (stream != null) {
                            streamList.add(new StreamInfo(stream));
                        }
                    }
                }
                info = new MediaInformation(jsonObject, streamList);

            } catch (JSONException e) {
                // On a parse error info stays null, so the defaults remain.
                Log.e("mobile-ffmpeg", "MediaInformation parsing failed.", e);
                e.printStackTrace();
            }
        } else {
            Log.w("mobile-ffmpeg", Config.getLastCommandOutput());
        }
        if (info != null) {
            JSONObject format;
            format = info.properties.optJSONObject("format");
            // The container's overall bit rate is read first. An audio stream's own bit_rate below
            // replaces it when present and positive.
            if (format != null && format.has("bit_rate"))
                bit_rate = format.optString("bit_rate");
            else bit_rate = null;
            // ffprobe gives bits per second; the table and the k suffix take kbps.
            if (bit_rate != null&&Integer.parseInt(bit_rate)>0) sourceBitRate=Integer.parseInt(bit_rate)/1000;

            List<StreamInfo> streams = info.streams;
            if (streams != null) {

                String sampleRate;
                // Each audio stream overwrites the fields, so with several audio streams the last
                // one wins. Only a layout of exactly mono changes the channel count; any other
                // layout leaves 2.
                for (StreamInfo stream : streams) {
                    String type = stream.getType();
                    if (type != null && type.equals("audio")) {
                        sampleRate = stream.getField("sample_rate");
                        if (sampleRate != null&&Integer.parseInt(sampleRate)>0) sourceSampleRate=Integer.parseInt(sampleRate);
                        String channelLayout = stream.getField("bit_rate");
                        // Converted to kbps by integer division. For example, 192000 becomes 192
                        // and 999 becomes 0.
                        if (channelLayout != null&&Integer.parseInt(channelLayout)>0) sourceBitRate=Integer.parseInt(channelLayout)/1000;
                        channelLayout = stream.getField("channel_layout");
                        if(channelLayout!=null&&channelLayout.equals("mono"))sourceChannels=1;
                    }
                }
            }
        }

    }

}
