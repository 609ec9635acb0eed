// Small local stand-in for the Pushe push client (not the real library): the service apps extend to receive push messages.
package co.ronash.pushe;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONObject;

public abstract class PusheListenerService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onMessageReceived(JSONObject content, JSONObject allContent);
}
