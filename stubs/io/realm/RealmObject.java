// Stand-in for io.realm.RealmObject (Realm runs only on Android): base class of the model classes kept in the
// in-memory store of unnamed.RealmManager.
package io.realm;

import java.util.List;

public abstract class RealmObject {

    // The store table that holds this object; null while it is not stored or once it was deleted.
    private List<RealmObject> table;

    public void deleteFromRealm() {
        if (table == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        table.remove(this);
        table = null;
    }

    public final boolean isValid() {
        return table != null;
    }

    // Adds the object to a store table (used by unnamed.RealmManager.createObject).
    public static void addToTable(RealmObject object, List<RealmObject> table) {
        table.add(object);
        object.table = table;
    }
}
