// Stands in for the asset-pack library's receiver: hands each state broadcast to its target on an executor.
package com.google.android.play.core.assetpacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

import app.oblanex.TaskRunnable;

public final class PackStateReceiver extends BroadcastReceiver {
    public interface Target {
        void onStateUpdate(Context context, Intent intent);
    }

    public final Target target;
    public final Context context;
    public final Executor executor;

    public PackStateReceiver(Target target, Context context, Executor executor) {
        this.target = target;
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        executor.execute(new TaskRunnable(this, intent));
    }
}
