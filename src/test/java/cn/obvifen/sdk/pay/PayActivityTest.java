/*
 * Tests PayActivity end to end. openPay creates a fresh account, registered on the server or only
 * saved on the device, then starts the activity with a payment of 6 whose ext and callback info
 * are "order-" plus the account name. Each test clicks confirm and checks three outputs: toasts
 * and dialogs on screen, requests ObvifenEndpoints captured at the charge, statistics and
 * pay-report endpoints, and the callbacks collected in paid. PayTask.paid chooses whether the
 * payment step succeeds, and the @After hook resets it so a success set in one test cannot leak
 * into the next. The order tag lets order() pick this test's charge out of every request the
 * endpoint received.
 */
package cn.obvifen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvifen.sdk.ObvifenSupport;
import cn.obvifen.sdk.QdPayCallback;
import cn.obvifen.sdk.entity.DevBase;
import cn.obvifen.sdk.pay.entity.Cppayment;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.view.SuccessDialog;

import com.alipay.sdk.app.PayTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ObvifenEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest extends ObvifenSupport {
    /**
     * Filled by the callback given to PayActivity.start; it stays empty until the success dialog's
     * confirm button is clicked.
     */
    private final List<PayCallbackInfo> paid = new ArrayList<PayCallbackInfo>();
    /**
     * Set by openPay and used by order() to build the tag it matches against.
     */
    private String name;

    @After
    public void unpaid() {
        PayTask.paid(false);
    }

    private PayActivity openPay() throws Exception {
        return openPay(true);
    }

    /** A known account is on the server too; another is only saved on the device. */
    private PayActivity openPay(boolean known) throws Exception {
        name = newName();
        // For a known account the uid comes from the register reply, whose message field is itself
        // a JSON string, hence the nested parse. Otherwise uid 9 is saved only on the device, and
        // the charge then fails, as orderRefusedByTheServerShowsTheFailure expects.
        String uid = known ? new JSONObject(new JSONObject(register(name, "secret9")).getString("message")).getString("uid") : "9";
        saveAccount(name, "secret9", uid);
        Cppayment payment = new Cppayment();
        payment.setMoney(6);
        payment.setItem_desc("60元宝");
        payment.setExt("order-" + name);
        payment.setCallBackInfo("order-" + name);
        PayActivity.start(app, payment, new QdPayCallback() {
            @Override
            public void onPayFinish(PayCallbackInfo info) {
                paid.add(info);
            }
        });
        return start(app, PayActivity.class);
    }

    /**
     * Returns the first charge request whose ext equals this test's tag, or null if none does, so
     * charges sent by other tests to the same server are ignored.
     */
    private Map<String, String> order() {
        for (Map<String, String> p : ObvifenEndpoints.received("/api/charge.php")) {
            if (("order-" + name).equals(p.get("ext"))) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void payListOpensAlipayDetail() throws Exception {
        PayActivity activity = openPay();
        ListView list = (ListView) find(activity, "obvifen_paylist");
        // With the default flags only one payment type is listed.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("支付宝", ((TextView) find(row, "obvifen_pay_paylist_tv")).getText().toString());
        FrameLayout right = (FrameLayout) find(activity, "obvifen_pay_right");
        assertEquals("6元", ((TextView) find(right, "obvifen_paydetail_money")).getText().toString());
        assertEquals(name, ((TextView) find(right, "obvifen_paydetail_username")).getText().toString());
        // The userservice link opens WebViewActivity with the agreement URL as its url extra.
        find(right, "obvifen_paydetail_userservice_tv").performClick(); // the row is hidden; its link still works
        assertEquals("http://sdk.user.gamesdk.example/agreement.html",
                started(app, WebViewActivity.class).getStringExtra("url"));
    }

    @Test
    public void unpaidOrderShowsTheFailure() throws Exception {
        PayActivity activity = openPay();
        find(activity, "obvifen_paydetail_confirm").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The charge request carries 600 for a payment of 6, so the amount is multiplied by 100 on
        // its way to the server, while the detail panel shows 6.
        assertEquals("600", order().get("money"));
        assertTrue(paid.isEmpty());
        awaitOpenThenFail();
    }

    @Test
    public void orderRefusedByTheServerShowsTheFailure() throws Exception {
        // This account exists only on the device, so the order fails before any payment step, yet
        // the same pair of statistics reports is still sent.
        PayActivity activity = openPay(false);
        find(activity, "obvifen_paydetail_confirm").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "支付失败".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(paid.isEmpty());
        awaitOpenThenFail();
    }

    /**
     * Polls the statistics reports until the last two match. The three fields are joined with
     * slashes: process "charge" and status "open" on the second-to-last report, then status "fail"
     * on the last, give "charge/open/fail". The size() > 1 check keeps get(size - 2) in range when
     * fewer than two reports have arrived.
     */
    private void awaitOpenThenFail() throws Exception {
        waitFor(new Callable<Boolean>() { // usage statistics: charge open, then fail
            public Boolean call() {
                List<Map<String, String>> sent = ObvifenEndpoints.received("/api/statistics.php");
                return sent.size() > 1 && "alipay".equals(sent.get(sent.size() - 1).get("remark"))
                        && "charge/open/fail".equals(sent.get(sent.size() - 2).get("process") + "/"
                        + sent.get(sent.size() - 2).get("status") + "/" + sent.get(sent.size() - 1).get("status"));
            }
        });
    }

    @Test
    public void paidOrderShowsSuccessAndCallsBack() throws Exception {
        PayActivity activity = openPay();
        // Set before the click so the payment step reports success; unpaid() clears it after the
        // test.
        PayTask.paid(true);
        find(activity, "obvifen_paydetail_confirm").performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof SuccessDialog;
            }
        });
        assertEquals("60元宝", order().get("item_desc"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing the success dialog does not fire the callback. Only the dialog's confirm click
        // delivers it, with status 0 and the original money 6, and that click also finishes the
        // activity.
        assertTrue(paid.isEmpty());
        dialog.findViewById(activity.getResources().getIdentifier("obvifen_paysuccess_comfirm", "id",
                activity.getPackageName())).performClick();
        assertEquals(0, paid.get(0).statusCode);
        assertEquals(6, paid.get(0).money);
        assertTrue(activity.isFinishing());
        waitFor(new Callable<Boolean>() { // the pay result is reported and the payment method kept
            public Boolean call() {
                List<Map<String, String>> reports = ObvifenEndpoints.received("/pay/charge");
                return !reports.isEmpty() && "6".equals(reports.get(reports.size() - 1).get("money"));
            }
        });
        // The first pay report has paymentId 1, and the obvifen_pay preferences file now holds a
        // key of the same name.
        assertEquals("1", ObvifenEndpoints.received("/pay/charge").get(0).get("paymentId"));
        assertTrue(app.getSharedPreferences("obvifen_pay", 0).contains("obvifen_pay"));
        assertFalse(StubServer.PLAIN.contains("sdk.user.gamesdk.example/api/charge.php"));
    }

    @Test
    public void aPaymentTypeWithoutItsViewShowsTheHelp() throws Exception {
        // The flag is static, so turning it on adds a second payment type for this test only, and
        // the finally block puts back 0 so that later tests keep the single-row list.
        DevBase.DevEnv.TENCENT_PAY = 1;
        try {
            PayActivity activity = openPay();
            ListView list = (ListView) find(activity, "obvifen_paylist");
            // Position 1 is that second type. It has no detail view, so the right panel shows the
            // help view and contains no confirm button.
            list.performItemClick(null, 1, 1);
            FrameLayout right = (FrameLayout) find(activity, "obvifen_pay_right");
            assertTrue(find(right, "obvifen_pay_help").isShown());
            assertNull(find(right, "obvifen_paydetail_confirm"));
        } finally {
            DevBase.DevEnv.TENCENT_PAY = 0;
        }
    }
}
