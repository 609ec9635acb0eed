/*
 * Wraps a Dialog with no title around a layout for an activity. setConfig builds the dialog and
 * must run before showDialog, closeDialog or getInstance, since these otherwise find a null
 * dialog. getInstance lets callers reach the layout's views.
 */
package ir.daldara.ayinnameh.paysite;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

public class MyDialogPay {
    private Activity mActivity;
    private Dialog mDialog;

    public MyDialogPay(Activity activity) {
        this.mActivity = activity;
    }

    public void setConfig(int layout, boolean cancelable, boolean canceledOnTouchOutside) {
        mDialog = new Dialog(mActivity);
        // requestWindowFeature must come before setContentView, or Android throws.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layout);
        mDialog.setCancelable(cancelable);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public Dialog getInstance() {
        return mDialog;
    }

    public void showDialog() {
        mDialog.show();
    }

    public void closeDialog() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
