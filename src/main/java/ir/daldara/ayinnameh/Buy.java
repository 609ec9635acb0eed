/*
 * Unlocks the full version by in-app purchase. It sets up the IabHelper, launches the purchase
 * flow as soon as setup succeeds, and finishes when setup fails, when the purchase succeeds and
 * when it fails. A successful purchase stores "boom" under keyUnlock in the default shared
 * preferences; the key is public for other classes to read. The purchase result comes back through
 * onActivityResult, which has to hand it to the helper for the listener to run.
 */
package ir.daldara.ayinnameh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import ir.daldara.ayinnameh.Intro.SplashActivity;
import ir.daldara.ayinnameh.util.IabHelper;
import ir.daldara.ayinnameh.util.IabResult;

/**
 * Runs the in-app purchase of the full version and closes. No layout of its own.
 */
public class Buy extends AppCompatActivity {
    // Default-preferences key holding "boom" once the full version is bought
    public static String keyUnlock = "keyUnlock";

    // Request code for the purchase flow
    static final int RC_REQUEST = 409;

    IabHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String base64EncodedPublicKey = "YOUR_BAZAAR_PUBLIC_KEY";
        mHelper = new IabHelper(getApplicationContext(), base64EncodedPublicKey);
        // Nothing can be bought until setup reports success, so the purchase flow is started from
        // inside this callback.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Toast.makeText(Buy.this, "اتصال به سرویس پرداخت برقرار نشد", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
                // RC_REQUEST tags the flow so that handleActivityResult can recognise its result
                // later.
                mHelper.launchPurchaseFlow(Buy.this, SplashActivity.SKU_PREMIUM, RC_REQUEST, mPurchaseFinishedListener);
            }
        });
    }

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, String sku) {
            if (result.isSuccess()) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // commit writes synchronously, so the unlock is stored before the activity
                // finishes.
                prefs.edit().putString(keyUnlock, "boom").commit();
                Toast.makeText(Buy.this, "نسخه کامل برنامه فعال شد", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(Buy.this, "خرید انجام نشد", Toast.LENGTH_LONG).show();
            }
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // Results the helper does not claim, such as those with other request codes, go to the
            // normal handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // dispose releases the billing service connection; clearing the field keeps the disposed
        // helper from being used again.
        mHelper.dispose();
        mHelper = null;
    }
}
