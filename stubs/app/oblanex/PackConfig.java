// Stands in for an asset-pack library part that its factories take and do not use.
package app.oblanex;

public final class PackConfig {
}
