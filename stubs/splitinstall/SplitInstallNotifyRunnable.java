// Stands in for the split-install library's delivery of one state to one listener.
package splitinstall;

public final class SplitInstallNotifyRunnable implements Runnable {
    public final SplitInstallListener listener;
    public final int status;
    public final int errorCode;

    public SplitInstallNotifyRunnable(SplitInstallDispatcher dispatcher, SplitInstallListener listener, int status, int errorCode) {
        this.listener = listener;
        this.status = status;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        listener.onStateUpdate(status, errorCode);
    }
}
