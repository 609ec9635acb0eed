/*
 * Runs as an AsyncTask. doInBackground sends an HTTP GET to the first URL given to execute and
 * returns the body only on status 200, otherwise null. onPostExecute runs back on the main thread:
 * it parses the version, compares it with the installed versionName through isNewer, and shows a
 * dialog whose update button opens the url_app link. Network, JSON and number-parsing failures are
 * printed, and the check then ends without showing anything.
 */
package ir.daldara.ayinnameh.paysite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import ir.daldara.ayinnameh.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

// Reads {"version": "x.y"} from the update URL and offers the update when it is newer than the installed one
public class LatestVersion extends AsyncTask<String, Void, String> {
    private Activity mActivity;

    public LatestVersion(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only urls[0] is used; any further arguments are ignored.
            HttpGet httpget = new HttpGet(urls[0]);
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(httpget);

            if (response.getStatusLine().getStatusCode() == 200) {
                return EntityUtils.toString(response.getEntity(), "UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // A failed fetch stops here, and so does an activity that is finishing, since a dialog
        // should not be shown on it.
        if (result == null || mActivity.isFinishing()) {
            return;
        }
        try {
            String latest = new JSONObject(result).getString("version");
            // versionName comes from the installed package of this very app.
            String installed = mActivity.getPackageManager()
                    .getPackageInfo(mActivity.getPackageName(), 0).versionName;
            // An equal or older version shows nothing.
            if (isNewer(latest, installed)) {
                showUpdateDialog(latest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Compares dot-separated numbers: "1.10" is newer than "1.9"
    static boolean isNewer(String latest, String installed) {
        String[] a = latest.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        // A missing part counts as 0, so "1.2" against "1.2.0" gives false, while "2.0" against
        // "1.9.5" returns true at the first part; a non-numeric part such as "1.0-beta" makes
        // parseInt throw, and onPostExecute catches that.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private void showUpdateDialog(String latest) {
        // "Later" has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(mActivity)
                .setTitle("نسخه جدید")
                .setMessage("نسخه " + latest + " برنامه منتشر شده است. آیا می خواهید برنامه را به روز کنید؟")
                .setPositiveButton("به روز رسانی", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(mActivity.getString(R.string.url_app))));
                    }
                })
                .setNegativeButton("بعدا", null)
                .show();
    }
}
