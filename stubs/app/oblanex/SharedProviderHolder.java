// Stands in for the asset-pack library's holder of the state-broadcast executor's provider.
package app.oblanex;

import common.SharedProvider;

public final class SharedProviderHolder {
    public static final SharedProvider instance = new SharedProvider();
}
