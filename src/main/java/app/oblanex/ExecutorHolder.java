package app.oblanex;

import splitinstall.SplitLogger;

public final class ExecutorHolder {
    /**
     * Single shared instance; PackComponent wraps it as the source of its ExtractionScheduler
     * provider.
     */
    public static final SplitLogger sharedExecutor = new SplitLogger(2);
}
