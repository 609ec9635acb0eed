/*
 * Receives custom JSON push messages from the Pushe service, logs them, and opens the message's
 * "link" value as a URL in whatever app handles viewing it. A missing link or a failure to start
 * the view is caught and only printed.
 */
package ir.daldara.ayinnameh;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import co.ronash.pushe.PusheListenerService;

import org.json.JSONObject;

public class PushListener extends PusheListenerService {

    @Override
    public void onMessageReceived(JSONObject content, JSONObject allContent) {
        Log.i("Pushe", "Custom json Message: " + content.toString());
            try {
                String url = content.getString("link");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK is needed because the intent is started from a service, which has no
                // activity task of its own to join.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

    }
}
