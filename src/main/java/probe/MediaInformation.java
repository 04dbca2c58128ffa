package probe;

import org.json.JSONObject;

import java.util.List;

/**
 * An ffprobe JSON report: the whole object and its streams.
 */
public class MediaInformation {
    public final JSONObject properties;
    public final List<StreamInfo> streams;

    public MediaInformation(JSONObject properties, List<StreamInfo> streams) {
        this.properties = properties;
        this.streams = streams;
    }
}
