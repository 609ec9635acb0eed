/*
 * Lists the titles array resource in order and, on a tap, opens a dialog. The dialog gets only the
 * row's index, so reordering that array changes which index each title sends.
 */
package ir.daldara.ayinnameh;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The catalogue of other apps; a tap opens that entry's DialogAbout.
 */
public class App extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app);

        ListView list = (ListView) findViewById(R.id.app_list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.titles)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is zero-based and matches the tapped title's index in the array.
                new DialogAbout(App.this, position).show();
            }
        });
    }
}
