// Stands in for the asset-pack library's injection runtime: a provider that computes its value once.
package inject;

public final class ProviderHelper<T> implements Provider<T>, LazyProvider<T> {
    // Marks a value not computed yet.
    public static Object delegate = new Object();
    private final Provider<T> provider;
    private volatile Object instance = delegate;

    public ProviderHelper(Provider<T> provider) {
        this.provider = provider;
    }

    @Override
    public T get() {
        Object result = instance;
        if (result == delegate) {
            synchronized (this) {
                result = instance;
                if (result == delegate) {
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
