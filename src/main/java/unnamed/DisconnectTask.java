/*
 * Runnable that looks up the connection owned by the callback's owner in the shared
 * ConnectionManager instance and disconnects it.
 */
package unnamed;

public final class DisconnectTask implements Runnable {
    public final TransactionCallback connectionHolder;

    public DisconnectTask(TransactionCallback callback) {
        this.connectionHolder = callback;
    }

    @Override
    public final void run() {
        ConnectionManager.instance.getConnection(this.connectionHolder.owner).disconnect();
    }
}
