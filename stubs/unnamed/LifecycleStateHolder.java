// Stands in for play-services-basement's LifecycleFragmentImpl (common.api.internal.zza, package-private
// members): the lifecycle state it has reached (0 none, 1 created, 2 started, 3 resumed, 4 stopped,
// 5 destroyed) and its saved state, read through the static accessors LifecycleRunnable calls.
package unnamed;

import android.os.Bundle;

public class LifecycleStateHolder {

    private final int state;
    private final Bundle savedState;

    public LifecycleStateHolder(int state, Bundle savedState) {
        this.state = state;
        this.savedState = savedState;
    }

    public static int getState(LifecycleStateHolder holder) {
        return holder.state;
    }

    public static Bundle getSavedState(LifecycleStateHolder holder) {
        return holder.savedState;
    }
}
