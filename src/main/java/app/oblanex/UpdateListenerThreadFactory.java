/*
 * Creates plain threads all named UpdateListenerExecutor, with other settings inherited from the
 * calling thread; INSTANCE is a shared stateless instance.
 */
package app.oblanex;

import java.util.concurrent.ThreadFactory;

public final class UpdateListenerThreadFactory implements ThreadFactory {
    public static final ThreadFactory INSTANCE = new UpdateListenerThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
