/*
 * Decides what the app opens at launch. On the first start it clears a flag in the default
 * SharedPreferences and opens the MyIntro slides. On later starts, when a given package is
 * installed, it sets up the in-app billing helper, queries owned items, stores a premium marker
 * under Buy.keyUnlock and then opens MainActivity with a fade. The getPrefs/e pair created in
 * loadSettings is shared state, so loadSettings must run before firstRunCheck. finish and
 * onDestroy detach drawables from the splash layout, and onDestroy also releases the billing
 * helper.
 */
package ir.daldara.ayinnameh.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import ir.daldara.ayinnameh.Buy;
import ir.daldara.ayinnameh.MainActivity;
import ir.daldara.ayinnameh.R;
import ir.daldara.ayinnameh.util.IabHelper;
import ir.daldara.ayinnameh.util.IabResult;
import ir.daldara.ayinnameh.util.Inventory;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends AppCompatActivity {
	private Handler h;

	/**
	 * Both are set in loadSettings, and the same editor is reused for every write.
	 */
	private SharedPreferences getPrefs;
	private SharedPreferences.Editor e;

    IabHelper mHelper;

    // Does the user have the premium upgrade?
    boolean mIsPremium = false;

    // SKU of the premium upgrade
    public static final String SKU_PREMIUM = "fullbquiz2";
    // Request code for the purchase flow
    static final int RC_REQUEST = 409;

    // Tag for log messages
    static final String TAG = "Buy";

	String bazzarpackage="ir.daldara.ayinnameh";
	boolean hasbazaar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		loadSettings();
        firstRunCheck();
	}

	/**
	 * Walks the view tree recursively and clears each background's callback so the drawable no
	 * longer holds a reference to its view. AdapterView is skipped because its removeAllViews
	 * throws UnsupportedOperationException. Children are visited before their parent's
	 * removeAllViews, so every descendant is reached.
	 */
	private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }


    /**
     * A missing "firstStart" key reads as true, so a fresh install goes to the intro. The key is
     * written as false before the intro is launched, so the intro shows only once.
     */
    private void firstRunCheck() {

        // Check if App Start First Time

        boolean isFirstStart = getPrefs.getBoolean("firstStart", true);
        if (isFirstStart) {

            //  Launch application introduction screen
            e.putBoolean("firstStart", false);
            e.apply();
	        Intent i = new Intent(SplashActivity.this, MyIntro.class);
            startActivity(i);
            // Finishing the splash means Back from the intro leaves the app instead of returning
            // here.
            finish();
        }
        else{
            String base64EncodedPublicKey = "YOUR_BAZAAR_PUBLIC_KEY";
            // Create the helper, passing it our context and the public key to verify signatures with
            mHelper = new IabHelper(getApplicationContext(), base64EncodedPublicKey);

            // Start setup. This is asynchronous and the specified listener
            // will be called once setup completes.
            Log.d(TAG, "Starting setup.");
	        // Billing setup starts only when this package lookup succeeds.
	        if(isAppAvailable(this,bazzarpackage)){
		        hasbazaar = true;
       		}else {
		        hasbazaar = false;
	        }
	        if(hasbazaar) {
		        // startSetup runs asynchronously. A failed setup is only logged, and the inventory
		        // query is issued in both cases; its listener handles a failed result.
		        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			        public void onIabSetupFinished(IabResult result) {
				        Log.d(TAG, "Setup finished.");

				        if (!result.isSuccess()) {
					        // There was a problem setting up billing.
					        Log.d(TAG, "Problem setting up In-app Billing: " + result);
				        }

				        // Query the inventory of owned items.
				        mHelper.queryInventoryAsync(mGotInventoryListener);
			        }
		        });
	        }
        }


    }
	/**
	 * A no-argument overload, separate from the framework's startActivity(Intent).
	 * overridePendingTransition is called right after startActivity and finish so the fade-out
	 * replaces the default exit animation.
	 */
	public void startActivity() {
		Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.finish();
        overridePendingTransition(0, R.transition.my_splash_fade_out);
    }


	// Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Is it a failure?
            if (result.isFailure()) {
                Log.d(TAG, "Failed to query inventory: " + result);
	            Handler h = new Handler();
	            h.postDelayed(new Runnable() {
		            @Override
		            public void run() {
			            startActivity();
		            }
	            }, 1000L);

                return;
            }

            Log.d(TAG, "Query inventory was successful.");

	        // Do we have the premium upgrade?
            mIsPremium = (inventory.hasPurchase(SKU_PREMIUM));
            Log.d(TAG, "User is " + (mIsPremium ? "PREMIUM" : "NOT PREMIUM"));

            // One of two fixed string markers is stored under Buy.keyUnlock depending on premium
            // status; other screens read it back under that key.
            if(mIsPremium) {
	            savetoPref("boom");
            Log.d(TAG, "Initial inventory query finished; enabling main UI.");
            }
	        else {
	            savetoPref("goom");
            }

	        startActivity();
        }
    };

	/**
	 * Disposing the billing helper and then nulling it ends its work with this activity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		h = null;
		unbindDrawables(findViewById(R.id.splash_relative_layout));
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

    /**
     * Drawables are unbound here and again in onDestroy. The second pass finds no children,
     * because removeAllViews already ran.
     */
    @Override
    public void finish() {
	    h = null;
	    unbindDrawables(findViewById(R.id.splash_relative_layout));
	    super.finish();
    }

	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

	private void loadSettings() {
		
		// Uses the application context, so the preferences handle does not depend on this activity
		// instance.
		getPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        e = getPrefs.edit();

        
	}


 	/**
 	 * getPackageInfo throws NameNotFoundException when the package is not installed, so that
 	 * exception is turned into false and any successful lookup into true.
 	 */
 	public static boolean isAppAvailable(Context context, String string){
		 PackageManager pm = context.getPackageManager();
		 boolean app_installed;
		 try {
			 pm.getPackageInfo(string,PackageManager.GET_ACTIVITIES);
			 app_installed = true;
		 }catch(PackageManager.NameNotFoundException e){
			 app_installed = false;
		 }
	    return app_installed;
	 }

	/**
	 * The value is written under the key defined in Buy, so it shares that entry with the Buy
	 * screen.
	 */
	public void savetoPref(String flag){
		e.putString(Buy.keyUnlock, flag);
		e.apply();
		e.commit();
	}

	/**
	 * Results from the purchase flow (RC_REQUEST) are passed to the billing helper, which returns
	 * false for request codes it does not own.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		// Pass on the activity result to the helper for handling
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}
}
