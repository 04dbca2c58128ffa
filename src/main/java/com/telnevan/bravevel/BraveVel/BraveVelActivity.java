/*
 * Runs the multi-track audio editor screen. onCreate binds the views and gets the track list
 * either from intent extras or from a saved ProjectEntry. A background thread then opens a decoder
 * for each track, and the UI thread builds the segment list, playback objects, saved clips and EQ.
 * Clips from the list are pasted onto editorView's top, middle and bottom tracks, and recording
 * inserts at the current scroll offset through a bound RecordingService. audioPlayer gets the
 * editor's three track lists for playback and export, and quitting or exporting copies the EQ into
 * projectEntry and saves it through ProjectStore.
 */
package com.telnevan.bravevel.BraveVel;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.Addtions.AppFiles;
import com.telnevan.bravevel.Addtions.CNiaoToolBar;
import com.telnevan.bravevel.Addtions.MessageUtil;
import com.telnevan.bravevel.BraveVel.BraveVelView.BraveVelView;
import com.telnevan.bravevel.BraveVel.SegmentDialog.SongTimeBottomDialog;
import com.telnevan.bravevel.BraveVel.record.RecordingService;
import com.telnevan.bravevel.BaseAvtivity;
import com.telnevan.bravevel.JniTest;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;
import com.anythink.interstitial.api.ATInterstitial;

