// Stands in for the split-install library's state listener.
package splitinstall;

public interface SplitInstallListener {
    void onStateUpdate(int status, int errorCode);
}
