// Stands in for the asset-pack library's holder of the PackConfig provider.
package app.oblanex;

import inject.Provider;

public final class ConfigHolder {
    public static final Provider<PackConfig> provider = new Provider<PackConfig>() {
        @Override
        public PackConfig get() {
            return new PackConfig();
        }
    };
}
