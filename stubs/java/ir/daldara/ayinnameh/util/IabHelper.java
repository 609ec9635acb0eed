// Small local stand-in for the in-app billing library (not the real one): answers as for a user who has paid for nothing.
package ir.daldara.ayinnameh.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class IabHelper {

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, String sku);
    }

    // Only tests make anything owned; each call replaces what was owned before.
    private static final Set<String> owned = new HashSet<>();

    // Answers come later on the main thread, as from a real billing client.
    private final Handler handler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String publicKey) {
    }

    public static void setOwnedForTest(String... skus) {
        owned.clear();
        Collections.addAll(owned, skus);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        final Inventory inventory = new Inventory(new HashSet<>(owned));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode, final OnIabPurchaseFinishedListener listener) {
        final IabResult result = owned.contains(sku) ? new IabResult(0, "Success") : new IabResult(1, "not paid");
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onIabPurchaseFinished(result, sku);
            }
        });
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    // Drops answers not yet delivered.
    public void dispose() {
        handler.removeCallbacksAndMessages(null);
    }
}