import app.audio.engine.AudioEngine;
import app.audio.engine.AudioTrack2;
import app.audio.engine.EncodeOptions;
import app.audio.engine.EqSettings;
import app.audio.engine.EqSettingsSnapshot;
import app.bravevel.listeners.CheckToggleListener;
import app.bravevel.listeners.EditorViewListener;
import app.bravevel.listeners.FullscreenClickListener;
import app.bravevel.listeners.FxButtonListener;
import app.bravevel.listeners.GuideDialogRunnable;
import app.bravevel.listeners.InterstitialAdListener;
import app.bravevel.listeners.NoOpRunnable;
import app.bravevel.listeners.PlaybackCallbackSetter;
import app.bravevel.listeners.PlayToggleClickListener;
import app.bravevel.listeners.RecordButtonClickListener;
import app.bravevel.listeners.RecordingServiceConnection;
import app.bravevel.listeners.SaveClickListener;
import app.bravevel.listeners.SongTimeDismissListener;
import app.bravevel.listeners.StopClickListener;
import logging.AppLogger;
import app.audio.player.AudioPlayer;
import common.Preferences;
import v.ProjectEntry;
import util.ProjectStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BraveVelActivity extends BaseAvtivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Previews a single segment from the list; it is created on the UI thread after the background
     * decode, so it is null until then.
     */
    public PlaybackController playbackController;
    /**
     * Adapter over segmentList. Its ItemListener drives pasting, trimming and previewing of
     * segments.
     */
    public myBraveVelRecycleradatper editorAdapter;
    /**
     * Tracks handed to this screen, in intent order. segmentList keeps only those whose decoder
     * opened, so indices in the two lists can differ.
     */
    public ArrayList<AudioTrack2> songList;
    /**
     * Index into segmentList of the segment being previewed, or -1 when none is selected.
     */
    public int selectedIndex;
    public ImageView playButton;
    public TextView fxButton;

    /**
     * One AudioEngine per decodable track in songList. It is filled on the background thread and
     * read by the adapter and by project recovery.
     */
    public List<AudioEngine> segmentList;
    public RecyclerView segmentRecycler;
    /**
     * Plays and exports the mixed editor tracks and owns the EQ settings in effects; it is null
     * until the background load finishes.
     */
    public AudioPlayer audioPlayer;
    public CNiaoToolBar toolBar;
    public BraveVelView editorView;
    public SaveItemRecyclerAdatper saveItemAdapter;
    public RecyclerView saveRecyclerView;
    /**
     * Project being edited; it is saved on quit, on export and when a new project is created from
     * intent extras.
     */
    public ProjectEntry projectEntry;
    public String outputName;
    public String tempWavPath;
    public String saveFormat;
    public ATInterstitial interstitialAd;

    //records
    public RecordingService recordingService;
    /**
     * Holds what bindService returned when the record dialog opened.
     */
    public boolean isServiceBound = false;
    public boolean isRecording = false;
    public Chronometer recordChronometer;
    public String recordTitle;
    public String recordFilePath;
    public ImageButton fullScreenButton;
    public boolean isFullScreen;
    /**
     * Both timer pairs are only cancelled and cleared here in onDestroy; nothing in this class
     * starts them.
     */
    public Timer hintTimer;
    public TimerTask hintTask;
    public Timer progressTimer;
    public TimerTask progressTask;
    public LinearLayout volumeGroup;
    public View volumeBar1;
    public View volumeBar2;
    public View volumeBar3;
    public View volumeBar4;
    public View volumeBar5;
    public View volumeBar6;
    public View volumeBar7;
    public View volumeBar8;
    public AlertDialog saveDialog;
    public LinearLayoutManager layoutManager;
    public int dotPhase = 0;

    /**
     * Toggles FLAG_FULLSCREEN through the window attributes and adds or clears
     * FLAG_LAYOUT_NO_LIMITS with it. Only onConfigurationChanged calls this, so the window state
     * follows the orientation.
     */
    public final void setWindowFullScreen(boolean fullScreen) {
        if (fullScreen) {
            // 进入全屏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            // 退出全屏
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * The current EQ is copied into the project and the project is saved before exporting. The
     * processor's tracks and paths must be set before ExportThread starts, since the task reads
     * them.
     */
    public final void resumeAfterAd() {
        // The copy is skipped if audioPlayer or the project's EQ snapshot is null, but the save
        // below still runs.
        if (projectEntry != null && projectEntry.eqSettings != null && this.audioPlayer != null) {
            projectEntry.eqSettings.copyFrom(this.audioPlayer.effects);
        }
        ProjectStore.Holder.INSTANCE.save(projectEntry, this.editorView.topTrack, this.editorView.middleTrack, this.editorView.bottomTrack);
        // The progress indicator is shown before the export thread starts, and this method never
        // dismisses it.
        this.showProgress();

        // The output goes in the cache dir under a name from AppFiles.getUniqueFileName. Intermediate
        // files go in cache/tmp.
        String fileName = AppFiles.getUniqueFileName(getCacheDir(), "tmp.mp3");
        // The file name is generated, and the path joins the cache directory and that name with a
        // slash, for example cacheDir/name.
        String exportPath = getCacheDir().getAbsolutePath() + "/" + fileName;
        String workPath = getCacheDir().getAbsolutePath() + "/tmp";

        // These are the same list objects the editor holds, not copies, so later edits in
        // editorView reach the player too.
        audioPlayer.primarySegments = this.editorView.topTrack;
        audioPlayer.secondarySegments = this.editorView.middleTrack;
        audioPlayer.tertiarySegments = this.editorView.bottomTrack;
        audioPlayer.outputPath = exportPath;
        audioPlayer.tempPath = workPath;
        // ExportThread is an inner class of AudioPlayer, so it is created from this player
        // instance and reads the fields set just above.
        audioPlayer.new ExportThread().start();
    }

    /**
     * The back key opens this dialog when the fragment back stack is empty. OK saves the EQ and
     * tracks and then finishes the activity. Cancel only closes the dialog and leaves the editor
     * unchanged.
     */
    public final void showQuitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(getString(R.string.tips_sure_quite));
        builder.setPositiveButton(getString(R.string.title_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (projectEntry != null && projectEntry.eqSettings != null && audioPlayer != null) {
                    projectEntry.eqSettings.copyFrom(audioPlayer.effects);
                }
                ProjectStore.Holder.INSTANCE.save(projectEntry, editorView.topTrack, editorView.middleTrack, editorView.bottomTrack);

                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.title_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            segmentRecycler.setVisibility(View.GONE);
            this.editorView.compactLayout = true;
            setWindowFullScreen(true);
        }
        else {
            this.editorView.compactLayout = false;
            segmentRecycler.setVisibility(View.VISIBLE);
            setWindowFullScreen(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bravevel);

        this.isFullScreen = false;
        ConstraintLayout layout = findViewById(R.id.editLayout);
        toolBar = findViewById(R.id.toolbar);
        segmentRecycler = findViewById(R.id.recy_list);
        fullScreenButton = findViewById(R.id.btnFullScreen);
        fullScreenButton.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View view) {
                // Switching to full screen is a pro feature: checkProOrShowDialog returns false
                // and shows its own dialog when the user may not use it.
                if (!PubgApplication.instance.checkProOrShowDialog(BraveVelActivity.this)) {
                    return;
                }
                // Only the requested orientation and the icon change here. Any layout change
                // happens in onConfigurationChanged when the new orientation is reported.
                if (!isFullScreen) {
                    // 强制转为横屏
                    BraveVelActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    fullScreenButton.setImageDrawable(getDrawable(R.drawable.exit_fullscreen));
                    isFullScreen = true;
                } else {
                    isFullScreen = false;
                    // 强制转为竖屏
                    BraveVelActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    fullScreenButton.setImageDrawable(getDrawable(R.drawable.enter_fullscreen));
                }
            }
        });
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolBar.setNavigationOnClickListener(new FullscreenClickListener(this));
        toolBar.setRightButtonOnClickListener(new SaveClickListener(this));
        this.editorView = findViewById(R.id.editorview);
        this.playButton = findViewById(R.id.playbtn);

        fxButton = findViewById(R.id.fxBtn);

        ImageView recordButton = findViewById(R.id.recordbtn);
        recordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final BraveVelActivity context = BraveVelActivity.this;
                // Playback is stopped first so the dialog and recording do not compete with editor
                // audio.
                context.stopPlayback();
                // The insert point is the editor's scroll offset, compared in the same units as
                // the clips' startOffset and trim values.
                long scrollOffset = BraveVelActivity.this.editorView.scrollOffset;

                // a track is free when no clip covers the current position
                boolean topFree = true;
                for (int i = 0; i < BraveVelActivity.this.editorView.topTrack.size(); i++) {
                    AudioEngine Asource = BraveVelActivity.this.editorView.topTrack.get(i);
                    // A clip covers the half-open range [startOffset, startOffset + trimEnd -
                    // trimStart). With startOffset 1000, trimEnd 5000 and trimStart 1000,
                    // positions 1000 to 4999 are covered and 5000 is free. The same test is
                    // repeated for the middle and bottom tracks.
                    if (Asource.trimEnd - Asource.trimStart + Asource.startOffset > scrollOffset && scrollOffset >= Asource.startOffset) {
                        topFree = false;
                        break;
                    }
                }
                // In trackMode 1 only the top track is checked. With the three-track mode, a free
                // slot on any track is enough; with top and middle covered and bottom free,
                // hasSpace is true.
                boolean hasSpace = topFree;
                if (BraveVelActivity.this.editorView.trackMode != 1) {
                    boolean middleFree = true;
                    for (int i = 0; i < BraveVelActivity.this.editorView.middleTrack.size(); i++) {
                        AudioEngine Asource = BraveVelActivity.this.editorView.middleTrack.get(i);
                        if (Asource.trimEnd - Asource.trimStart + Asource.startOffset > scrollOffset && scrollOffset >= Asource.startOffset) {
                            middleFree = false;
                            break;
                        }
                    }
                    boolean bottomFree = true;
                    for (int i = 0; i < BraveVelActivity.this.editorView.bottomTrack.size(); i++) {
                        AudioEngine Asource = BraveVelActivity.this.editorView.bottomTrack.get(i);
                        if (Asource.trimEnd - Asource.trimStart + Asource.startOffset > scrollOffset && scrollOffset >= Asource.startOffset) {
                            bottomFree = false;
                            break;
                        }
                    }
                    hasSpace = topFree || middleFree || bottomFree;
                }
                if (hasSpace) {
                    // Without RECORD_AUDIO the permission is requested with request code 1 and the
                    // handler returns. No dialog opens, so the user has to tap record again after
                    // granting.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        // 如果没有录制音频权限
                        ActivityCompat.requestPermissions(context,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, 1);
                        return;
                    }

                    LayoutInflater inflater = context.getLayoutInflater();
                    // The layout is inflated with a null parent because it becomes the dialog's
                    // content view.
                    @SuppressLint("InflateParams") final View dialogView = inflater.inflate(R.layout.record_dialog_layout, null);
                    final AlertDialog dialog = new AlertDialog.Builder(context).setView(dialogView).create();// 初始化对话框
                    // The dialog cannot be cancelled, so it closes only through the close and
                    // record listeners that receive it below.
                    dialog.setCancelable(false);
                    dialog.show();// 显示对话框
                    context.volumeGroup = dialogView.findViewById(R.id.volumngroup);
                    volumeBar1 = dialogView.findViewById(R.id.volumn1);
                    volumeBar2 = dialogView.findViewById(R.id.volumn2);
                    volumeBar3 = dialogView.findViewById(R.id.volumn3);
                    volumeBar4 = dialogView.findViewById(R.id.volumn4);
                    volumeBar5 = dialogView.findViewById(R.id.volumn5);
                    volumeBar6 = dialogView.findViewById(R.id.volumn6);
                    volumeBar7 = dialogView.findViewById(R.id.volumn7);
                    volumeBar8 = dialogView.findViewById(R.id.volumn8);
                    View volumeBar9 = dialogView.findViewById(R.id.volumn9);
                    // The bars are ordered by number from 5 outward (5, 4, 6, 3, ... 9). This list
                    // and the two colours go to the service connection, which colours the bars.
                    final List<View> bars = Arrays.asList(volumeBar5, volumeBar4, volumeBar6, volumeBar3,
                            volumeBar7, volumeBar2, volumeBar8, volumeBar1, volumeBar9);
                    final int activeColor = ContextCompat.getColor(context, R.color.springgreen);
                    final int inactiveColor = ContextCompat.getColor(context, R.color.gray);
                    RadioButton recordMarkRadio = dialogView.findViewById(R.id.rb_2);
                    recordMarkRadio.setChecked(false);
                    // A one-element array lets CheckToggleListener and RecordButtonClickListener
                    // share one mutable flag that both can change.
                    final boolean[] useMark = new boolean[1];
                    useMark[0] = false;
                    recordMarkRadio.setOnClickListener(new CheckToggleListener(context, useMark, recordMarkRadio));

                    recordChronometer = dialogView.findViewById(androidx.media.R.id.chronometer);
                    isRecording = false;
                    final TextView statusText = dialogView.findViewById(androidx.media.R.id.time);// 显示状态的TextView
                    final ImageView recordBtn = dialogView.findViewById(R.id.recordBtn);
                    recordFilePath = null;

                    final Intent intent = new Intent(context, RecordingService.class);
                    RecordingServiceConnection connection =
                            new RecordingServiceConnection(context, bars, activeColor, inactiveColor);
                    // BIND_AUTO_CREATE starts the service if it is not running. The connection and
                    // the intent are also passed to the stop and record listeners so they can act
                    // on the same binding.
                    isServiceBound = bindService(intent, connection, Context.BIND_AUTO_CREATE);
                    volumeGroup.setVisibility(View.INVISIBLE);
                    recordMarkRadio.setVisibility(View.VISIBLE);
                    // The scroll offset is taken once, when the dialog opens, and this value goes
                    // to the record listener, so scrolling later does not move the insert point.
                    final long currentByteIndex = BraveVelActivity.this.editorView.scrollOffset;
                    dialogView.findViewById(R.id.closeBtn).setOnClickListener(
                            new StopClickListener(context, connection, intent, dialog));
                    // 开始按钮的点击事件
                    recordBtn.setOnClickListener(new RecordButtonClickListener(
                            context,
                            recordBtn,
                            useMark,
                            currentByteIndex,
                            recordMarkRadio,
                            statusText,
                            intent,
                            connection,
                            dialog));
                } else {
                    // Every track that is checked already has a clip covering the scroll position,
                    // so there is nowhere to insert a recording.
                    MessageUtil.showMessage(context, context.getString(R.string.no_insert_space));
                }
            }
        });



        // If this activity is the package's launch component, it builds a one-track list from a
        // fixed cache path instead of reading intent extras.
        ComponentName component = getApplication().getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent();
        if (getComponentName().toString().equals(component.toString())) {
            AppLogger.log("-version");
            songList = new ArrayList();
            AudioTrack2 newclip = new AudioTrack2();
            newclip.path = "/data/user/0/com.telnevan.bravevel.huawei/cache/dongdongdong2(1).wav";
            newclip.duration = 7000L;
            songList.add(newclip);
            // The same list is passed as the first two constructor arguments, with no EQ snapshot.
            projectEntry = new ProjectEntry(songList, songList, null);

            new Handler().postDelayed(new NoOpRunnable(this), 3000);
        } else {
            // The editor is opened either with a fresh "inList" of tracks, plus "oriList" and
            // "nextType", or with an existing "project" extra.
            Intent intent = getIntent();
            String trackMode = intent.getStringExtra("nextType");
            songList = (ArrayList)intent.getSerializableExtra("inList");
            if (songList == null) {
                // Without "inList", the "project" extra is cast directly, so the intent must carry
                // one of the two. The track list and mode then come from the saved project.
                projectEntry = (ProjectEntry) intent.getSerializableExtra("project");
                songList = projectEntry.tracks;
                trackMode = projectEntry.nextType;
            }
            else {
                ArrayList oriList = (ArrayList)intent.getSerializableExtra("oriList");
                if (songList != null) {
                    projectEntry = new ProjectEntry(songList, oriList, null);
                    projectEntry.nextType = trackMode;
                    ProjectStore store = ProjectStore.Holder.INSTANCE;
                    // A new project is put at the front of the store's list, marked dirty and
                    // saved right away with editorView's current tracks.
                    store.projects.add(0, projectEntry);
                    store.dirty = true;
                    store.save(projectEntry, editorView.topTrack, editorView.middleTrack, editorView.bottomTrack);
                }
            }
            // Only the string "1" selects trackMode 1. A null or any other value gives trackMode
            // 3, the mode the record button checks on all three tracks.
            if (trackMode==null || !trackMode.equals("1")) {
                this.editorView.trackMode = 3;
            }
            else {
                this.editorView.trackMode = 1;
            }
        }
        // Shown before the worker thread starts; dismissProgress runs as the last step of the
        // UI-thread setup below.
        showProgress();

        final boolean unlocked = PubgApplication.instance.proUnlocked;
        new Thread() {
            public void run() {
                // The list is replaced, not cleared, and it is assigned before the UI-thread block
                // reads it.
                BraveVelActivity.this.segmentList = new ArrayList();
                for (int i = 0; i < BraveVelActivity.this.songList.size(); i++) {
                    AudioTrack2 song = BraveVelActivity.this.songList.get(i);
                    AudioEngine segment = new AudioEngine();
                    segment.track = song;
                    segment.openDecoder();
                    // Tracks whose decoder fails to open are left out, so the list can be shorter
                    // than songList.
                    if (segment.decoder != null) {
                        BraveVelActivity.this.segmentList.add(segment);
                    }
                 }
                // playbackController, audioPlayer and the adapter are only created in this
                // block. Until it runs they are null, which is why stopPlayback and onDestroy
                // check them.
                BraveVelActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        editorAdapter = new myBraveVelRecycleradatper(BraveVelActivity.this, segmentList);
                        segmentRecycler.setAdapter(editorAdapter);
                        layoutManager = new LinearLayoutManager(BraveVelActivity.this);
                        segmentRecycler.setLayoutManager(layoutManager);
                        segmentRecycler.setHasFixedSize(true);
                        segmentRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                            @Override
                            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                                super.getItemOffsets(outRect, view, parent, state);
                                // Each item gets 4 px of space on its left and right and none
                                // above or below.
                                outRect.set(4, 0, 4, 0);
                            }
                        });
                        segmentRecycler.setItemAnimator(new DefaultItemAnimator());
                        editorAdapter.listener = new myBraveVelRecycleradatper.ItemListener() {
                            @Override
                            public void onItemAction(View view, final int position) {
                                // Without pro, pasting is refused once the editor holds 3 or more
                                // clips: with 3 clips placed, a fourth opens the upgrade screen
                                // and nothing is added.
                                if (!PubgApplication.instance.proUnlocked && editorView.getCount() >= 3) {
                                    PubgApplication.instance.openUpgrade(BraveVelActivity.this);
                                    return;
                                }
                                // The store is marked dirty before the paste so the change is
                                // saved by the next save call.
                                ProjectStore.Holder.INSTANCE.dirty = true;
                                stopPlayback();
                                AudioEngine Asource = segmentList.get(position);

                                BraveVelActivity.this.editorView.pasteClip(Asource);
                                BraveVelActivity.this.editorView.invalidate();
                                Asource.track.selected = false;
                                // The pasted segment is deselected, and so is the old selection if
                                // it is a different valid index. Only the old index is refreshed
                                // in the adapter.
                                if (selectedIndex != position && selectedIndex >= 0) {
                                    segmentList.get(selectedIndex).track.selected = false;
                                }
                                editorAdapter.notifyItemChanged(selectedIndex);
                            }

                            @Override
                            public void onSeekingChanged(final int position, final boolean left) {
                                stopPlayback();
                                final AudioEngine Asource = segmentList.get(position);

                                long originalTime;
                                long minTime;
                                long maxTime;
                                // The right edge edits totalLength within [position, duration].
                                // The left edge edits position within [0, totalLength], so each
                                // edge stays on its own side of the other.
                                if (!left) {
                                    originalTime = Asource.track.totalLength;
                                    minTime = Asource.track.position;
                                    maxTime = Asource.track.duration;
                                }
                                else {
                                    originalTime = Asource.track.position;
                                    minTime = 0;
                                    maxTime = Asource.track.totalLength;
                                }
                                // The dialog gets only the start value and the upper bound; the
                                // lower bound and the side go to the dismiss listener, which
                                // applies the result.
                                SongTimeBottomDialog songTimeDialogFragment = new SongTimeBottomDialog();
                                songTimeDialogFragment.originalTime = originalTime;
                                songTimeDialogFragment.maxTime = maxTime;
                                songTimeDialogFragment.show(getSupportFragmentManager(), "base_bottom_dialog");
                                songTimeDialogFragment.dismissListener =
                                        new SongTimeDismissListener(
                                                BraveVelActivity.this,
                                                songTimeDialogFragment,
                                                originalTime,
                                                minTime,
                                                maxTime,
                                                left,
                                                Asource,
                                                position);
                                Asource.track.selected = false;
                                if (selectedIndex != position && selectedIndex >= 0) {
                                    segmentList.get(selectedIndex).track.selected = false;
                                }
                                editorAdapter.notifyItemChanged(selectedIndex);
                            }

                            @Override
                            public void onPressDownClicked(int pos, long position) {
                                selectSegment(BraveVelActivity.this, pos, position);
                            }

                            @Override
                            public void onPauseClicked(int pos) {
                                stopPlayback();
                            }

                            @Override
                            public void onSeekBarClicked(int pos, long timeUs) {}

                            @Override
                            public void onAudioSeek(int pos, long timeUs) {}

                            @Override
                            public void onItemClicked(int pos) {}

                            @Override
                            public void onItemLongClicked(View item, int pos) {}
                        };
                        // -1 means nothing is selected. It is set here with the adapter because
                        // item callbacks read it.
                        selectedIndex = -1;
                        // These objects are created only after the segments are decoded, so a play
                        // tap cannot reach a null controller once this block runs.
                        playbackController = new PlaybackController();
                        playbackController.playbackListener = new PlaybackListener(BraveVelActivity.this);
                        audioPlayer = new AudioPlayer();
                        audioPlayer.activity = BraveVelActivity.this;
                        playButton.setOnClickListener(new PlayToggleClickListener(BraveVelActivity.this));
                        editorView.setmListerner(new EditorViewListener(BraveVelActivity.this));
                        // Attaching playback callbacks is delayed by 500 ms with a Handler rather
                        // than done inline.
                        new Handler().postDelayed(new PlaybackCallbackSetter(BraveVelActivity.this), 500);
                        fxButton.setOnClickListener(new FxButtonListener(BraveVelActivity.this));
                        //recover project
                        if (projectEntry.topClips.size() > 0 || projectEntry.middleClips.size() > 0 || projectEntry.bottomClips.size() > 0) {
                            for (EncodeOptions options : projectEntry.topClips) {
                                for (AudioEngine Asource : segmentList) {
                                    if (Asource.track.name.equals(options.track.name)) {
                                        editorView.dropClip(Asource, options.startOffset, options);
                                    }
                                }
                            }
                            for (EncodeOptions options : projectEntry.middleClips) {
                                for (AudioEngine Asource : segmentList) {
                                    if (Asource.track.name.equals(options.track.name)) {
                                        editorView.dropClip(Asource, options.startOffset, options);
                                    }
                                }
                            }
                            for (EncodeOptions options : projectEntry.bottomClips) {
                                for (AudioEngine Asource : segmentList) {
                                    if (Asource.track.name.equals(options.track.name)) {
                                        editorView.dropClip(Asource, options.startOffset, options);
                                    }
                                }
                            }
                            editorView.invalidate();
                        }
                        // Each saved EQ field is copied into the player's live settings, and the
                        // snapshot's gain goes into balance. update() then applies the new values.
                        EqSettingsSnapshot snapshot = projectEntry.eqSettings;
                        if (snapshot != null) {
                            EqSettings settings = audioPlayer.effects;
                            settings.presetIndex=snapshot.presetIndex;
                            settings.sampleRate=snapshot.sampleRate;
                            settings.tempo=snapshot.tempo;
                            settings.balance=snapshot.gain;
                            settings.pitch=snapshot.pitch;
                            settings.roomIndex=snapshot.roomIndex;
                            settings.reverbDryLevel=snapshot.reverbDryLevel;
                            settings.reverbWetLevel=snapshot.reverbWetLevel;
                            settings.bassGain=snapshot.bassGain;
                            settings.reverbRoomSize=snapshot.reverbRoomSize;
                            settings.reverbPreDelay=snapshot.reverbPreDelay;
                            settings.reverbDiffusion=snapshot.reverbDiffusion;
                            settings.reverbDamping=snapshot.reverbDamping;
                            settings.trebleGain=snapshot.trebleGain;
                            settings.volume=snapshot.volume;
                            settings.lowCut=snapshot.lowCut;
                            settings.highCut=snapshot.highCut;
                            // Each band row is cloned, so later EQ edits do not write into the
                            // saved snapshot's arrays.
                            for (int i = 0; i < settings.bandGains.length; i++) settings.bandGains[i] = snapshot.bandGains[i].clone();
                            settings.update();
                        }
                        // The guide is shown only while the stored flag is true, defaulting to
                        // true. The flag is set to false as soon as the guide is scheduled, so it
                        // appears once.
                        if ((Boolean) Preferences.get(BraveVelActivity.this, "Show_Guide", Boolean.valueOf(true))) {
                            new Handler().postDelayed(new GuideDialogRunnable(BraveVelActivity.this), 500);
                            Preferences.put(BraveVelActivity.this, "Show_Guide", Boolean.valueOf(false));
                        }
                        BraveVelActivity.this.dismissProgress();
                    }
                });
            }
        }.start();
        // The interstitial is built and starts loading while the tracks are still decoding on the
        // worker thread.
        this.interstitialAd = new ATInterstitial(this, PubgApplication.instance.interstitialPlacementId);
        this.interstitialAd.setAdListener(new InterstitialAdListener(this));
        this.interstitialAd.load();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each task and timer is cancelled and cleared before audioPlayer's track is released.
        if (this.progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        if (this.hintTask != null) {
            this.hintTask.cancel();
            this.hintTask = null;
        }
        if (this.hintTimer != null) {
            this.hintTimer.cancel();
            this.hintTimer = null;
        }
        if (this.audioPlayer != null) {
            // The AudioTrack is released while holding the player's trackLock, so other code that
            // locks on trackLock cannot see a half-released track. It is then set to null.
            synchronized (this.audioPlayer.trackLock) {
                AudioTrack track = this.audioPlayer.track;
                if (track != null && track.getState() != AudioTrack.STATE_UNINITIALIZED) {
                    this.audioPlayer.track.release();
                    this.audioPlayer.track = null;
                }
                // The native equaliser is destroyed only while effects is non-null, and effects is
                // cleared right after.
                if (this.audioPlayer.effects != null) {
                    JniTest.destoryEqual();
                    this.audioPlayer.effects = null;
                }
            }
        }
        if (this.interstitialAd != null) {
            // The ad listener is detached before the reference is dropped, so callbacks do not
            // reach the destroyed activity.
            this.interstitialAd.setAdListener(null);
            this.interstitialAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops a fragment if the back stack has any entries; otherwise it asks whether to
        // quit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.getSupportFragmentManager() == null || this.getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                this.showQuitDialog();
            } else {
                this.getSupportFragmentManager().popBackStack();
            }
        }
        // The volume keys adjust the music stream with the system volume UI shown. Every key,
        // including back, is reported as handled by returning true.
        AudioManager audioManager = (AudioManager)this.getSystemService("audio");
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP: {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;
            }
        }
        return true;
    }


    /**
     * Selecting a segment clears any earlier selection and stops its preview, then selects index
     * and plays from its track.position. Because the old selection is cleared first, tapping
     * selected index 2 again clears it and then reselects and replays index 2.
     */
    public static void selectSegment(BraveVelActivity context, int index, long Ptime) {
        AudioTrack2 newclip = context.segmentList.get(index).track;

        int oldIndex = context.selectedIndex;
        if (oldIndex >= 0) {
            context.segmentList.get(oldIndex).track.selected = false;
            if (context.playbackController != null)
                context.playbackController.stop();
            context.editorAdapter.notifyItemChanged(context.selectedIndex);
            context.selectedIndex = -1;
        }
        if (context.selectedIndex != index) {
            context.selectedIndex = index;
            // If playbackController is still null, the exception is caught and printed, but
            // selectedIndex still holds the new index.
            try {
                context.playbackController.currentSegment = context.segmentList.get(index);
                context.playbackController.play(context.playbackController.currentSegment.track.position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.selectedIndex = -1;
        }
    }

    /**
     * The editor's track lists are handed to the player only when editorView reports a change, and
     * the modified flag is then cleared. After that, playback starts from startTime.
     */
    public static void seekTo(BraveVelActivity context, long startTime) {
        if (context.editorView.modified) {
            context.audioPlayer.primarySegments = context.editorView.topTrack;
            context.audioPlayer.secondarySegments = context.editorView.middleTrack;
            context.audioPlayer.tertiarySegments = context.editorView.bottomTrack;
            context.editorView.modified = false;
        }
        context.audioPlayer.play(startTime);
    }

    /**
     * Both players are null-checked because they exist only after the background load. The
     * controller is stopped only while it is playing, but audioPlayer.stop is called whenever the
     * player exists.
     */
    public final void stopPlayback() {
        if (this.playbackController != null && this.playbackController.isPlaying()) {
            this.playbackController.stop();
        }
        if (this.audioPlayer != null) {
            this.audioPlayer.stop();
        }
    }

    /**
     * Leaving the foreground stops both the segment preview and the mixed playback.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopPlayback();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Holds one guide page's image resource id and label.
     */
    public class GuidePage {
        public int imageRes;
        public String label;

        public GuidePage(int imageRes, String label) {
            super();
            this.imageRes = imageRes;
            this.label = label;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MessageUtil.showToast(this, R.string.Feed_Permission_Record);
        }
    }
}
