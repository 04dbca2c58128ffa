/*
 * Robolectric tests for the saved-projects screen. setUp writes two projects to the ProjectStore
 * file with Java serialization and reloads the singleton from that file. The first project's
 * original audio exists; the second's does not. The tests check that HistoryActivity lists only
 * the project whose original file exists, and that opening it is gated on pro. With pro it hands
 * the very stored entry to BraveVelActivity, and deleting a project removes it from the list and
 * from the file.
 */
package com.telnevan.bravevel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnevan.bravevel.BraveVel.BraveVelActivity;
import com.telnevan.bravevel.PubgApplication;
import com.telnevan.bravevel.huawei.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import app.audio.engine.AudioTrack2;
import util.ProjectStore;
import v.ProjectEntry;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * The stored instance of the surviving project, taken from the singleton after reloading so
     * identity checks can use it.
     */
    private ProjectEntry kept;

    /**
     * Builds a project with one working track at copy and one original track at original, both
     * 1000 ms long.
     */
    static ProjectEntry project(String name, String original, String copy) {
        ArrayList<AudioTrack2> tracks = new ArrayList<>();
        tracks.add(new AudioTrack2(copy, null, 1000, 0L, "copy", 0L));
        ArrayList<AudioTrack2> originals = new ArrayList<>();
        originals.add(new AudioTrack2(original, null, 1000, 0L, "original", 0L));
        return new ProjectEntry(tracks, originals, name);
    }

    /** Two saved projects on disk, the second one's original file is gone; the store loads them. */
    @Before
    public void setUp() throws Exception {
        File dir = PubgApplication.instance.getCacheDir();
        File song = new File(dir, "song.mp3");
        // Only the original of "kept" is created, as an empty file; its copy song.wav is never
        // written, yet the project is still expected in the list.
        song.createNewFile();
        kept = project("kept", song.getPath(), dir + "/song.wav");
        ArrayList<ProjectEntry> saved = new ArrayList<>();
        saved.add(kept);
        saved.add(project("gone", dir + "/missing.mp3", dir + "/missing.wav"));
        File file = ProjectStore.Holder.INSTANCE.projectFile();
        file.getParentFile().mkdirs();
        // Serializes the list into the file the store reads, so a fresh ProjectStore loads these
        // two projects.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(saved);
        }
        // Replaces the singleton's list with one freshly loaded from the file, so the screen sees
        // exactly what setUp wrote.
        ProjectStore.Holder.INSTANCE.projects = new ProjectStore().projects;
        kept = ProjectStore.Holder.INSTANCE.projects.get(0);
    }

    private HistoryActivity start() {
        HistoryActivity activity = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listsProjectsWhoseFilesExist() {
        HistoryActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recy_list);
        assertEquals(1, list.getChildCount());
        assertEquals("kept", ((TextView) list.getChildAt(0).findViewById(R.id.nameTextView)).getText().toString());
        // The detail line shows the file name of the copy track, not of the original.
        assertEquals("song.wav", ((TextView) list.getChildAt(0).findViewById(R.id.detailTextView)).getText().toString());
    }

    @Test
    public void openWithoutProShowsProDialog() {
        HistoryActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recy_list);
        list.getChildAt(0).findViewById(R.id.layout_item_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("PRO_DIALOG_TAG"));
        // While the pro dialog is up, no editor activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openWithProStartsEditorWithProject() throws Exception {
        PubgApplication.instance.markProStart();
        HistoryActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recy_list);
        list.getChildAt(0).findViewById(R.id.layout_item_root).performClick();
        Intent next = null;
        // The start is asynchronous, so the test polls up to 100 times, 20 ms apart, for a started
        // activity.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(BraveVelActivity.class.getName(), next.getComponent().getClassName());
        // The extra must be the instance the singleton holds, not an equal copy.
        assertSame(kept, next.getSerializableExtra("project"));
    }

    @Test
    public void deleteRemovesProjectFromListAndFile() {
        HistoryActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.recy_list);
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, list.getChildCount());
        // A fresh store reads the file again and finds nothing, so the delete was written to disk.
        assertEquals(0, new ProjectStore().projects.size());
    }
}
