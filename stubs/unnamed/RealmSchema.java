// Stand-in for io.realm.RealmSchema (Realm runs only on Android): the schema of a store.
package unnamed;

public abstract class RealmSchema {

    protected final ThreadContext realm;

    protected RealmSchema(ThreadContext realm) {
        this.realm = realm;
    }
}
