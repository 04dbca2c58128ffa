package com.telnevan.bravevel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audio.engine.AudioEngine;
import util.ProjectStore;
import v.ProjectEntry;

@RunWith(RobolectricTestRunner.class)
public class ProjectStoreTest {

    @Test
    public void savedClipsAndEffectsComeBackOnLoad() {
        ProjectStore store = new ProjectStore();
        ProjectEntry entry = HistoryActivityTest.project("p", "/a.mp3", "/a.wav");
        entry.eqSettings.pitch = 1.5f;
        store.projects = new ArrayList<>(Collections.singletonList(entry));
        AudioEngine clip = new AudioEngine();
        clip.track = entry.tracks.get(0);
        clip.startOffset = 44100;
        List<AudioEngine> none = new ArrayList<>();
        store.save(entry, none, Collections.singletonList(clip), none);

        ProjectEntry loaded = new ProjectStore().projects.get(0);
        assertEquals("p", loaded.name);
        assertEquals(0, loaded.topClips.size());
        assertEquals(44100, loaded.middleClips.get(0).startOffset);
        assertEquals("copy", loaded.middleClips.get(0).track.name);
        assertEquals(1.5f, loaded.eqSettings.pitch, 0f);
    }

    @Test
    public void corruptFileLoadsAsNoProjects() throws Exception {
        File file = new ProjectStore().projectFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("not a project list".getBytes());
        }
        assertTrue(new ProjectStore().projects.isEmpty());
    }
}
