// Stand-in for io.realm.RealmObject.isValid(RealmModel) (Realm runs only on Android).
package unnamed;

public class ObjectUtils {

    public static boolean isValid(Object object) {
        if (object instanceof RecordAccess) {
            ProxyState<?> proxyState = ((RecordAccess) object).getProxyState();
            // Realm also checks row.isAttached(); any non-null row passes here.
            return proxyState != null && proxyState.getRow() != null;
        }
        return object != null;
    }
}
