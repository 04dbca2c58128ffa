package probe;

import org.json.JSONObject;

/**
 * One stream of an ffprobe JSON report.
 */
public class StreamInfo {
    public final JSONObject json;

    public StreamInfo(JSONObject json) {
        this.json = json;
    }

    public String getType() {
        return getField("codec_type");
    }

    /** The field as text, or null when the stream has no such field. */
    public String getField(String key) {
        return json.has(key) ? json.optString(key) : null;
    }
}
