package app.oblanex;

import splitinstall.NoInputProviderFactory;

public final class ExtractionSchedulerHolder {
    /**
     * Single shared instance; PackComponent wraps it as the source of its ExtractionScheduler
     * provider.
     */
    public static final NoInputProviderFactory provider = new NoInputProviderFactory(2);
}
