// Stands in for the asset-pack library's injection runtime: a value computed on first use.
package inject;

public interface LazyProvider<T> {
    T get();
}
