// Stands in for the asset-pack library's extraction step: unpack a slice's chunks from the store.
package app.oblanex;

public final class ExtractionTask extends SessionTask {
    public final String sliceId;
    public final int chunkCount;

    public ExtractionTask(int sessionId, String packName, String sliceId, int chunkCount) {
        super(sessionId, packName);
        this.sliceId = sliceId;
        this.chunkCount = chunkCount;
    }
}
