/*
 * Robolectric tests for ProjectStore persistence. The first test saves a deserialized copy of a
 * stored project, standing in for what the editor receives, with its clips and a pitch change,
 * then checks that a newly constructed store loads those values from disk. The second checks that
 * a file which does not deserialize loads as an empty list.
 */
package com.telnevan.bravevel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audio.engine.AudioEngine;
import util.ProjectStore;
import v.ProjectEntry;

@RunWith(RobolectricTestRunner.class)
public class ProjectStoreTest {

    @Test
    public void savedClipsAndEffectsOfAReopenedCopyComeBackOnLoad() throws Exception {
        // A new ProjectStore loads its list from the project file; the test then replaces that
        // list with one project, "p".
        ProjectStore store = new ProjectStore();
        store.projects = new ArrayList<>(Collections.singletonList(HistoryActivityTest.project("p", "/a.mp3", "/a.wav")));
        // The editor gets the project through an intent extra, that is as a copy.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(store.projects.get(0));
        ProjectEntry entry = (ProjectEntry) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // A change made only on the copy, which must reach disk through save.
        entry.eqSettings.pitch = 1.5f;
        AudioEngine clip = new AudioEngine();
        clip.track = entry.tracks.get(0);
        // 44100 is a sample-like offset that must come back unchanged.
        clip.startOffset = 44100;
        List<AudioEngine> none = new ArrayList<>();
        // The clip goes in the second list; the test expects it back as middleClips, while the
        // empty first list gives empty topClips.
        store.save(entry, none, Collections.singletonList(clip), none);

        // Index 0 of a freshly loaded store carries the copy's changes even though the copy is a
        // different instance from the stored project.
        ProjectEntry loaded = new ProjectStore().projects.get(0);
        assertEquals("p", loaded.name);
        assertEquals(0, loaded.topClips.size());
        assertEquals(44100, loaded.middleClips.get(0).startOffset);
        // "copy" is the name project() gives the working track, so the clip's track survives the
        // save.
        assertEquals("copy", loaded.middleClips.get(0).track.name);
        assertEquals(1.5f, loaded.eqSettings.pitch, 0f);
    }

    @Test
    public void corruptFileLoadsAsNoProjects() throws Exception {
        File file = new ProjectStore().projectFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Plain text is not a serialized object stream, so loading fails, and the store must
            // start empty instead of throwing.
            out.write("not a project list".getBytes());
        }
        assertTrue(new ProjectStore().projects.isEmpty());
    }
}
