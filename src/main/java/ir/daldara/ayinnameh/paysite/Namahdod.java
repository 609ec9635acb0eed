/*
 * Shows a fixed layout only; it extends plain Activity rather than AppCompatActivity, so it has no
 * app-compat action bar.
 */
package ir.daldara.ayinnameh.paysite;

import android.app.Activity;
import android.os.Bundle;

import ir.daldara.ayinnameh.R;

// What the full (unlimited) version gives
public class Namahdod extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namahdod);
    }
}
