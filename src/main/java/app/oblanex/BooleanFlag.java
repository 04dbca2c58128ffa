/*
 * Holds one mutable boolean, so a value can be changed through a shared reference.
 */
package app.oblanex;

public final class BooleanFlag {

    public boolean value;

    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
