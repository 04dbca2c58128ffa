// Stands in for the asset-pack library's mapping of a service result code.
package app.oblanex;

public interface ResultCodeMapper {
    int resolveCode(int errorCode, String message);
}
