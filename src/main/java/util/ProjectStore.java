package util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.telnevan.bravevel.PubgApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.audio.engine.AudioEngine;
import app.audio.engine.EncodeOptions;
import model.AudioFile;
import v.ProjectEntry;

/**
 * The app's shared state: the saved projects (kept in one file) and the chooser's selection.
 */
public class ProjectStore {
    public static final class Holder {
        public static final ProjectStore INSTANCE = new ProjectStore();
    }

    public final Context context;
    public ArrayList<ProjectEntry> projects;
    public boolean dirty;
    public final List<AudioFile> selectedFiles = new ArrayList<>();
    public final List<AudioFile> recentFiles = new ArrayList<>();

    /** Loads the projects from the project file; a missing or unreadable file gives none. */
    @SuppressWarnings("unchecked")
    public ProjectStore() {
        context = PubgApplication.instance.getApplicationContext();
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(projectFile()));
            try {
                projects = (ArrayList<ProjectEntry>) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            projects = new ArrayList<>();
        }
    }

    /** The file DeleteProjectClickListener also writes. */
    public File projectFile() {
        File baseDir = Build.VERSION.SDK_INT >= 24 ? PubgApplication.instance.getApplicationContext().getDataDir()
                : Environment.getExternalStorageDirectory();
        return new File(baseDir, "Test" + File.separator + "project.txt");
    }

    /** Stores the lanes' clips in the entry and writes all projects. */
    public void save(ProjectEntry entry, List<AudioEngine> top, List<AudioEngine> middle, List<AudioEngine> bottom) {
        if (entry != null) {
            entry.topClips = clips(top);
            entry.middleClips = clips(middle);
            entry.bottomClips = clips(bottom);
            // A project reopened through an intent is a copy: it replaces the stored one of its name.
            for (int i = 0; i < projects.size(); i++) {
                if (projects.get(i).name.equals(entry.name)) projects.set(i, entry);
            }
        }
        File file = projectFile();
        file.getParentFile().mkdirs();
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(projects);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<EncodeOptions> clips(List<AudioEngine> lane) {
        List<EncodeOptions> result = new ArrayList<>();
        for (AudioEngine clip : lane) {
            result.add(clip.getOptions());
        }
        return result;
    }
}
