package probe;

import org.json.JSONObject;

import java.util.List;

/**
 * An ffprobe JSON report: the whole object and its streams.
 */
public class PackQuery {
    public final JSONObject properties;
    public final List<StreamInfo> streams;

    public PackQuery(JSONObject properties, List<StreamInfo> streams) {
        this.properties = properties;
        this.streams = streams;
    }
}
