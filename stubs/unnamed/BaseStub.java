// Stands in for AdMob's internal base of its AIDL stubs (shrunk in the app; play-services-ads, not served): a
// Binder that registers itself as the local interface under the descriptor it is given.
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BaseStub extends Binder implements IInterface {

    protected BaseStub(String descriptor) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
