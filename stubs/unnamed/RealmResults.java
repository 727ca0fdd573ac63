// Stand-in for io.realm.RealmResults (Realm runs only on Android): the objects a query found in the in-memory store.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import io.realm.RealmObject;

/**
 * A fixed copy. Realm's results are live and follow later changes.
 */
public class RealmResults<E> extends ArrayList<E> {

    public RealmResults(Collection<E> objects) {
        super(objects);
    }

    public boolean deleteAllFromRealm() {
        boolean deleted = false;
        for (E object : this) {
            if (((RealmObject) object).isValid()) {
                ((RealmObject) object).deleteFromRealm();
                deleted = true;
            }
        }
        clear();
        return deleted;
    }
}
