/*
 * Robolectric tests of the purchase flow: PaySite's dialogs, Namahdod, the hand-off to
 * ZarinpalActivity and the PayFunc checks. A StubServer on port 80 serves the canned answers in
 * stubs/server/data. enter types into a dialog field, clicks a button and waits for the network
 * tasks, so the toasts and dialogs that follow server answers exist before the asserts. After each
 * test, tearDown stops the server and checks that lite was never written.
 */
package ir.daldara.ayinnameh;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import ir.daldara.ayinnameh.paysite.Namahdod;
import ir.daldara.ayinnameh.paysite.PayFunc;
import ir.daldara.ayinnameh.paysite.PaySite;
import ir.daldara.ayinnameh.paysite.ZarinpalActivity;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * This is the toast expected when a code is refused, used for both the SMS code and the
     * activation code.
     */
    private static final String BAD_CODE = "کد نامعتبر است یاقبلااستفاده شده";
    private static final Path DATA = Paths.get("stubs/server/data");
    private StubServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Only the licence server's answer may unlock the full version
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).contains("lite"));
    }

    @Test
    public void firstDialogLeadsToNamahdodAndPayment() {
        // Without IS_MAIN the first dialog appears; its buttons open Namahdod, open the dialog
        // with the e-mail layer, or dismiss it and finish.
        PaySite pay = Robolectric.buildActivity(PaySite.class).setup().get();
        Dialog one = ShadowDialog.getLatestDialog();
        one.findViewById(R.id.namahdod).performClick();
        assertEquals(Namahdod.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        one.findViewById(R.id.btnGetGoldVersion).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.layerMail));
        one.findViewById(R.id.btnNowNo).performClick();
        assertFalse(one.isShowing());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void fromMainThePaymentDialogShowsAndSerialAsksPermission() {
        PaySite pay = payActivity();
        // With IS_MAIN only one dialog is shown, the payment one, and buying by serial first asks
        // for READ_PHONE_STATE.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBuybyserial).performClick();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(pay).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void buyByEmailOpensThePaymentPage() throws Exception {
        server = StubServer.start(80, DATA);
        PaySite pay = payActivity();
        Dialog two = ShadowDialog.getLatestDialog();
        enter(two, R.id.txtEmail, "not-an-address", R.id.btnBuyMail);
        // A bad address gives the e-mail toast and keeps the same dialog.
        assertEquals("لطفا یک ایمیل معتبر وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertSame(two, ShadowDialog.getLatestDialog());

        enter(two, R.id.txtEmail, "a+b@x.com", R.id.btnBuyMail);
        // A valid address starts ZarinpalActivity with the address in the mail extra; building
        // that activity yields the escaped page address with empty mobil and serial, and the
        // activity finishes.
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(ZarinpalActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("a+b@x.com", page.getStringExtra("mail"));
        ZarinpalActivity zarinpal = Robolectric.buildActivity(ZarinpalActivity.class, page).setup().get();
        Intent view = shadowOf(zarinpal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://pay.vendor.example/android/pay.php?mail=a%2Bb%40x.com&mobil=&serial=", view.getDataString());
        assertTrue(zarinpal.isFinishing());

        server.stop();
        server = null;
        enter(two, R.id.txtEmail, "a@x.com", R.id.btnBuyMail);
        // With the server gone, the same button shows server_error instead.
        assertEquals(pay.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyByMobileAsksForTheSmsCode() throws Exception {
        server = StubServer.start(80, DATA);
        payActivity();
        Dialog two = ShadowDialog.getLatestDialog();
        // Without the leading 0 the number has only 10 digits, so it gets the mobile-number toast.
        enter(two, R.id.txtMob, "9121234567", R.id.btnBuyMob);
        assertEquals("لطفا یک شماره موبایل معتبر وارد کنید (مانند 09121234567).", ShadowToast.getTextOfLatestToast());
        assertSame(two, ShadowDialog.getLatestDialog());

        enter(two, R.id.txtMob, "09121234567", R.id.btnBuyMob);
        // A valid number opens the SMS code dialog, and the stub answer rejects 1234.
        Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(sms.isShowing());
        enter(sms, R.id.editTextcodmobil, "1234", R.id.accode);
        assertEquals(BAD_CODE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activationCodeIsChecked() throws Exception {
        server = StubServer.start(80, DATA);
        payActivity();
        // The activation-code button opens the third dialog; an empty code gets a prompt toast,
        // and X1 is refused.
        enter(ShadowDialog.getLatestDialog(), R.id.txtEmail, "a@x.com", R.id.btnEnterActivationCode);
        Dialog three = ShadowDialog.getLatestDialog();
        enter(three, R.id.txtActivationCode, "", R.id.btnActivation);
        assertEquals("لطفا کد فعال سازی را وارد کنید.", ShadowToast.getTextOfLatestToast());
        enter(three, R.id.txtActivationCode, "X1", R.id.btnActivation);
        assertEquals(BAD_CODE, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payFuncRules() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(PayFunc.checkEmail(context, "a.b@x.co") && PayFunc.checkPhone(context, "09121234567")
                && PayFunc.checkInternet(context));
        assertEquals(0, ShadowToast.shownToastCount());
        // Four bad addresses and five bad numbers each show a toast, which gives the count of 9;
        // valid input shows none.
        for (String bad : new String[]{"", "a@x", "a b@x.co", "@x.co"}) {
            assertFalse(bad, PayFunc.checkEmail(context, bad));
        }
        for (String bad : new String[]{"", "0912123456", "091212345678", "+989121234567", "08121234567"}) {
            assertFalse(bad, PayFunc.checkPhone(context, bad));
        }
        assertEquals(9, ShadowToast.shownToastCount());
        // Setting the active network to null makes the device count as offline.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(PayFunc.checkInternet(context));
        assertEquals("اتصال به اینترنت برقرار نیست.", ShadowToast.getTextOfLatestToast());
    }

    private static PaySite payActivity() {
        // Setting IS_MAIN to true skips the first dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySite.class).putExtra("IS_MAIN", true);
        return Robolectric.buildActivity(PaySite.class, intent).setup().get();
    }

    private static void enter(Dialog dialog, int field, String text, int button) throws InterruptedException {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        // Waits for the tasks the click queued and for their results on the main thread.
        NetworkJobsTest.waitTasks();
    }
}
