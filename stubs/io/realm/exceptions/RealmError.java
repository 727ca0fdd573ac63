// Stand-in for io.realm.exceptions.RealmError (Realm runs only on Android).
package io.realm.exceptions;

public class RealmError extends Error {
    public RealmError(String detailMessage) {
        super(detailMessage);
    }
}
