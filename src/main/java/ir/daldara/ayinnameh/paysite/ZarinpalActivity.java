/*
 * Forwards the purchase to a browser: it builds a GET address from the three intent extras, starts
 * a view intent for it and finishes at once, so this screen does not stay on the back stack.
 */
package ir.daldara.ayinnameh.paysite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

// Opens the payment server's page for the buyer's e-mail, mobile number or device serial
public class ZarinpalActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = "http://pay.vendor.example/android/pay.php"
                + "?mail=" + encode(intent.getStringExtra("mail"))
                + "&mobil=" + encode(intent.getStringExtra("mobil"))
                + "&serial=" + encode(intent.getStringExtra("serial"));

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        finish();
    }

    /**
     * A missing extra becomes an empty parameter, and Uri.encode escapes '+' and '@', giving
     * a%2Bb%40x.com.
     */
    private static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}
