// Stands in for play-services-base's GoogleApiManager (internal members): its handler, reached through a
// static accessor, and its holder of one API client (GoogleApiManager.zaa) as DisconnectTask.
package unnamed;

import android.os.Handler;

import com.google.android.gms.common.api.Api;

public class HandlerManager {

    private final Handler handler;

    public HandlerManager(Handler handler) {
        this.handler = handler;
    }

    public static Handler getHandler(HandlerManager manager) {
        return manager.handler;
    }

    public class DisconnectTask {

        public final HandlerManager outer = HandlerManager.this;
        public final Api.Client client;

        public DisconnectTask(Api.Client client) {
            this.client = client;
        }
    }
}
