// Stands in for the asset-pack library's public pack state handed to listeners.
package com.google.android.play.core.assetpacks;

public final class AssetPackState {
    public final String name;
    public final int status;
    public final int errorCode;

    public AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }
}
