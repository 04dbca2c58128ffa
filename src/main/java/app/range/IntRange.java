package app.range;

/**
 *
 * 数字范围
 */
public abstract class IntRange implements ClosedRange<Integer>, Iterable {
}
