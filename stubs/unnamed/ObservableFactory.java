// Stand-in for io.realm.rx.RxObservableFactory (Realm runs only on Android), implemented by ThreadLocalHolder.
package unnamed;

/**
 * Declares none of RxObservableFactory's from(...) methods.
 */
public interface ObservableFactory {
}
