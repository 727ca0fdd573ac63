package unnamed;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Status;

/**
 * Implemented by result objects that contain a status from a service
 * or set of services.
 */
@KeepForSdk
public interface StatusHolder {

    /** Retrieves the status for this result object. */
    @KeepForSdk
    Status getStatus();
}
