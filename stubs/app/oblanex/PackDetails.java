// Stands in for the asset-pack library's per-pack session record.
package app.oblanex;

public final class PackDetails {
    public final String packName;
    public final long packVersion;
    public int status;

    public PackDetails(String packName, long packVersion, int status) {
        this.packName = packName;
        this.packVersion = packVersion;
        this.status = status;
    }
}
