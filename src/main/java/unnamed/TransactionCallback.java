/*
 * Runs on sign-out completion from BaseGmsClient and posts a new DisconnectTask, built from this
 * callback, to the handler HandlerManager.getHandler returns for the owner's outer object, so the
 * follow-up work runs on that handler.
 */
package unnamed;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class TransactionCallback implements BaseGmsClient.SignOutCallbacks {
    public final HandlerManager.DisconnectTask owner;

    public TransactionCallback(HandlerManager.DisconnectTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onSignOutComplete() {
        HandlerManager.getHandler(owner.outer).post(new DisconnectTask(this));
    }
}
