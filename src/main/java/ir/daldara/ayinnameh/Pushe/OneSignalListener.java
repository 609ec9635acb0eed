package ir.daldara.ayinnameh.Pushe;

import android.content.Context;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONException;

/**
 * onesignal push notification management
 */
public class OneSignalListener extends NotificationExtenderService {

    //type of notification map toi in code decide mikone notification az type dialog va popup ast va gozine haye dakhelie kode notification ra set mikonad

    private PrefPushe prefPushe;
    private HelperPush helper;
    private Context context;
    private int code;
    private String key;

    @Override
    protected boolean onNotificationProcessing(final OSNotificationReceivedResult notification) {

        prefPushe = new PrefPushe(getApplicationContext());
        helper = new HelperPush(getApplicationContext());

        //khande az notification
        Log.i("signal_jvd", "Custom json Message: " + notification.payload.additionalData.toString());

        try {

            //be donbal meghdar code va key notification ast
            code = notification.payload.additionalData.getInt("code");
            key = notification.payload.additionalData.getString("key");
            Log.i("signal_key", "code = " + code);
            Log.i("signal_key", "key = " + key);

           //check kardan key har notification, ta notification tekrari dobare neshan dade nashavad

            if (!prefPushe.getKey().equals(key)) {

                prefPushe.setKey(key);

            Log.i("signal_333", "333 = " + key);

            switch (code) {
                case 1:
                    Log.i("signal_444", "444 = " + key);
                    helper.signal_dialog_market(notification);
                    break;

                case 2:
                    helper.signal_dialog_site(notification);
                    break;

                case 3:
                    helper.signal_dialog_instagram(notification);
                    break;

                case 4:
                    helper.signal_dialog_telegram(notification);
                    break;

                case 5:
                    helper.signal_popup_market(notification);
                    break;

                case 6:
                    helper.signal_popup_site(notification);
                    break;

                case 7:
                    helper.signal_popup_instagram(notification);
                    break;

                case 8:
                    helper.signal_popup_telegram(notification);
                    break;

                case 9:
                    helper.downloadAPK(notification.payload.additionalData.getString("link"), notification.payload.additionalData.getString("packageName"));
                    break;

                default:
                    break;
            }

        } } catch (JSONException e) {
            e.printStackTrace();
        }

        /*
            return false to display notification
            return true to not display notification
        */
        return false;
    }

}
