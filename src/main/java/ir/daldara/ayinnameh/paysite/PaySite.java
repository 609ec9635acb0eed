/*
 * Runs the in-app purchase and activation flow for the full version, as an activity that only ever
 * shows dialogs and finishes when its main dialog is dismissed. onCreate builds an intro dialog,
 * or, when the IS_MAIN extra is true, goes straight to the payment dialog built by showPayDialog.
 * That dialog offers three routes (e-mail, mobile number, device serial), and each one starts an
 * AsyncTask that posts form fields to the server. Each task then branches on substrings of the
 * response text. Every success branch writes the same two true flags through the static
 * SharedPreferences fields, and the READ_PHONE_STATE request loops back through
 * onRequestPermissionsResult into the serial route.
 */
package ir.daldara.ayinnameh.paysite;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.daldara.ayinnameh.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity holds no layout of its own; all visible UI comes from MyDialogPay dialogs created
 * in onCreate and showPayDialog.
 */
public class PaySite extends Activity {
    /**
     * Kept as a field so the anonymous listeners below can close the intro dialog before finishing
     * the activity.
     */
    MyDialogPay dialogOne;

    /**
     * Shared by the static task classes, which reassign it on every success; after those steps it
     * refers to the "settings" file, where the LiteMODE flag is written.
     */
    static SharedPreferences data;
    /**
     * Points at the default shared preferences after a success, and receives the ProMODE flag, so
     * the two flags live in different preference stores.
     */
    static SharedPreferences data1;
    /**
     * Preference key for the flag set true in the default preferences once activation succeeds.
     */
    public static String ProMODE = "profesional";
    /**
     * Name of the private preferences file (mode 0) that holds the LiteMODE flag.
     */
    public static String file = "settings";
    /**
     * Preference key for the flag set true in the "settings" file on every success branch.
     */
    public static String LiteMODE = "lite";

    // Declare variables
    private String deviceid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the optional IS_MAIN extra; with no extras bundle at all, isMain stays false and
        // the intro dialog is shown.
        Intent iin = getIntent();
        Bundle b = iin.getExtras();
        boolean isMain = false;
        if (b != null) {
            isMain = b.getBoolean("IS_MAIN", false);
        }

        // The intro dialog is built even when isMain is true, so its buttons and listeners always
        // exist, though it is then never shown.
        dialogOne = new MyDialogPay(PaySite.this);
        dialogOne.setConfig(R.layout.dialog_zarinpal_one, true, true);
        Dialog dialogInstanceOne = dialogOne.getInstance();

