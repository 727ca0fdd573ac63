package unnamed;

public final class TransactionCallback implements ClientBase.CompletionCallback {
    public final HandlerManager.DisconnectTask owner;

    public TransactionCallback(HandlerManager.DisconnectTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete() {
        HandlerManager.getHandler(owner.outer).post(new CallbackRunnable(this));
    }
}
