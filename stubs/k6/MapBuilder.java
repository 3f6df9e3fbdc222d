// Stand-in for k6.MapBuilder, Kotlin's map builder: entries keep their insertion order, and build
// gives the finished map read-only.
package k6;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MapBuilder extends LinkedHashMap<Object, Object> {
    public MapBuilder() {
    }

    /**
     * Kotlin's build makes the builder itself read-only; here the builder stays writable behind
     * the returned view.
     */
    public Map<Object, Object> build() {
        return Collections.unmodifiableMap(this);
    }
}
