// Stands in for the split-install library's default dispatcher options (none are read).
package splitinstall;

public final class DispatcherDefaults {
    public static final DispatcherDefaults INSTANCE = new DispatcherDefaults();
}
