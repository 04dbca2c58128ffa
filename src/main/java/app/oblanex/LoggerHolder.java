package app.oblanex;

import splitinstall.SplitLogger;

/**
 * Holds one logger, created at class initialization and shared by every caller.
 */
public final class LoggerHolder {
  public static final SplitLogger logger;

  static {
    logger = new SplitLogger(3);
  }
}
