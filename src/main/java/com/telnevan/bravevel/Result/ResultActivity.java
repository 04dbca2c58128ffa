package com.telnevan.bravevel.Result;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.EvveZo.myRecycleradatper;
import com.telnevan.bravevel.huawei.R;

import app.audio.engine.AudioTrack2;
import app.intents.StoreClient;
import app.rating.RatingDialogHelper;
import app.result.ui.CommentRatingCallback;
import app.result.ui.FeedbackCallback;
import app.result.ui.FinishClickListener;
import app.result.ui.MoveResultsTask;
import app.result.ui.SaveResultListener;
import app.util.MimeTypes;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the results folder. A tapped row opens with its seek bar and action buttons; the open row
 * is selectedIndex. After an export the "strPath" extra names the new file, which opens once the
 * list is loaded.
 */
public class ResultActivity extends BaseAvtivity {
    public List<AudioTrack2> tracks = new ArrayList<>();
    public int selectedIndex = -1;
    public myRecycleradatper adapter;
    public RecyclerView recyclerView;
    public String strPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        CNiaoToolBar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new myRecycleradatper(this, tracks);
        adapter.itemClickListener = new ResultActivityItemHandler(this);
        adapter.itemLongClickListener = new ResultActivityActionHandler(this);
        adapter.showSelectState = false;
        recyclerView.setAdapter(adapter);
        strPath = getIntent().getStringExtra("strPath");
        loadResults();
        if (strPath != null) askRating();
    }

    /**
     * After an export (the editor counts the "save" event): once the rate conditions hold, shows the star
     * rating. A rate-dialog button then resets the count (SaveResultListener) unless a high rating
     * put its own handler there.
     */
    public void askRating() {
        StoreClient client = StoreClient.getInstance(this);
        if (client.meetsConditions()) {
            client.session.callbackRef = new SoftReference<>(new SaveResultListener(this));
            RatingDialogHelper helper = RatingDialogHelper.create(this);
            helper.buildRatingDialog(new CommentRatingCallback(this, helper), new FeedbackCallback(this)).show();
        }
    }

    /** Stops playback and reads the results folder again on a worker thread. */
    public void loadResults() {
        stopPlayer();
        showProgress();
        new Thread(new MoveResultsTask(this)).start();
    }

    /** Called on the UI thread once tracks holds the folder: opens the row of strPath. */
    public void onResultsLoaded() {
        selectedIndex = -1;
        for (int i = 0; i < tracks.size(); i++) {
            if (tracks.get(i).path.equals(strPath)) {
                selectedIndex = i;
                tracks.get(i).decoded = true;
                recyclerView.scrollToPosition(i);
            }
        }
    }

    public void stopPlayer() {
        adapter.stopProgressTimer();
        adapter.player.reset();
        adapter.playingPosition = -1;
    }

    public static Uri uriOf(ResultActivity activity, File file) {
        return FileProvider.getUriForFile(activity, "com.telnevan.bravevel.huawei.provider", file);
    }

    public static void share(ResultActivity activity) {
        File file = new File(activity.tracks.get(activity.selectedIndex).path);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(MimeTypes.getMimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uriOf(activity, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.result_share)));
    }

    /** Sets the open row as the phone's ringtone; without the settings permission asks for it first. */
    public static void setAsRingtone(ResultActivity activity) {
        if (!Settings.System.canWrite(activity)) {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
            return;
        }
        File file = new File(activity.tracks.get(activity.selectedIndex).path);
        RingtoneManager.setActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE, uriOf(activity, file));
        MessageUtil.showToast(activity, R.string.result_ring_set);
    }

    /** Menu labels other than the five known ones: the list is read again. */
    public static void handleOtherAction(ResultActivity activity) {
        activity.loadResults();
    }

    public void deleteSelected() {
        AudioTrack2 track = tracks.get(selectedIndex);
        if (new File(track.path).delete()) {
            stopPlayer();
            tracks.remove(selectedIndex);
            selectedIndex = -1;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 comes from the result editor with the new file, 100 from the effects screen
        if (requestCode == 1001 && (resultCode == 99 || resultCode == 100)) {
            if (resultCode == 99 && data != null) strPath = data.getStringExtra("path");
            loadResults();
        }
    }

    @Override
    public void onDestroy() {
        stopPlayer();
        adapter.player.release();
        super.onDestroy();
    }
}
