// Stand-in for io.realm.BaseRealm (Realm runs only on Android): the base of the schema manager (RealmSchemaManager),
// with the per-thread object context that the generated proxies read when they are constructed.
package unnamed;

import java.util.List;

import io.realm.RealmCache;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.OsSharedRealm;

public abstract class ThreadContext {

    public static final ThreadLocal<ObjectContext> objectContext = new ThreadLocal<ObjectContext>() {
        @Override
        protected ObjectContext initialValue() {
            return new ObjectContext();
        }
    };
    public static final ThreadLocal<? extends Entry> CURRENT = objectContext;

    protected final OsSharedRealm sharedRealm;
    private final Thread thread = Thread.currentThread();

    protected ThreadContext(OsSharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    /**
     * The schemaInfo argument is ignored. Realm builds the shared realm from the configuration
     * together with this schema.
     */
    protected ThreadContext(RealmCache cache, OsSchemaInfo schemaInfo) {
        this(new OsSharedRealm(cache.getConfiguration()));
    }

    /**
     * Checks only the thread. Realm's BaseRealm also throws once the instance has been closed.
     */
    public void checkIfValid() {
        if (Thread.currentThread() != thread) {
            throw new IllegalStateException("Realm access from incorrect thread. Realm objects can only be accessed on the thread they were created.");
        }
    }

    public String getPath() {
        return sharedRealm.getPath();
    }

    public abstract RealmSchema getSchema();

    // What the store sets before it constructs a proxy for a row.
    public static class Entry {
        private ThreadContext realm;
        private Row row;
        private ColumnInfoBase columnInfo;
        private boolean acceptDefaults;
        private List<String> excludeFields;

        public void set(ThreadContext realm, Row row, ColumnInfoBase columnInfo, boolean acceptDefaults,
                        List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaults = acceptDefaults;
            this.excludeFields = excludeFields;
        }

        public void clear() {
            set(null, null, null, false, null);
        }

        public ThreadContext getRealm() {
            return realm;
        }

        public Row getRow() {
            return row;
        }

        public ColumnInfoBase getColumnInfo() {
            return columnInfo;
        }

        public boolean isAcceptDefaults() {
            return acceptDefaults;
        }

        public List<String> getExcludeFields() {
            return excludeFields;
        }
    }

    public static class ObjectContext extends Entry {
        public boolean getAcceptDefaultValue() {
            return isAcceptDefaults();
        }
    }
}
