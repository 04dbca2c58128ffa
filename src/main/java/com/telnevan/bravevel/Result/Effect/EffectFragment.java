/*
 * Builds the effect screen: a player for the original track, one effect editor chosen by
 * effectType, and a DenoiseView with confirm and cancel actions. The activity must set sourceSong,
 * effectType and host before onCreateView runs. Each editor reports its processed file through a
 * ResultCallback, which stores outputPath and resultSong. Confirming in the DenoiseView exports
 * outputPath beside the source file and lets EffectDoneListener close the activity.
 */
package com.telnevan.bravevel.Result.Effect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.MyPlayerBar;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.EvveZo.AudioProcessor;
import com.telnevan.bravevel.Result.Denoise.DenoiseView;
import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioTrack2;

import java.io.File;

public class EffectFragment extends Fragment {
    public EffectHost host;
    public LinearLayout baseContainer, playContainer;
    public MyPlayerBar oriPlayer;
    public MyPlayerBar resultPlayer;
    public AudioTrack2 sourceSong, resultSong;
    public int effectType;
    public String outputPath;
    public DenoiseView denoiseView;
    public EffectView effectView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_denoise_process, container, false);
        baseContainer = view.findViewById(R.id.baseContainer);
        playContainer = view.findViewById(R.id.playContainer);

        oriPlayer = view.findViewById(R.id.oriPlayer);
        oriPlayer.setTitle(getString(R.string.Denoise_oriplayer));
        oriPlayer.setSongInDevice(sourceSong);
        // Created without being added to a container. onCancel removes it from playContainer.
        resultPlayer = new MyPlayerBar(getContext(), null, 0);
        denoiseView = new DenoiseView(getContext());


        // effectType 0 to 3 picks the equalizer, fade, compress or post-process editor.
        if (effectType == 0) {
            effectView = new EqualizerView(getContext());
        } else if (effectType == 1) {
            effectView = new FadeView(getContext());
        } else if (effectType == 2) {
            effectView = new CompressEffectView(getContext());
        } else if (effectType == 3) {
            effectView = new PostProcessView(getContext());
        }
        // For CompressEffectView this call runs ffprobe synchronously, on the thread that builds
        // the view.
        effectView.setSongInDevice(sourceSong);
        if (effectView != null) {
            baseContainer.addView(effectView);
        }
        // Every editor casts its listener to ResultCallback, so the listener has to be of that
        // type.
        effectView.setListener(new ResultCallback(this));


        denoiseView.setListener(new DenoiseView.DenoiseListener() {
            @Override
            public void onConfirm() {
                // host has to be an EffectActivityCallback. Its activity supplies the song path,
                // and its type picks the export tag.
                EffectActivity.EffectActivityCallback callback = (EffectActivity.EffectActivityCallback) host;
                // The export starts only when checkProOrShowDialog returns true.
                if (PubgApplication.instance.checkProOrShowDialog(callback.activity)) {
                    String outputName = AppFiles.makeOutputName(callback.activity.song.path);
                    File file = new File(callback.activity.song.path);
                    File parentFile = file.getParentFile();
                    // Progress is dismissed by EffectDoneListener once the export reports. Type 0
                    // passes "equalizer" as the tag; every other type passes an empty string.
                    callback.activity.showProgress();
                    // the result is written next to the source file
                    AudioProcessor.INSTANCE.export("", new File(outputPath), parentFile, callback.type == 0 ? "equalizer" : "", outputName, null, new EffectDoneListener(callback));
                }
            }

            @Override
            public void onCancel() {
                baseContainer.removeView(denoiseView);
                playContainer.removeView(resultPlayer);
            }
        });
        return view;
    }

    @Override
    public void onPause() {
        // The null checks cover a pause that arrives before onCreateView has created the players.
        if (oriPlayer != null) {
            oriPlayer.pause();
        }
        if (resultPlayer != null) {
            resultPlayer.pause();
        }
        super.onPause();
    }

    /**
     * Declares no methods. Callers cast it to EffectActivity.EffectActivityCallback to reach the
     * activity.
     */
    public interface EffectHost {
    }
}
