// Stands in for the split-compat library's helper that attaches a close failure to the first failure.
package internal;

public final class SuppressedExceptionHandler {
    public static final SuppressedExceptionHandler INSTANCE = new SuppressedExceptionHandler();

    public void addSuppressed(Throwable error, Throwable suppressed) {
        error.addSuppressed(suppressed);
    }
}
