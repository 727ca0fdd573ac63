package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

public class StatusResults {

    /**
     * Creates a {@link ApiException} instance from
     * the given {@link Status} result.
     */
    @NonNull
    public static ApiException
    fromStatus(@NonNull Status status) {
        return status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status);
    }
}
