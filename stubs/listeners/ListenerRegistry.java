// Stands in for the split-install library's listener registry. No listener registers here, so refresh has no receiver to register.
package listeners;

public abstract class ListenerRegistry {
    public boolean active;

    public synchronized void refresh() {
    }
}
