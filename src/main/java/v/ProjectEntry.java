package v;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.audio.engine.AudioTrack2;
import app.audio.engine.EncodeOptions;
import app.audio.engine.EqSettingsSnapshot;

/**
 * A saved editor project: the editor's track copies, the original files, the clips of each lane
 * and the effect settings.
 */
public class ProjectEntry implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public ArrayList<AudioTrack2> tracks;
    public List<AudioTrack2> audioTracks;
    public String nextType;
    public EqSettingsSnapshot eqSettings = new EqSettingsSnapshot();
    public List<EncodeOptions> topClips = new ArrayList<>();
    public List<EncodeOptions> middleClips = new ArrayList<>();
    public List<EncodeOptions> bottomClips = new ArrayList<>();

    /** Without a name the project is named after the time it was made. */
    public ProjectEntry(ArrayList<AudioTrack2> tracks, ArrayList<AudioTrack2> audioTracks, String name) {
        this.tracks = tracks;
        this.audioTracks = audioTracks;
        this.name = name != null ? name : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
