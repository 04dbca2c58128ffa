/*
 * Holds two values, first and second, fixed at construction.
 */
package tuple;

public class KeyValuePair<A, B> {
    public final A first;
    public final B second;

    public KeyValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
