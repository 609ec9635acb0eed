/*
 * Shows a fixed screen: the activity only inflates its layout and has no behaviour of its own.
 */
package ir.daldara.ayinnameh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AboutMa extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_ma);
    }
}
