// Small local stand-in for the Pushe push client (not the real library): there is no push server, so it only logs.
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "Push stand-in: no push server, nothing registered.");
    }
}
