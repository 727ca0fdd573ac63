// Stand-in for io.realm.ProxyState (Realm runs only on Android): the store, row and construction state behind a
// generated proxy (ObjectProxy).
package unnamed;

import java.util.List;

public class ProxyState<E> {

    private ThreadContext realm;
    private Row row;
    private boolean underConstruction = true;
    private boolean acceptDefaults;
    private List<String> excludeFields;

    /**
     * The model is ignored here, while Realm's ProxyState stores it.
     */
    public ProxyState(E model) {
    }

    public ThreadContext getRealm() {
        return realm;
    }

    public void setRealm(ThreadContext realm) {
        this.realm = realm;
    }

    public Row getRow() {
        return row;
    }

    public void setRow(Row row) {
        this.row = row;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public void finishConstruction() {
        underConstruction = false;
        excludeFields = null;
    }

    public boolean acceptsDefaults() {
        return acceptDefaults;
    }

    public void setAcceptDefaults(boolean acceptDefaults) {
        this.acceptDefaults = acceptDefaults;
    }

    public void setExcludeFields(List<String> excludeFields) {
        this.excludeFields = excludeFields;
    }
}
