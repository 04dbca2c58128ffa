// Stands in for the asset-pack library's record of an installed pack: where its files are.
package app.oblanex;

public final class InstalledPackInfo {
    public final String path;

    public InstalledPackInfo(String path) {
        this.path = path;
    }
}
