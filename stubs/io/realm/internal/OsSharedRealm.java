// Stand-in for io.realm.internal.OsSharedRealm (Realm runs only on Android): the shared state of one configuration's
// store: its schema version and whether a write transaction is open.
package io.realm.internal;

import unnamed.RealmConfig;

public final class OsSharedRealm {

    private final RealmConfig configuration;
    long schemaVersion = -1;
    private boolean inTransaction;

    public OsSharedRealm(RealmConfig configuration) {
        this.configuration = configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public void beginTransaction() {
        if (inTransaction) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        inTransaction = true;
    }

    public void commitTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Can't commit a non-existing write transaction");
        }
        inTransaction = false;
    }
}
