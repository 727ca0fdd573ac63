// Stand-in for io.realm.Sort (Realm runs only on Android).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
