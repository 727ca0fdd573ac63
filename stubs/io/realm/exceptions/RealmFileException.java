// Stand-in for io.realm.exceptions.RealmFileException (Realm runs only on Android).
package io.realm.exceptions;

public class RealmFileException extends RuntimeException {
    public RealmFileException(String message) {
        super(message);
    }
}
