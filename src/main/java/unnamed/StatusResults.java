package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public class StatusResults {

    /**
     * Creates a {@link StatusResult} instance from
     * the given {@link Status} result.
     */
    @NonNull
    public static StatusResult
    fromStatus(@NonNull Status status) {
        return status.G0() ? new FlaggedStatusResult(status) : new StatusResult(status);
    }
}
