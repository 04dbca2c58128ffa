// Stands in for the asset-pack library's service callback: by default an error releases the connection and fails the task.
package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.oblanex.AssetPackService;
import app.tasks.CompletionSource;

public abstract class ServiceCallback<T> {
    public final AssetPackService service;
    public final CompletionSource<T> source;

    public ServiceCallback(AssetPackService service, CompletionSource<T> source) {
        this.service = service;
        this.source = source;
    }

    public void onError(Bundle bundle) {
        service.serviceConnection.release();
        source.task.setException(new IllegalStateException("Asset pack service error " + bundle.getInt("error_code")));
    }
}
