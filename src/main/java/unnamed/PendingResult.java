/*
 * Abstract generic type marked KeepForSdk whose only content is a nested callback interface that
 * receives a Status.
 */
package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

@KeepForSdk
public abstract class PendingResult<R extends Result> {
    @KeepForSdk
    public interface ResultCallback {
        @KeepForSdk
        void onResult(Status status);
    }
}
