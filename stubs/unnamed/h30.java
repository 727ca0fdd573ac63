// Stands in for AdMob's IInAppPurchaseListener proxy (shrunk name h30, play-services-ads, not served): wraps a
// remote binder.
package unnamed;

import android.os.IBinder;

public class h30 implements f30 {

    private final IBinder remote;

    public h30(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
