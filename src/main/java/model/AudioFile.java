package model;

import java.io.File;

/**
 * One file as the chooser lists it. Two items are equal when their paths are.
 */
public class AudioFile {
    public String path;
    public String name;
    public boolean media;
    public boolean selected;
    public MediaInfo mediaInfo;
    private final File file;

    public AudioFile(String path, File file, boolean media) {
        this.path = path;
        this.file = file;
        this.media = media;
        this.name = file.getName();
    }

    public File getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AudioFile && path.equals(((AudioFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
