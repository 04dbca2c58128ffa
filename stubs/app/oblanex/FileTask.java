// Stands in for the asset-pack library's verification step: one unpacked file and the size its header gave.
package app.oblanex;

public final class FileTask extends SessionTask {
    public final long packVersion;
    public final String fileName;
    public final long size;

    public FileTask(int sessionId, String packName, long packVersion, String fileName, long size) {
        super(sessionId, packName);
        this.packVersion = packVersion;
        this.fileName = fileName;
        this.size = size;
    }
}
