/*
 * Supplies a value of type T on each call to provide().
 */
package app.oblanex;

public interface ValueProvider<T> {
    T provide();
}
