/*
 * Shows a message with a spinner that the back key cannot cancel, so its owner must call
 * closeProgress; calling closeProgress on a dialog that is not showing does nothing.
 */
package ir.daldara.ayinnameh.paysite;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgressDialog {
    private ProgressDialog mProgressDialog;

    public MyProgressDialog(Activity activity, String message) {
        mProgressDialog = new ProgressDialog(activity);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(false);
    }

    public void showProgress() {
        mProgressDialog.show();
    }

    public void closeProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
