/*
 * Stores the given context and passes it to ExtraKeys.isNetworkAvailable, which ignores it and
 * reads the back-end system property.
 */
package unnamed;

import android.content.Context;

/** Answers whether the content comes from the Huawei Cloud DB (true) or from Firebase (false); see {@link ExtraKeys}. */
public class NetworkHelper {

    private final Context context;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return ExtraKeys.isNetworkAvailable(context);
    }
}
