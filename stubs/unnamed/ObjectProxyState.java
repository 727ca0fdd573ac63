// Stand-in for io.realm.ProxyState under the member names UserRealmProxy uses.
package unnamed;

public class ObjectProxyState<E> extends ProxyState<E> {

    public ObjectProxyState(E model) {
        super(model);
    }

    public void setConstructionFinished() {
        finishConstruction();
    }

    public boolean getAcceptDefaultValue() {
        return acceptsDefaults();
    }

    public void setAcceptDefaultValue(boolean acceptDefaultValue) {
        setAcceptDefaults(acceptDefaultValue);
    }
}
