/*
 * Replays lifecycle events on a single callback in order, firing each step that the owner's state
 * number has reached.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.internal.LifecycleCallback;

/** Brings a {@link LifecycleCallback} up to the owner's current lifecycle state. */
public final class LifecycleRunnable implements Runnable {
  public LifecycleRunnable(LifecycleStateHolder owner, LifecycleCallback lifecycleCallback, String tag) {
    this.owner = owner;
    callback = lifecycleCallback;
    this.tag = tag;
  }

  @Override
  public final void run() {
    // Checks are cumulative: a state of 3 fires onCreate, onStart and onResume. onCreate gets the
    // saved bundle stored under tag, or null when the owner has no saved state.
    if (LifecycleStateHolder.getState(owner) > 0) {
      Bundle b = LifecycleStateHolder.getSavedState(owner) != null
              ? LifecycleStateHolder.getSavedState(owner).getBundle(tag) : null;
      callback.onCreate(b);
    }
    if (LifecycleStateHolder.getState(owner) >= 2) {
      callback.onStart();
    }
    if (LifecycleStateHolder.getState(owner) >= 3) {
      callback.onResume();
    }
    if (LifecycleStateHolder.getState(owner) >= 4) {
      callback.onStop();
    }
    if (LifecycleStateHolder.getState(owner) >= 5) {
      callback.onDestroy();
    }
  }

  public final LifecycleCallback callback;
  public final String tag;
  public final LifecycleStateHolder owner;
}
