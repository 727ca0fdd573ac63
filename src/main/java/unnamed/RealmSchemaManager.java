/*
 * Creates a ThreadContext around a shared Realm, either from an open OsSharedRealm or from a
 * RealmCache, and exposes a MutableRealmSchema built over itself. The RealmCache path also checks,
 * under the cache's global reference count, whether a schema version must be written when the
 * Realm is first opened.
 */
package unnamed;

import io.realm.RealmCache;
import io.realm.internal.OsObjectStore;
import io.realm.internal.OsSharedRealm;

public class RealmSchemaManager extends ThreadContext {

    public static RealmSchemaManager create(RealmCache realmCache) {
        return new RealmSchemaManager(realmCache);
    }

    public static RealmSchemaManager createFromRealm(OsSharedRealm osSharedRealm) {
        return new RealmSchemaManager(osSharedRealm);
    }

    public final RealmSchema schema;

    /**
     * Wraps a shared Realm that is already open; no schema version check is made.
     */
    public RealmSchemaManager(OsSharedRealm sharedRealm) {
        super(sharedRealm);
        schema = new MutableRealmSchema(this);
    }

    public RealmSchemaManager(final RealmCache realmCache) {
        super(realmCache, null);
        RealmCache.invokeWithGlobalRefCount(
                realmCache.getConfiguration(),
                new RealmCache.Callback() {

                    @Override
                    public void onResult(int refCount) {

                        // Any other open instance means setup already ran, so only the first
                        // opener, at count 0, goes on.
                        if (refCount > 0) {
                            return;
                        }

                        // A read-only Realm cannot start a write transaction, so it is left
                        // untouched.
                        if (realmCache.getConfiguration().isReadOnly()) {
                            return;
                        }

                        // Only a version that reads -1 leads to the transaction below; any other
                        // value returns at once.
                        if (OsObjectStore.getSchemaVersion(sharedRealm) != -1) {
                            return;
                        }
                        sharedRealm.beginTransaction();
                        // The version may have changed since the check above, so check again
                        // inside the transaction before setting it.

                        if (OsObjectStore.getSchemaVersion(sharedRealm) == -1) {
                            OsObjectStore.setSchemaVersion(sharedRealm, -1);
                        }
                        sharedRealm.commitTransaction();
                    }
                });
        schema = new MutableRealmSchema(this);
    }

    @Override
    public RealmSchema getSchema() {
        return schema;
    }
}
