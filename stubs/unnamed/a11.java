// Stands in for AdMob's internal base of its AIDL stubs (shrunk name a11, play-services-ads, not served):
// a Binder that registers itself as the local interface under the descriptor it is given.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class a11 extends Binder implements IInterface {

    protected a11(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
