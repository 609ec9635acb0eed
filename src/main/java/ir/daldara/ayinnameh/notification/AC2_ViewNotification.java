/*
 * Shows a dialog-style screen for a stored notification, reading its title, HTML message, link and
 * link text from settings through sf and taking the image from the static
 * AndroidAppRequestManager.picture. The action button opens the stored link only when one is set;
 * otherwise the button is hidden. Opening the screen also cancels the notification with id
 * config.NOTIFICATIONID_WEBSITENOTIFICATION.
 */
package ir.daldara.ayinnameh.notification;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ir.daldara.ayinnameh.R;

public class AC2_ViewNotification extends Activity {
    Typeface typeface;
    SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifi_dialog);


        //close
        ImageView img_close = (ImageView)findViewById(R.id.close);
        // The close icon only finishes the activity.
        img_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                finish();
            }

        });


        getIntent().getExtras().getString("id");

        String title = sf.SettingManager_ReadString(this, "ntitle");
        String description = sf.SettingManager_ReadString(this, "nmessage");
        final String link = sf.SettingManager_ReadString(this, "nlink");
        String linktext = sf.SettingManager_ReadString(this, "nlinktext");

        getIntent().getExtras().getString("ColorFont");
        getIntent().getExtras().getString("ColorBk");

        TextView textView3 = (TextView)findViewById(R.id.textView3);
        textView3.setText(title);


        TextView acViewNotification_txt_Description = (TextView)findViewById(R.id.acViewNotification_txt_Description);
        // The message is rendered as HTML, so tags in the stored text become formatting.
        acViewNotification_txt_Description.setText(Html.fromHtml(description));



        ImageView imageView2 = (ImageView)findViewById(R.id.imageView2);
        imageView2.setImageBitmap(AndroidAppRequestManager.picture);

        // The button is shown only if the link is non-empty and the link text, trimmed and
        // lowercased, is not "null". For example, " NULL " becomes "null" and the button is
        // hidden.
        if (link.length() > 0 && linktext.toLowerCase().trim().equals("null") == false)
        {
            ((Button) findViewById(R.id.action)).setText(linktext);

            ((Button) findViewById(R.id.action)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {

                sf.OpenUrl(AC2_ViewNotification.this, link);
                }

            });
        }
        else{ ((Button) findViewById(R.id.action)).setVisibility(View.GONE); }

        // This runs after the views are filled, so opening this screen clears the matching
        // status-bar notification.
        sf.cancelNotification(AC2_ViewNotification.this, config.NOTIFICATIONID_WEBSITENOTIFICATION);

    } }
