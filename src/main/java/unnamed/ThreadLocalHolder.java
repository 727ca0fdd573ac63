/*
 * Keeps, for each thread, one Holder for each of three kinds of managed values: results, lists and
 * objects. Each Holder is created on the thread's first access through ThreadLocal.initialValue.
 */
package unnamed;

import io.reactivex.BackpressureStrategy;

import java.util.IdentityHashMap;

public class ThreadLocalHolder implements ObservableFactory{
    /**
     * LATEST keeps only the newest item when a downstream consumer falls behind.
     */
    private static final BackpressureStrategy BACK_PRESSURE_STRATEGY =
            BackpressureStrategy.LATEST;
    private final ThreadLocal<Holder<RealmResults>> realmResults = new ThreadLocal<Holder<RealmResults>>() {
        @Override
        public Holder<RealmResults> initialValue() {
            // Runs once per thread on its first get, so threads never share a Holder.
            return new Holder<>(null);
        }
    };
    private final ThreadLocal<Holder<ManagedList>> realmLists = new ThreadLocal<Holder<ManagedList>>() {
        @Override
        public Holder<ManagedList> initialValue() {
            return new Holder<>(null);
        }
    };
    private final ThreadLocal<Holder<ManagedObject>> realmObjects = new ThreadLocal<Holder<ManagedObject>>() {
        @Override
        public Holder<ManagedObject> initialValue() {
            return new Holder<>(null);
        }
    };

    public static class Holder<K> {
        public Holder() {
            new IdentityHashMap<>();
        }

        public Holder(ThreadLocalHolderAccess access) {
            this();
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Every instance equals every other, and hashCode returns a constant to match, so all
        // instances act as one key in hash-based collections.
        return obj instanceof ThreadLocalHolder;
    }

    @Override
    public int hashCode() {
        return 37;
    }

}
