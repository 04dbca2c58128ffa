// Stands in for the asset-pack library's injection runtime: a source of one value.
package inject;

public interface Provider<T> {
    T get();
}
