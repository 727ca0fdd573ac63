// Stand-in for io.realm.internal.OsObjectStore (Realm runs only on Android): reads and writes a store's schema version.
package io.realm.internal;

public class OsObjectStore {

    public static long getSchemaVersion(OsSharedRealm sharedRealm) {
        return sharedRealm.schemaVersion;
    }

    public static void setSchemaVersion(OsSharedRealm sharedRealm, long schemaVersion) {
        sharedRealm.schemaVersion = schemaVersion;
    }
}
