/*
 * Drives the media chooser activity end to end under Robolectric. setUp writes real audio files
 * with ffmpeg, fills a fake media store and reaches the chooser through the home screen's mix
 * button, so the activity gets the intent a user's tap would give it. Tests then act on the
 * chooser's pages: phone folders at pager index 2, full scan at index 3, and the all-audio and
 * all-videos lists. The helpers page, names and row find a fragment, lay out its list and read the
 * file names shown. Selection is read from the shared ProjectStore holder. Background scanning and
 * conversion are awaited by loops that sleep and then drain the main looper.
 */
package com.telnevan.bravevel.EvveZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.telnevan.bravevel.Result.ResultFiles.ffmpeg;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.MainActivity;
import com.telnevan.bravevel.EvveZo.fragments.AllAudioFragment;
import com.telnevan.bravevel.EvveZo.fragments.AllVideosFragment;
import com.telnevan.bravevel.EvveZo.fragments.FullScanFragment;
import com.telnevan.bravevel.EvveZo.fragments.PhoneMemoryFragment;
import com.telnevan.bravevel.huawei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import app.audio.engine.AudioTrack2;
import common.Preferences;
import model.AudioFile;
import util.ProjectStore;

@RunWith(RobolectricTestRunner.class)
public class NewEvveZoActivityTest {
    /**
     * Folder under the shadowed external storage. It holds the two generated songs and the text
     * file, and a test can add more files to it before opening it.
     */
    private File music;
    private NewEvveZoActivity activity;
    /**
     * Kept so tearDown can close its in-memory database.
     */
    private MediaProvider store;

    /**
     * A folder with two songs made by ffmpeg and a text file, on mounted external storage, the songs
     * and two videos in the media store; the chooser opened for mixing.
     */
    @Before
    public void setUp() throws Exception {
        // Granted before the home screen is built, so the mix button starts the chooser directly
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The shadowed storage is reported as mounted for the whole test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        music = new File(Environment.getExternalStorageDirectory(), "music");
        music.mkdirs();
        // The two tones differ in sample rate, channel count and format (22050 Hz mono WAV, 48000
        // Hz stereo MP3). This lets the conversion test show that both end up as the same 44100 Hz
        // stereo 16-bit WAV.
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=1", "-ar", "22050", "-ac", "1", new File(music, "song a.wav").getPath());
        ffmpeg("-f", "lavfi", "-i", "sine=frequency=660:duration=1", "-ar", "48000", "-ac", "2", "-c:a", "libmp3lame", new File(music, "song b.mp3").getPath());
        // An empty file with no audio. The phone page lists it but hides its play button.
        new File(music, "notes.txt").createNewFile();
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // The clips are empty files; the video tests only depend on their store rows.
        new File(movies, "clip a.mp4").createNewFile();
        new File(movies, "clip b.mp4").createNewFile();
        store = Robolectric.buildContentProvider(MediaProvider.class).create("media").get();
        // Argument order is date added, size, duration. Song a is older, smaller and longer than
        // song b. gone.mp3 has a row but no file on disk, and the all-audio test expects it not to
        // be listed.
        store.add("audio", new File(music, "song a.wav"), 100, 5000, 1000);
        store.add("audio", new File(music, "song b.mp3"), 200, 9000, 900);
        store.add("audio", new File(music, "gone.mp3"), 300, 1, 1);
        // Clip a was added later (200 against 100) and is shorter (3000 against 5000 ms) than clip
        // b. The default order lists clip a first, and sort choice 3 reverses it.
        store.add("video", new File(movies, "clip a.mp4"), 200, 1, 3000);
        store.add("video", new File(movies, "clip b.mp4"), 100, 1, 5000);
        // opened from the home screen's mix button
        Preferences.put(RuntimeEnvironment.getApplication(), "sp_privacy", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.buttonMix).performClick();
        // Takes the intent the home screen started, so the chooser gets exactly the extras a mix
        // press sets.
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(NewEvveZoActivity.class, intent).setup().get();
        // Drains posted work so the pages have loaded their lists before any test runs.
        idle();
    }

    @After
    public void tearDown() {
        // Each test builds a new provider with its own in-memory database, and that database is
        // closed here.
        store.db.close();
    }

    /** The media store: a table per kind (audio, video) of content://media/external/KIND/media. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Created with a null path, so it lives only in memory. Each kind's table appears on the
         * first add for that kind.
         */
        final SQLiteDatabase db = SQLiteDatabase.create(null);

