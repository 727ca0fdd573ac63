// Stand-in for io.realm.RealmCache (Realm runs only on Android): the cache entry of one configuration, as the schema
// manager (unnamed.RealmSchemaManager) uses it.
package io.realm;

import unnamed.RealmConfig;

public class RealmCache {

    private final RealmConfig configuration;

    public RealmCache(RealmConfig configuration) {
        this.configuration = configuration;
    }

    public RealmConfig getConfiguration() {
        return configuration;
    }

    // The in-memory store keeps no native instances open, so no instance holds a global reference to the file.
    public static void invokeWithGlobalRefCount(RealmConfig configuration, Callback callback) {
        callback.onResult(0);
    }

    public interface Callback {
        void onResult(int count);
    }
}
