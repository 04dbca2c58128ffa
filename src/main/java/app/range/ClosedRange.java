package app.range;

/**
 * A range of values between the specified upper and lower bounds, both included.
 *
 * @param <T> the type of the bounding values.
 */
public interface ClosedRange<T extends Comparable<? super T>> {

    /**
     * The lower bound (inclusive).
     */
     T getStart();

    /**
     * The upper bound (inclusive).
     */
     T getEndInclusive();
}
