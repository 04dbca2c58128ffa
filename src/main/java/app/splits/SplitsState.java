/*
 * Holds one process-wide flag in an AtomicReference; null means not yet set.
 */
package app.splits;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 已废弃
 */
@Deprecated
public class SplitsState {
    public static final AtomicReference<Boolean> splitsCheck = new AtomicReference<>(null);
}
