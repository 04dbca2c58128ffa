// Stands in for the asset-pack library's injection runtime: a provider that computes its value once.
package inject;

public final class ProviderHelper<T> implements Provider<T>, LazyProvider<T> {
    // Marks a value not computed yet.
    private static final Object UNINITIALIZED = new Object();
    private final Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    public ProviderHelper(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    instance = result;
                }
            }
        }
        return (T) result;
    }

    public static <T> LazyProvider<T> lazy(Provider<T> provider) {
        return provider instanceof LazyProvider ? (LazyProvider<T>) provider : new ProviderHelper<>(provider);
    }
}
