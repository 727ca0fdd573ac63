// Stands in for AdMob's IInAppPurchaseListener proxy (shrunk in the app; play-services-ads, not served): wraps a
// remote binder.
package unnamed;

import android.os.IBinder;

public class InAppPurchaseListenerProxy implements IInAppPurchaseListener {

    private final IBinder remote;

    public InAppPurchaseListenerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
