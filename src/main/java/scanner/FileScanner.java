/*
 * Builds AudioFile lists for the chooser from two sources: a folder listing filtered by an
 * ExtensionFilter, and a media store query. Both go through item, which marks an entry selected
 * when ProjectStore's shared selection already holds an equal path. This lets the selection
 * survive a rebuild of the list. getMediaInfo probes a single file with MediaMetadataRetriever,
 * and isMediaFile sets the media flag of folder entries by extension.
 */
package scanner;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import l.ExtensionFilter;
import model.AudioFile;
import model.MediaInfo;
import util.ProjectStore;

/**
 * Builds the chooser's file lists, from folders and from the media store.
 */
public class FileScanner {
    /**
     * Matched against the lowercased text after the last dot. Folder entries outside this list are
     * still listed, but with media set to false.
     */
    static final List<String> MEDIA_EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "flac", "ogg", "opus",
            "amr", "wma", "m4r", "caf", "aif", "aiff", "ape", "mp4", "3gp", "mkv", "avi", "mov", "webm", "flv");
    // media store sort orders, by sortIndex
    static final String[] SORT_ORDERS = {"date_added DESC", "_display_name COLLATE NOCASE", "_size DESC", "duration DESC"};

    /** The entries of dir that filter accepts, folders first, then by name; selected as in the store. */
    public static List<AudioFile> listFiles(String dir, ExtensionFilter filter) {
        List<AudioFile> result = new ArrayList<>();
        File[] files = new File(dir).listFiles(filter);
        // listFiles gives null when dir is not a readable folder, and an empty list is returned
        // then.
        if (files == null) return result;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Folders sort before files, and within each group names compare ignoring case, so
                // "b.mp3" comes after "A.wav".
                if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : files) {
            result.add(item(file.getAbsolutePath(), isMediaFile(file.getName())));
        }
        return result;
    }

    /** The media store's audio or video files (uri), in the order of sortIndex. */
    public static List<AudioFile> queryMedia(Context context, Uri uri, int sortIndex) {
        List<AudioFile> result = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DURATION}, null, null, SORT_ORDERS[sortIndex]);
        if (cursor == null) return result;
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // Rows with no path, or whose file no longer exists on disk, are skipped.
            if (path == null || !new File(path).exists()) continue;
            AudioFile m = item(path, true);
            m.mediaInfo = new MediaInfo();
            // The duration is taken from the store's column rather than probed from the file.
            m.mediaInfo.duration = cursor.getLong(1);
            result.add(m);
        }
        cursor.close();
        return result;
    }

    /** Null when the platform finds neither sound nor picture in the file. */
    public static MediaInfo getMediaInfo(Context context, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The file counts only if the retriever reports audio or video; otherwise the result
            // is null.
            if (!"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO))
                    && !"yes".equals(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO))) {
                return null;
            }
            MediaInfo info = new MediaInfo();
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration becomes 0. A non-numeric one throws, and the catch returns null.
            info.duration = duration == null ? 0 : Long.parseLong(duration);
            return info;
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns.
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }

    public static boolean isMediaFile(String path) {
        int dot = path.lastIndexOf('.');
        // "Song.MP3" gives "mp3" and matches, while a name with no dot gives false.
        return dot >= 0 && MEDIA_EXTENSIONS.contains(path.substring(dot + 1).toLowerCase());
    }

    private static AudioFile item(String path, boolean media) {
        AudioFile m = new AudioFile(path, new File(path), media);
        // contains relies on AudioFile.equals, which compares paths only.
        m.selected = ProjectStore.Holder.INSTANCE.selectedFiles.contains(m);
        return m;
    }
}
