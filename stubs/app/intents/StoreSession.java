// Stands in for the AndroidRate library's dialog options, renamed in this app: the Later button and the button callback.
package app.intents;

import java.lang.ref.SoftReference;

public class StoreSession {
    public boolean showLaterButton;
    public SoftReference<ByteHandler> callbackRef;
}
