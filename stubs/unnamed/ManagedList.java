// Stand-in for io.realm.RealmList (Realm runs only on Android), named by ThreadLocalHolder.
package unnamed;

import java.util.ArrayList;

/**
 * A plain in-memory ArrayList, unlike RealmList, which can be managed.
 */
public class ManagedList<E> extends ArrayList<E> {
}
