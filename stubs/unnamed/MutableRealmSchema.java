// Stand-in for io.realm.MutableRealmSchema (Realm runs only on Android): the schema a schema manager
// (RealmSchemaManager) may change.
package unnamed;

public class MutableRealmSchema extends RealmSchema {

    public MutableRealmSchema(ThreadContext realm) {
        super(realm);
    }
}
