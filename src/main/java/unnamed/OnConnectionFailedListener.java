/*
 * Callback that receives the ConnectionResult when a connection attempt fails.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(@NonNull ConnectionResult result);
}
