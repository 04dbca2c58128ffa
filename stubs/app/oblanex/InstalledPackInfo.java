// Stands in for the asset-pack library's record of an installed pack (nothing reads its contents).
package app.oblanex;

public final class InstalledPackInfo {
}
