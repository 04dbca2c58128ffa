/*
 * Returns the given error code unchanged and ignores the message; INSTANCE is shared.
 */
package app.oblanex;

public final class IdentityCodeMapper implements ResultCodeMapper {
  public static final ResultCodeMapper INSTANCE = new IdentityCodeMapper();

  @Override
  public final int resolveCode(int errorCode, String message) {
    return errorCode;
  }
}
