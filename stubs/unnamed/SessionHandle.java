// Stands in for the handle type that the AIDL interface RemoteService returns (its library is not known).
package unnamed;

import android.os.IInterface;

public interface SessionHandle extends IInterface {
}
