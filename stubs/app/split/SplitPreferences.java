// Stands in for an asset-pack library part that the manager takes and does not use.
package app.split;

public final class SplitPreferences {
}
