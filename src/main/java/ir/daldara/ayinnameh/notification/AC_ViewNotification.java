/*
 * Shows a stored notification full screen with no title bar, reading its title, HTML message, link
 * and link text from settings through sf. onCreate builds the layout, enables JavaScript on the
 * WebView and wires a button that starts the App activity. onResume fills in the texts each time
 * the screen comes back to the foreground, so values written to settings while it was paused are
 * shown. Each resume also cancels the notification with id
 * config.NOTIFICATIONID_WEBSITENOTIFICATION.
 */
package ir.daldara.ayinnameh.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ir.daldara.ayinnameh.App;
import ir.daldara.ayinnameh.R;

public class AC_ViewNotification extends Activity {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is why the window setup comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_viewnotification);

        // Reads the id extra and logs it.
        String id = getIntent().getExtras().getString("id");
        Log.d("new id is===",id );
        WebView myWebView = (WebView) findViewById(R.id.webView1);
        myWebView.getSettings().setJavaScriptEnabled(true);

        Button refresh = (Button) findViewById(R.id.button1);
        refresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Starts App from the application context; this screen is not finished and stays
                // on the back stack.
                Intent intent = new Intent(AC_ViewNotification.this.getApplicationContext(), App.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        //load variable
        getIntent().getExtras().getString("id");
        String title = sf.SettingManager_ReadString(this, "ntitle");
        String description = sf.SettingManager_ReadString(this, "nmessage");
        final String link = sf.SettingManager_ReadString(this, "nlink");
        String linktext = sf.SettingManager_ReadString(this, "nlinktext");

        // showing on screen
        TextView acViewNotification_txt_Title = (TextView)findViewById(R.id.acViewNotification_txt_Title);
        acViewNotification_txt_Title.setText(title);
        TextView acViewNotification_txt_Description = (TextView)findViewById(R.id.acViewNotification_txt_Description);
        acViewNotification_txt_Description.setText(Html.fromHtml(description));


        // The button is shown only when the link is non-empty and the link text, trimmed and
        // lowercased, is not "null"; otherwise it is hidden.
        if (link.length() > 0 && linktext.toLowerCase().trim().equals("null") == false)
        {
            ((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setText(linktext);
            ((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {


                    sf.OpenUrl(AC_ViewNotification.this, link);
                }

            });
        }
        else{ ((Button) findViewById(R.id.acViewNotification_btn_ViewButton)).setVisibility(View.GONE); }



        sf.cancelNotification(AC_ViewNotification.this, config.NOTIFICATIONID_WEBSITENOTIFICATION);


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }

}
