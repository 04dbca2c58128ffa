// Stands in for an asset-pack library part that the extraction loop takes and does not use.
package app.oblanex;

public class MainThreadExecutor {
}