        // Dismissing the intro dialog also ends the activity, so the screen is never left open
        // with no dialog on it.
        dialogInstanceOne.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogOne.closeDialog();
                finish();
            }
        });
        Button btnClose = (Button) dialogInstanceOne.findViewById(R.id.btnNowNo);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogOne.closeDialog();
                finish();
            }
        });

        // Opens the Namahdod activity on top, while the intro dialog stays open.
        Button namahdod = (Button) dialogInstanceOne.findViewById(R.id.namahdod);
        namahdod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), Namahdod.class));
            }
        });

        // Moves from the intro dialog to the payment dialog; the intro dialog is not closed here.
        Button btnGetGoldVersion = (Button) dialogInstanceOne.findViewById(R.id.btnGetGoldVersion);
        btnGetGoldVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });


        // Opened from the main screen: skip the intro dialog and go straight to payment
        if(isMain)
            showPayDialog();
        else
            dialogOne.showDialog();

    }

    /**
     * Builds a fresh payment dialog on each call and wires its controls to the three purchase
     * routes and to the activation-code step. The e-mail and mobile buttons work like tabs, and
     * each route hands off to one of the static tasks below. Dismissing this dialog finishes the
     * activity, just as the intro dialog does.
     */
    private void showPayDialog() {

        final MyDialogPay dialogTwo = new MyDialogPay(PaySite.this);
        dialogTwo.setConfig(R.layout.dialog_zarinpal_two, true, true);
        Dialog dialogInstanceTwo = dialogTwo.getInstance();

        // Input panels for the e-mail and mobile routes; at most one is made visible at a time by
        // the tab buttons below.
        final LinearLayout layerMail = (LinearLayout) dialogInstanceTwo.findViewById(R.id.layerMail);
        final LinearLayout layerMob = (LinearLayout) dialogInstanceTwo.findViewById(R.id.layerMob);
        // The tab button for the route on show is disabled and the other one enabled, which marks
        // the current choice.
        final Button btnBuybymobil=(Button)dialogInstanceTwo.findViewById(R.id.btnBuybymobil);
        final Button btnBuybyemail=(Button)dialogInstanceTwo.findViewById(R.id.btnBuybyemail);
        final Button btnBuybyserial=(Button)dialogInstanceTwo.findViewById(R.id.btnBuybyserial);



        final Button btnBuyMail = (Button) dialogInstanceTwo.findViewById(R.id.btnBuyMail);
        final Button btnBuyMob = (Button) dialogInstanceTwo.findViewById(R.id.btnBuyMob);
        final EditText txtEmail = (EditText) dialogInstanceTwo.findViewById(R.id.txtEmail);
        final EditText txtMob = (EditText) dialogInstanceTwo.findViewById(R.id.txtMob);

        // Shows the resend countdown after a mobile purchase request.
        final TextView timers2=(TextView)dialogInstanceTwo.findViewById(R.id.timers);

        // Enabled only after an e-mail purchase request passes both checks; its handler validates
        // the e-mail field again before opening the code dialog.
        final Button btnEnterActivationCode = (Button) dialogInstanceTwo.findViewById(R.id.btnEnterActivationCode);

        // Activation by device serial
        btnBuybyserial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The serial route needs no typed input, so both panels are hidden and both tab
                // buttons re-enabled.
                layerMail.setVisibility(View.GONE);
                layerMob.setVisibility(View.GONE);

                btnBuybymobil.setEnabled(true);
                btnBuybyemail.setEnabled(true);

                // Without READ_PHONE_STATE, the permission is requested (request code 112) only on
                // API 23 and above, where runtime requests exist; the answer arrives in
                // onRequestPermissionsResult, which repeats the serial activation.
                if (ActivityCompat.checkSelfPermission(PaySite.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {

                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},112);
                    }
                }else
                {
                    // With the permission held, the device ID from TelephonyManager is sent as the
                    // serial.
                    final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                    String android_id = telephonyManager.getDeviceId();
                    // act "2" marks a serial request here: the mobile and code fields are empty
                    // and only the serial is filled.
                    new doActivationTaskbymob(PaySite.this, "", "","2",android_id).execute("1");

                }
            }
        });

        btnBuybyemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the e-mail panel and hides the mobile one, then disables the e-mail tab
                // and enables the mobile tab.
                layerMail.setVisibility(View.VISIBLE);
                layerMob.setVisibility(View.GONE);
                btnBuybyemail.setEnabled(false);
                btnBuybymobil.setEnabled(true);
            }
        });

        btnBuybymobil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the e-mail tab: shows the mobile panel and swaps which tab button is
                // disabled.
                layerMail.setVisibility(View.GONE);
                layerMob.setVisibility(View.VISIBLE);
                btnBuybyemail.setEnabled(true);
                btnBuybymobil.setEnabled(false);
            }
        });


        // Buy by e-mail
        btnBuyMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The value is trimmed before validation, so surrounding spaces never reach the
                // server.
                String emailValue = txtEmail.getText().toString().trim();

                        // Both PayFunc checks must return true; if either fails, nothing is sent
                        // and the activation button keeps its state.
                        if (PayFunc.checkInternet(getBaseContext()) && PayFunc.checkEmail(getBaseContext(), emailValue)) {
                    new buyTask(PaySite.this, emailValue).execute("1");
                    btnEnterActivationCode.setEnabled(true);
                }





            }
        });
        // Buy by mobile number
        btnBuyMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // buyTask posts its value under the "email" key, so on this route the trimmed
                // phone number is sent in that field.
                String phoneValue = txtMob.getText().toString().trim();
                if (PayFunc.checkInternet(getBaseContext()) && PayFunc.checkPhone(getBaseContext(), phoneValue)) {
                    new buyTask(PaySite.this, phoneValue).execute("1");


                    try
                    {
                        timers2.setVisibility(View.VISIBLE);
                   // 60-second countdown with 1-second ticks: with 59000 ms left the label reads
                   // "00:59", and with 5000 ms it reads "00:5", since seconds are not zero-padded.
                   // Each tick keeps the buy button disabled; onFinish enables it again and hides
                   // the label, so a new request can only be sent once a minute has passed.
                   new CountDownTimer(60000, 1000) {
                        public void onTick(long arg0) {
                            timers2.setText("00:"+arg0/1000);
                            timers2.setTextColor(Color.RED);
                           btnBuyMob.setEnabled(false);
                        }
                        public void onFinish() {

                            btnBuyMob.setEnabled(true);
                            timers2.setVisibility(View.GONE);

                        }
                    }.start();
                }catch (Exception e)
                {
                    // If the timer cannot be started, the exception text is shown in the timer
                    // label instead.
                    timers2.setText(e.toString());
                }


                    // A second request follows the buy request: act "1" with the untrimmed mobile
                    // text and empty code and serial. AsyncTask.execute runs tasks one after
                    // another on a shared background thread, so this post is sent after buyTask's.
                    new doActivationTaskbymob(PaySite.this, txtMob.getText().toString(), "","1","").execute("1");

                }

            }
        });


        Button btnBuyFromBazaar = (Button) dialogInstanceTwo.findViewById(R.id.btnBuyFromBazaar);
        btnBuyFromBazaar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This route does no payment; it only shows a short toast.
                Toast.makeText(getBaseContext(), "پرداخت ازطریق برنامه بازار", Toast.LENGTH_SHORT).show();
            }
        });

        btnEnterActivationCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The e-mail is read and checked again at this point, because the field may have
                // changed since the purchase request; the final copy is what doActivationTask
                // receives.
                final String emailValue = txtEmail.getText().toString().trim();
                if (PayFunc.checkInternet(getBaseContext()) && PayFunc.checkEmail(getBaseContext(), emailValue)) {

                    // The third dialog sits on top of the payment dialog; its back button and
                    // dismiss only close it, so the user lands back on the payment dialog and the
                    // activity keeps running.
                    final MyDialogPay dialogThree = new MyDialogPay(PaySite.this);
                    dialogThree.setConfig(R.layout.dialog_zarinpal_three, true, true);
                    final Dialog dialogInstanceThree = dialogThree.getInstance();
                    Button btnBackThree = (Button) dialogInstanceThree.findViewById(R.id.btnBack);
                    btnBackThree.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialogThree.closeDialog();
                        }
                    });

                    dialogInstanceThree.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            dialogThree.closeDialog();
                        }
                    });

                    ImageView help_step_end = (ImageView) dialogInstanceThree.findViewById(R.id.help_step_end);
                    help_step_end.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the help page in an external browser through an ACTION_VIEW
                            // intent.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://pay.vendor.example/ask.php")));
                        }
                    });
                    final Button btnActivation=(Button) dialogInstanceThree.findViewById(R.id.btnActivation);

                    btnActivation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The internet check runs on every tap, so a connection lost after the
                            // dialog opened stops the request.
                            if (PayFunc.checkInternet(getBaseContext())) {
                                EditText txtActivationCode = (EditText) dialogInstanceThree.findViewById(R.id.txtActivationCode);
                                String activationCodeValue = txtActivationCode.getText().toString().trim();

                                // The code is trimmed first, so a code made only of spaces counts
                                // as empty and gets a toast instead of a request.
                                if (activationCodeValue.equals("")) {
                                    Toast.makeText(getBaseContext(), "لطفا کد فعال سازی را وارد کنید.", Toast.LENGTH_SHORT).show();
                                } else {
                                    new doActivationTask(PaySite.this, emailValue, activationCodeValue).execute("1");
                                }

                            }
                        }
                    });

                    dialogThree.showDialog();
                }

            }
        });

        // Dismissing the payment dialog finishes the activity, whether the payment dialog came
        // from the intro dialog or straight from onCreate.
        dialogInstanceTwo.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialogTwo.closeDialog();
                finish();
            }
        });

        dialogTwo.showDialog();

    }

        // buyTask
        public static class buyTask extends AsyncTask<String, Integer, String> {
            /**
             * The activity is held explicitly because the nested class is static; it supplies the
             * progress dialog, the toasts and the context for starting ZarinpalActivity.
             */
            private Activity mActivity;
            private String mEmailValue;
            private MyProgressDialog myProgressDialog;

            /**
             * The value is posted as-is under the "email" key, whether it came from the e-mail or
             * the mobile field.
             */
            public buyTask(Activity Main, String emailValue) {
                this.mActivity = Main;
                this.mEmailValue = emailValue;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is opened on the UI thread before the request and closed
                // first thing in onPostExecute, whatever the response.
                myProgressDialog = new MyProgressDialog(mActivity, "درحال بارگذاری کمی صبرکنید.");
                myProgressDialog.showProgress();
            }

            public buyTask(PaySite main, String phoneValue, String serialmoible, int i) {
            }

            @Override
            protected String doInBackground(String... params) {
                // Posts two fields, appid (fixed at 61) and email, through NetworkUtil.sendPost,
                // and hands the response text to onPostExecute.
                NetworkUtil networkUtil = new NetworkUtil();
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("appid", 61);
                data.put("email", mEmailValue);

                String result = networkUtil.sendPost(data, "http://pay.vendor.example/android/buy.php");
                return result;

            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                myProgressDialog.closeProgress();

                // The response is sorted by substring, and the order of the checks decides the
                // case. "false" wins over every other check, so a response containing both "false"
                // and "Pay" is a server error. After that, "Pay" opens ZarinpalActivity with the
                // mail extra, "Activate" shows the resend message, "Fail" does nothing, and any
                // other text shows the toast "3".
                if (!result.contains("false")) {
                    if (result.contains("Pay")) {

                        Intent i = new Intent(mActivity,
                                ZarinpalActivity.class);
                        i.putExtra("mail",mEmailValue);
                        mActivity.startActivity(i);

                    } else if (result.contains("Activate")) {
                        Toast.makeText(mActivity.getBaseContext(), R.string.resend_activation_code, Toast.LENGTH_SHORT).show();
                    } else if (result.contains("Fail")) {

                    } else {
                        Toast.makeText(mActivity.getBaseContext(), "3", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
                }
            }

        }
    // Activation by mobile number or device serial
    public static class doActivationTaskbymob extends AsyncTask<String, Integer, String> {
        /**
         * The same activity-holding pattern as buyTask, but the fields also carry the mode (act),
         * the serial and the code typed by the user.
         */
        private Activity mActivity;
        private String mmobilValue;
        private String mActivationCode;
        private MyProgressDialog myProgressDialog;
        /**
         * Values used in this file: "1" for a mobile number request, "2" for a device-serial
         * request, and "3" for sending a code received for a mobile number.
         */
        private String act;
        private String serial;
        /**
         * Fields left empty for the current mode are still posted, as empty strings.
         */
        public doActivationTaskbymob(Activity Main, String mobilValue, String ActivationCode, String act, String serial) {
            this.mActivity = Main;
            this.mmobilValue = mobilValue;
            this.serial=serial;
            this.act = act;
            this.mActivationCode = ActivationCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new MyProgressDialog(mActivity, "درحال بررسی");
            myProgressDialog.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts appid, mobil, serial, act and code together, so one request shape covers all
            // three modes.
            NetworkUtil networkUtil = new NetworkUtil();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("appid", 61);
            data.put("mobil", mmobilValue);
            data.put("serial", serial);
            data.put("act", act);
            data.put("code", mActivationCode);

            String result = networkUtil.sendPost(data, "http://pay.vendor.example/android/sands.php");
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Built before the branching so that the "3" branch can show it and the "7" branch can
            // call closeDialog on it; a new instance is made on every response.
            final MyDialogPay dialogmobiltwo = new MyDialogPay(mActivity);
            dialogmobiltwo.setConfig(R.layout.regcodemobil, true, true);

            myProgressDialog.closeProgress();
            // The branches test single digits with contains, and the first match wins, in the
            // order 5, 6, 9, 7, 8, 3, 4, then "errorsms". A response such as "53" therefore takes
            // the "5" branch, never the "3" one. This chain and the "false"/"Pay"/"Done" chain
            // further down are separate, so one response can run a branch in each.
            if (result.contains("5")) {
                Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();

                // Both fields first point at the default preferences; data is then moved to the
                // "settings" file. As a result, LiteMODE goes into "settings" and ProMODE into the
                // default preferences.
                data = PreferenceManager
                        .getDefaultSharedPreferences(mActivity.getApplicationContext());

                data1 = PreferenceManager
                        .getDefaultSharedPreferences(mActivity.getApplicationContext());

                data = mActivity.getSharedPreferences(file, 0);
                SharedPreferences.Editor LITEONLINE = data.edit();
                LITEONLINE.putBoolean(LiteMODE, true);
                // commit writes the flag to disk on the calling thread and returns only after the
                // write.
                LITEONLINE.commit();


                SharedPreferences.Editor proonline = data1.edit();
                proonline.putBoolean(ProMODE, true);
                proonline.commit();
                Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();

            } else if (result.contains("6")) {
                // "6" opens payment for the serial route: the mobile and mail extras are empty and
                // the serial extra holds the device ID that was sent.
                Intent i = new Intent(mActivity,
                        ZarinpalActivity.class);
                i.putExtra("mobil","");
                i.putExtra("mail","");
                i.putExtra("serial",serial);
                mActivity.startActivity(i);
            } else if (result.contains("9")) {
                Toast.makeText(mActivity.getBaseContext(), "شماره سریال نامعتبر است", Toast.LENGTH_LONG).show();
            }

            else if (result.contains("7")) {
                Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();

                data = PreferenceManager
                        .getDefaultSharedPreferences(mActivity.getApplicationContext());

                data1 = PreferenceManager
                        .getDefaultSharedPreferences(mActivity.getApplicationContext());

                data = mActivity.getSharedPreferences(file, 0);
                SharedPreferences.Editor LITEONLINE = data.edit();
                LITEONLINE.putBoolean(LiteMODE, true);
                LITEONLINE.commit();


                SharedPreferences.Editor proonline = data1.edit();
                proonline.putBoolean(ProMODE, true);
                proonline.commit();

                dialogmobiltwo.closeDialog();

                Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();


            } else if (result.contains("8")) {
                Toast.makeText(mActivity.getBaseContext(), "کد نامعتبر است یاقبلااستفاده شده", Toast.LENGTH_LONG).show();

            } else if (result.contains("3")) {

                // "3" shows the code-entry dialog. Its confirm button starts a new task with act
                // "3", the same mobile number and the untrimmed code, and that task's response
                // goes through the same branches.
                final Dialog Instancemobilone = dialogmobiltwo.getInstance();

                final Button tayidc = (Button) Instancemobilone.findViewById(R.id.accode);
                dialogmobiltwo.showDialog();

                tayidc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        EditText code = (EditText) Instancemobilone.findViewById(R.id.editTextcodmobil);

                        new doActivationTaskbymob(mActivity, mmobilValue, code.getText().toString(),"3" , "").execute("1");

                    }
                });

            } else if (result.contains("4")) {

                // "4" opens payment for the mobile route, with the mobile number as an extra and
                // an empty mail extra.
                Intent i = new Intent(mActivity,
                        ZarinpalActivity.class);
                i.putExtra("mobil", mmobilValue);
                i.putExtra("mail", "");
                mActivity.startActivity(i);

            } else if (result.contains("errorsms")) {
                Toast.makeText(mActivity.getBaseContext(), "خطا در ارسال پیام", Toast.LENGTH_LONG).show();

            }

            // Second, separate classification, the same as doActivationTask's. "Done" sets both
            // flags and finishes the activity, "Invalid" shows the raw response, and a response
            // containing "false" gets the server-error toast even if a digit branch above has
            // already run.
            if (!result.contains("false")) {
                if (result.contains("Pay")) {
                    Toast.makeText(mActivity.getBaseContext(), "پرداخت انجام نشده", Toast.LENGTH_SHORT).show();
                } else if (result.contains("Invalid")) {
                    Toast.makeText(mActivity.getBaseContext(), result, Toast.LENGTH_LONG).show();
                } else if (result.contains("Done")) {

                    data = PreferenceManager
                            .getDefaultSharedPreferences(mActivity.getApplicationContext());

                    data1 = PreferenceManager
                            .getDefaultSharedPreferences(mActivity.getApplicationContext());

                    data = mActivity.getSharedPreferences(file, 0);
                    SharedPreferences.Editor LITEONLINE = data.edit();
                    LITEONLINE.putBoolean(LiteMODE, true);
                    LITEONLINE.commit();


                    SharedPreferences.Editor proonline = data1.edit();
                    proonline.putBoolean(ProMODE, true);
                    proonline.commit();
                    finish();

                    Toast.makeText(mActivity.getBaseContext(), "برنامه با موفقیت فعال شد", Toast.LENGTH_LONG).show();
                } else if (result.contains("Fail")) {

                    Toast.makeText(mActivity.getBaseContext(), "2", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Lets onPostExecute call finish() as an activity would, by ending the activity the task
         * was given.
         */
        private void finish() {
            mActivity.finish();
        }

    }

    // Activation by e-mail and activation code
    public static class doActivationTask extends AsyncTask<String, Integer, String> {
        /**
         * Holds the e-mail checked in the payment dialog and the trimmed code from the third
         * dialog, both posted unchanged.
         */
        private Activity mActivity;
        private String mEmailValue;
        private String mActivationCode;
        private MyProgressDialog myProgressDialog;

        public doActivationTask(Activity Main, String emailValue, String ActivationCode) {
            this.mActivity = Main;
            this.mEmailValue = emailValue;
            this.mActivationCode = ActivationCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            myProgressDialog = new MyProgressDialog(mActivity, "درحال بررسی اعتبارکدفعالسازی");
            myProgressDialog.showProgress();
        }

        @Override
        protected String doInBackground(String... params) {
            // Posts appid, email and code as a form and returns the response text for
            // classification.
            NetworkUtil networkUtil = new NetworkUtil();
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("appid", 61);
            data.put("email", mEmailValue);
            data.put("code", mActivationCode);

            String result = networkUtil.sendPost(data, "http://pay.vendor.example/android/active.php");
            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            myProgressDialog.closeProgress();

            // "false" is checked first and gives the server-error toast. After that, "Pay" means
            // the payment is not done, "Invalid" means a bad or already used code, and "Done" sets
            // both flags and finishes the activity. "Fail" shows the toast "1", and any other
            // response is shown as-is.
            if (!result.contains("false")) {
                if (result.contains("Pay")) {
                    Toast.makeText(mActivity.getBaseContext(), "پرداخت انجام نشده", Toast.LENGTH_SHORT).show();
                } else if (result.contains("Invalid")) {
                    Toast.makeText(mActivity.getBaseContext(), "کد نامعتبر است یاقبلااستفاده شده", Toast.LENGTH_LONG).show();
                } else if (result.contains("Done")) {

                    data = PreferenceManager
                            .getDefaultSharedPreferences(mActivity.getApplicationContext());

                    data1 = PreferenceManager
                            .getDefaultSharedPreferences(mActivity.getApplicationContext());

                    data = mActivity.getSharedPreferences(file, 0);
                    SharedPreferences.Editor LITEONLINE = data.edit();
                    LITEONLINE.putBoolean(LiteMODE, true);
                    LITEONLINE.commit();


                    SharedPreferences.Editor proonline = data1.edit();
                    proonline.putBoolean(ProMODE, true);
                    proonline.commit();
                    // Finishing the activity ends the whole payment flow once activation has
                    // succeeded.
                    finish();

                    Toast.makeText(mActivity.getBaseContext(), "با موفقیت فعال شد", Toast.LENGTH_LONG).show();
                } else if (result.contains("Fail")) {
                    Toast.makeText(mActivity.getBaseContext(), "1", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mActivity.getBaseContext(), result, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mActivity.getBaseContext(), R.string.server_error, Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * Delegates to the stored activity, the same as in doActivationTaskbymob.
         */
        private void finish() {
            mActivity.finish();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (grantResults[0] != 0)
            Toast.makeText(this, "به دسترسی وضعیت تلفن نیاز است!", Toast.LENGTH_SHORT).show();
        else {
            final TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            // The permission is checked again right before getDeviceId, so the ID is read only
            // when READ_PHONE_STATE is actually held.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                assert telephonyManager != null;
                String android_id = telephonyManager.getDeviceId();
                // Repeats the serial request exactly as the serial button sends it once the
                // permission is already held.
                new doActivationTaskbymob(PaySite.this, "", "","2",android_id).execute("1");

            }
        }

    }
}
