/*
 * Callback for a list row being selected or played, by position.
 */
package callback;

public interface ItemActionListener {
    void onSelect(int pos);

    void onPlay(int pos);
}
