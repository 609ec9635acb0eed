/*
 * Keeps one string in its own private "pushe" preferences file; getKey returns an empty string
 * until setKey has stored a value.
 */
package ir.daldara.ayinnameh.Pushe;

import android.content.Context;
import android.content.SharedPreferences;

// Remembers the key of the last push notification handled
public class PrefPushe {
    private static final String PREF_NAME = "pushe";
    private static final String KEY = "key";

    private SharedPreferences prefs;

    public PrefPushe(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getKey() {
        return prefs.getString(KEY, "");
    }

    public void setKey(String key) {
        // commit writes before returning, so the next read sees the new key.
        prefs.edit().putString(KEY, key).commit();
    }
}
