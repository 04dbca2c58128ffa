package app.oblanex;

import splitinstall.NoInputProviderFactory;

/**
 * Holds the background executor's provider, created at class initialization and shared by every caller.
 */
public final class BackgroundExecutorHolder {
  public static final NoInputProviderFactory provider;

  static {
    provider = new NoInputProviderFactory(3);
  }
}
