// Stand-in for io.realm.internal.RealmObjectProxy (Realm runs only on Android), implemented by the generated
// proxies. initProxy and injectObjectContext are two names of Realm's realm$injectObjectContext: each proxy
// implements one of them.
package unnamed;

public interface RecordAccess {

    ProxyState<?> getProxyState();

    default void initProxy() {
        injectObjectContext();
    }

    default void injectObjectContext() {
        initProxy();
    }
}
