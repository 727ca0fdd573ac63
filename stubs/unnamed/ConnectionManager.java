// Stands in for play-services-base's static accessor of the client held by GoogleApiManager.zaa
// (HandlerManager.DisconnectTask here).
package unnamed;

import com.google.android.gms.common.api.Api;

public class ConnectionManager {

    public static final ConnectionManager instance = new ConnectionManager();

    public Api.Client getConnection(HandlerManager.DisconnectTask task) {
        return task.client;
    }
}
