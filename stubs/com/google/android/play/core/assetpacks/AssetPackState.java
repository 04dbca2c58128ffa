// Stands in for the asset-pack library's public pack state handed to listeners.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
}
