// Stand-in for io.realm.RealmModel (Realm runs only on Android), named by ThreadLocalHolder.
package unnamed;

public interface ManagedObject {
}
