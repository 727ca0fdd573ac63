// Stand-in for io.realm.RealmFieldType (Realm runs only on Android): the column types the proxies name.
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
