/*
 * On each alarm broadcast, logs the current Unix time and stores it as a string under the
 * "lastalarm" setting, then checks network connectivity through sf.
 */
package ir.daldara.ayinnameh.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1) {

        Log.d("DEBUG", "Alarm Received : " + sf.getUnixTime());
        sf.SettingManager_WriteString(context, "lastalarm", "" + sf.getUnixTime());

        boolean hasConnection = sf.hasConnection(context);

        if(hasConnection)
        {
       	}

    }

}
