/*
 * Puts each pair's first as key and second as value into the given map, in iteration order, and
 * returns that same map for chaining.
 */
package app.collect;

import java.util.Map;

import tuple.KeyValuePair;
import util.CommonUtils;

public class MapBuilder extends CommonUtils {

    public static final <K, V, M extends Map<? super K, ? super V>> M putPairs(Iterable<? extends KeyValuePair<? extends K, ? extends V>> iterable, M map) {
        for (KeyValuePair<? extends K, ? extends V> pair : iterable) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
