// Stands in for the pooled object type of the library key pool that was merged into app.audio.player.DbConnectionPool.
package codec;

public class AudioCodec {
}
