// Stands in for the split-install library's listener registry: a receiver registered while active, handing updates to listeners.
package listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ListenerRegistry<L> {
    public final Context context;
    public final IntentFilter filter;
    public final Set<L> listeners = new CopyOnWriteArraySet<>();
    public boolean active;
    public BroadcastReceiver receiver;

    public ListenerRegistry(Context context, IntentFilter filter) {
        this.context = context;
        this.filter = filter;
    }

    public synchronized void refresh() {
        if (active && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onUpdate(intent);
                }
            };
            context.registerReceiver(receiver, filter);
        }
    }

    protected abstract void onUpdate(Intent intent);
}
