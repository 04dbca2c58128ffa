// Stands in for the asset-pack library's injection runtime: a slot whose provider is set after it is handed out.
package inject;

public final class DeferredProvider<T> implements Provider<T> {
    public Provider target;

    @Override
    public T get() {
        return (T) target.get();
    }
}
