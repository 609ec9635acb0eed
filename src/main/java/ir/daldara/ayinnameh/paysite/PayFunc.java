/*
 * Three input checks for the payment screens; each returns true on success, and otherwise shows
 * its own short toast and returns false, so callers only need to test the result.
 */
package ir.daldara.ayinnameh.paysite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

public class PayFunc {

    public static boolean checkInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no active network, and that case counts as
        // offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        Toast.makeText(context, "اتصال به اینترنت برقرار نیست.", Toast.LENGTH_SHORT).show();
        return false;
    }

    public static boolean checkEmail(Context context, String email) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        }
        Toast.makeText(context, "لطفا یک ایمیل معتبر وارد کنید.", Toast.LENGTH_SHORT).show();
        return false;
    }

    // Iranian mobile number: 09 and nine more digits
    public static boolean checkPhone(Context context, String phone) {
        // matches must cover the whole string, so only exactly 11 digits pass: 0912123456 (10
        // digits) and +989121234567 fail, and a null phone throws.
        if (phone.matches("09[0-9]{9}")) {
            return true;
        }
        Toast.makeText(context, "لطفا یک شماره موبایل معتبر وارد کنید (مانند 09121234567).", Toast.LENGTH_SHORT).show();
        return false;
    }
}
