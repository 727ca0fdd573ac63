// Stands in for the desugar runtime's ConcurrentWeakIdentityHashMap (not a Maven artifact): the suppressed
// throwables recorded for each throwable, held weakly.
package unnamed;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

public final class SuppressedRegistry {

    private final Map<Throwable, List<Throwable>> suppressed =
            Collections.synchronizedMap(new WeakHashMap<Throwable, List<Throwable>>());

    public List<Throwable> getSuppressed(Throwable throwable, boolean createIfAbsent) {
        synchronized (suppressed) {
            List<Throwable> list = suppressed.get(throwable);
            if (list == null && createIfAbsent) {
                list = new Vector<Throwable>(2);
                suppressed.put(throwable, list);
            }
            return list;
        }
    }
}
