// Stands in for the asset-pack library's receiver: hands each state broadcast to its target on an executor.
package com.google.android.play.core.assetpacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executor;

import app.oblanex.TaskRunnable;

public final class h_2 extends BroadcastReceiver {
    public interface Target {
        void a(Context context, Intent intent);
    }

    public final Target b;
    public final Context c;
    public final Executor executor;

    public h_2(Target b, Context c, Executor executor) {
        this.b = b;
        this.c = c;
        this.executor = executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        executor.execute(new TaskRunnable(this, intent));
    }
}