        /**
         * Creates the kind's table on first use, then inserts one row in the CREATE column order:
         * path, display name, date_added, _size, duration. The kind is placed directly into the
         * SQL text, so it must be a plain table name such as audio or video.
         */
        void add(String kind, File file, int dateAdded, int size, int duration) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + kind + " (_data, _display_name, date_added, _size, duration)");
            db.execSQL("INSERT INTO " + kind + " VALUES (?, ?, ?, ?, ?)", new Object[]{file.getPath(), file.getName(), dateAdded, size, duration});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(1), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Runs every task queued on the main looper. Tests call it after clicks and between polls of
     * background work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Fragment> T page(Class<T> type) {
        // Returns the first attached fragment of the given type. If none is attached, it fails the
        // test with the type as the message.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type);
    }

    /**
     * Idling first lets pending adapter changes from a sort, search or scan reach the list. The
     * 1080 by 5000 layout is tall enough to bind every row of these short lists, and the names are
     * then read from each child's tv_file_name in screen order.
     */
    static List<String> names(RecyclerView list) {
        idle();
        list.measure(1080, 5000);
        list.layout(0, 0, 1080, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_file_name)).getText().toString());
        }
        return names;
    }

    static RecyclerView.ViewHolder row(RecyclerView list, String name) {
        // A name's index among the laid-out children is used as its adapter position. This only
        // matches because the tall layout shows the list from its first row.
        return list.findViewHolderForAdapterPosition(names(list).indexOf(name));
    }

    /** The phone tab opened on the music folder, as a user taps it. */
    PhoneMemoryFragment openMusic() {
        ((TextView) activity.tabBar.getChildAt(2)).performClick();
        // Index 2 of the pager is the phone page that the third tab opens.
        assertEquals(2, activity.viewPager.getCurrentItem());
        PhoneMemoryFragment phone = page(PhoneMemoryFragment.class);
        // Opens the music folder the way a tap on its row would.
        row(phone.fileList, "music").itemView.performClick();
        return phone;
    }

    @Test
    public void phonePageBrowsesIntoAFolderAndBackUpToTheRoot() {
        PhoneMemoryFragment phone = openMusic();
        // Inside the folder the entries are sorted by name, and the path bar holds two items.
        assertEquals(List.of("notes.txt", "song a.wav", "song b.mp3"), names(phone.fileList));
        assertEquals(2, phone.pathAdapter.getItemCount());

        // Back goes up one level: the root lists music again and the path bar drops to one item. A
        // second back at the root only shows a toast.
        phone.backView.performClick();
        assertTrue(names(phone.fileList).contains("music"));
        assertEquals(1, phone.pathAdapter.getItemCount());
        phone.backView.performClick();
        assertEquals("最外层了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allAudioListsTheStoreSortsAndSearchesByName() {
        AllAudioFragment audio = page(AllAudioFragment.class);
        RecyclerView list = audio.getView().findViewById(R.id.rl_all_file);
        // Only the two songs with files are listed. The default order puts song b first, and
        // spinner choice 1 puts song a first.
        assertEquals(List.of("song b.mp3", "song a.wav"), names(list));
        ((Spinner) audio.getView().findViewById(R.id.sp_sort)).setSelection(1);
        assertEquals(List.of("song a.wav", "song b.mp3"), names(list));

        // Search ignores case: B.MP finds song b.mp3. Clearing the box restores the full list in
        // the sort order still chosen.
        audio.searchBox.requestFocus();
        audio.searchBox.setText("B.MP");
        assertEquals(List.of("song b.mp3"), names(list));
        audio.searchBox.setText("");
        assertEquals(List.of("song a.wav", "song b.mp3"), names(list));
        // The full-scan link on the audio page moves the pager to index 3.
        audio.getView().findViewById(R.id.tv_full_scan).performClick();
        assertEquals(3, activity.viewPager.getCurrentItem());
    }

    @Test
    public void allVideosListsTheStoreAndSorts() {
        AllVideosFragment videos = page(AllVideosFragment.class);
        RecyclerView list = videos.getView().findViewById(R.id.rl_all_file);
        // Clip a comes first by default, and spinner choice 3 puts clip b first.
        assertEquals(List.of("clip a.mp4", "clip b.mp4"), names(list));
        ((Spinner) videos.getView().findViewById(R.id.sp_sort)).setSelection(3);
        assertEquals(List.of("clip b.mp4", "clip a.mp4"), names(list));
    }

    @Test
    public void fullScanFindsMediaFilesByName() throws Exception {
        for (String name : new String[]{"song a.wav", "song b.mp3"}) {
            // Makes the shadowed retriever report audio for both song paths; notes.txt gets no
            // metadata.
            ShadowMediaMetadataRetriever.addMetadata(new File(music, name).getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        }
        activity.viewPager.setCurrentItem(3);
        FullScanFragment scan = page(FullScanFragment.class);
        ((EditText) scan.getView().findViewById(R.id.et_search)).setText("SONG");
        scan.getView().findViewById(R.id.tv_scan).performClick();
        // Polls up to 100 times, 50 ms apart (about five seconds), until the fragment counts five
        // finished tasks. Idling inside the loop lets the tasks' results be posted to the list.
        for (int i = 0; i < 100 && scan.finishedTasks < 5; i++) {
            Thread.sleep(50);
            idle();
        }
        List<String> found = names((RecyclerView) scan.getView().findViewById(R.id.rl_all_file));
        // Sorted because the scan tasks can finish in any order.
        java.util.Collections.sort(found);
        assertEquals(List.of("song a.wav", "song b.mp3"), found);
        assertFalse(scan.progressBar.isShown());
    }

    @Test
    public void anEmptySearchClearsTheFoundFiles() throws Exception {
        // Runs the scan test first so the list holds both songs before the empty search.
        fullScanFindsMediaFilesByName();
        FullScanFragment scan = page(FullScanFragment.class);
        scan.searchEdit.setText("");
        scan.getView().findViewById(R.id.tv_scan).performClick();
        // An empty term clears the list with no polling needed and leaves the progress bar hidden.
        assertEquals(List.of(), names((RecyclerView) scan.getView().findViewById(R.id.rl_all_file)));
        assertFalse(scan.progressBar.isShown());
    }

    @Test
    public void selectionIsSharedAndCappedAtTen() {
        PhoneMemoryFragment phone = openMusic();
        // Each tap toggles the row in the shared selection and checks or unchecks its box.
        row(phone.fileList, "song a.wav").itemView.performClick();
        row(phone.fileList, "song b.mp3").itemView.performClick();
        assertTrue(((CheckBox) row(phone.fileList, "song b.mp3").itemView.findViewById(R.id.cb_file_selected)).isChecked());
        // The selection lives in the shared ProjectStore holder rather than in the page, so the
        // test reads and changes it there directly.
        List<AudioFile> selected = ProjectStore.Holder.INSTANCE.selectedFiles;
        assertEquals(2, selected.size());

        // A second tap on song a removes it, leaving only song b.
        row(phone.fileList, "song a.wav").itemView.performClick();
        assertEquals(1, selected.size());
        // Nine made-up files raise the selection to ten. The next tap on song a is refused: the
        // count stays 10, the box stays unchecked and a toast explains the cap.
        for (int i = 0; i < 9; i++) {
            selected.add(new AudioFile("/x" + i, new File("/x" + i), true));
        }
        row(phone.fileList, "song a.wav").itemView.performClick();
        assertEquals(10, selected.size());
        assertFalse(((CheckBox) row(phone.fileList, "song a.wav").itemView.findViewById(R.id.cb_file_selected)).isChecked());
        assertEquals("You can choose at most 10 files", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playButtonPreviewsTheFile() {
        String path = new File(music, "song b.mp3").getPath();
        // Gives the shadow player a 1000 ms length and no preparation delay for this path, so it
        // can prepare and play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PhoneMemoryFragment phone = openMusic();
        // A row without audio hides its play button.
        assertEquals(View.GONE, row(phone.fileList, "notes.txt").itemView.findViewById(R.id.tv_file_play).getVisibility());
        row(phone.fileList, "song b.mp3").itemView.findViewById(R.id.tv_file_play).performClick();
        idle();
        // The preview is a dialog fragment added under the tag PlayerDialogFragment. It starts
        // playing at once, and its toggle button pauses it.
        PlayerDialogFragment dialog = (PlayerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayerDialogFragment");
        assertEquals(path, dialog.filePath);
        assertTrue(dialog.player.isPlaying());
        dialog.toggleButton.performClick();
        assertFalse(dialog.player.isPlaying());
        dialog.dismiss();
        idle();
        // Dismissing the dialog releases the player and clears the field.
        assertNull(dialog.player);
    }

    @Test
    public void doneConvertsTheChosenFilesAndOpensTheEditor() throws Exception {
        PhoneMemoryFragment phone = openMusic();
        row(phone.fileList, "song a.wav").itemView.performClick();
        row(phone.fileList, "song b.mp3").itemView.performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        // Conversion runs in the background, so the test waits until the editor has been started.
        Intent next = waitForStart();

        assertEquals(BraveVelActivity.class.getName(), next.getComponent().getClassName());
        // The editor gets nextType 2, the converted copies as inList and the chosen originals as
        // oriList in tap order. That is why song b is second.
        assertEquals("2", next.getStringExtra("nextType"));
        ArrayList<AudioTrack2> in = (ArrayList<AudioTrack2>) next.getSerializableExtra("inList");
        ArrayList<AudioTrack2> ori = (ArrayList<AudioTrack2>) next.getSerializableExtra("oriList");
        assertEquals(2, in.size());
        assertEquals(new File(music, "song b.mp3").getPath(), ori.get(1).path);
        for (AudioTrack2 track : in) {
            // Every copy sits in the cache folder and is a 44100 Hz stereo 16-bit WAV, whatever
            // its source rate and channel count.
            assertTrue(track.path.startsWith(activity.getCacheDir().getPath()));
            assertWav44100Stereo16(track.path);
        }
        // The first recent-files entry is song a, the first file chosen.
        assertEquals("song a.wav", ProjectStore.Holder.INSTANCE.recentFiles.get(0).name);
        // The chooser finishes once it hands off to the editor.
        assertTrue(activity.isFinishing());

        // the editor decodes both copies
        BraveVelActivity editor = Robolectric.buildActivity(BraveVelActivity.class, next).setup().get();
        // Polls up to 200 times, 50 ms apart, until editorAdapter is set, then expects one segment
        // per copy.
        for (int i = 0; i < 200 && editor.editorAdapter == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(2, editor.segmentList.size());
    }

    @Test
    public void aFileThatFailsToConvertIsLeftOutWithAToast() throws Exception {
        File broken = new File(music, "broken.mp3");
        // Text bytes under an mp3 name: the row is listed and can be chosen, but conversion fails.
        java.nio.file.Files.write(broken.toPath(), "not audio".getBytes());
        PhoneMemoryFragment phone = openMusic();
        row(phone.fileList, "broken.mp3").itemView.performClick();
        row(phone.fileList, "song a.wav").itemView.performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        Intent next = waitForStart();

        ArrayList<AudioTrack2> in = (ArrayList<AudioTrack2>) next.getSerializableExtra("inList");
        // Only song a reaches the editor. The broken file gets a toast naming it and is kept out
        // of the recent files.
        assertEquals(1, in.size());
        assertEquals("song a.wav", in.get(0).name);
        assertTrue(ShadowToast.showedToast("broken.mp3 could not be converted"));
        for (AudioFile recent : ProjectStore.Holder.INSTANCE.recentFiles) {
            assertNotEquals("broken.mp3", recent.name);
        }
    }

    @Test
    public void doneWithNothingChosenOpensNothing() throws Exception {
        activity.findViewById(R.id.btn_confirm).performClick();
        // With nothing chosen, confirm still shows the progress dialog. The loop then waits until
        // the activity clears progressDialog, and no screen is started.
        assertTrue(activity.progressDialog.dialog.isShowing());
        for (int i = 0; i < 200 && activity.progressDialog != null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNull(activity.progressDialog);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    Intent waitForStart() throws Exception {
        // Peeks so the intent stays queued while polling up to 200 times, 50 ms apart, then takes
        // it with get. Returns null if nothing started in about ten seconds.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertWav44100Stereo16(String path) throws Exception {
        // Reads the first 36 bytes of the little-endian RIFF header. Bytes 0 to 3 hold RIFF, 8 to
        // 11 WAVE, 20 to 21 the audio format (1 means PCM) and 22 to 23 the channel count. Bytes
        // 24 to 26 are the low three bytes of the sample rate, which is enough to hold 44100, and
        // byte 34 holds the bits per sample.
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            byte[] header = new byte[36];
            file.readFully(header);
            assertEquals("RIFF", new String(header, 0, 4));
            assertEquals("WAVE", new String(header, 8, 4));
            assertEquals(1, header[20] | header[21] << 8);
            assertEquals(2, header[22] | header[23] << 8);
            assertEquals(44100, (header[24] & 0xff) | (header[25] & 0xff) << 8 | (header[26] & 0xff) << 16);
            assertEquals(16, header[34]);
        }
    }
}
