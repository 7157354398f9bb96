/*
 * Tests the float ball menu after a registered login: red points, the customer-service dialog, the
 * user-centre page and claiming gifts. openMenuItem does the common setup: init with game 1001,
 * register, wait for the ball, click it to open ll_menu, then click the FloatItemView whose mId
 * matches the key. It returns the ball's root view so each test can look up menu views. Gift, menu
 * and click data come from CenterEndpoints.
 */
package com.zallato.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zallato.center.bean.ZallaToGiftBean;
import com.zallato.center.dialog.GiftListDialog;
import com.zallato.center.dialog.KeFuDialog;
import com.zallato.center.widget.FloatItemView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.CenterEndpoints;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest extends CentreTestBase {

    /** Logs in, opens the float menu and clicks its item. */
    View openMenuItem(String key) {
        init(1001, false);
        register();
        waitFor(() -> floatBall() != null);
        // The root is taken once, because floatBall searches all windows again on each call.
        View root = floatBall().getRootView();
        floatBall().performClick();
        ViewGroup menu = (ViewGroup) root.findViewById(id("ll_menu"));
        assertEquals(View.VISIBLE, menu.getVisibility());
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu child is cast to FloatItemView, and each child with a matching mId is
            // clicked, not just the first.
            if (key.equals(((FloatItemView) menu.getChildAt(i)).mId)) {
                menu.getChildAt(i).performClick();
            }
        }
        return root;
    }

    @Test
    public void menuShowsRedPointsOpensCustomerServiceAndUserCentreAndCountsClicks() throws Exception {
        // Read before the menu opens, so the wait below expects exactly one more click however
        // many earlier tests made.
        int clicks = CenterEndpoints.menuClicks("kefu");
        View root = openMenuItem("kefu");
        // a gift not yet claimed: red point on the ball and on the gift item
        assertEquals(View.VISIBLE, root.findViewById(id("pj_float_view_icon_notify")).getVisibility());
        ViewGroup menu = (ViewGroup) root.findViewById(id("ll_menu"));
        // Child 0 is the gift item carrying the red point, and child 1 has none.
        assertEquals(View.VISIBLE, menu.getChildAt(0).findViewById(id("pj_iv_redpoint")).getVisibility());
        assertEquals(View.GONE, menu.getChildAt(1).findViewById(id("pj_iv_redpoint")).getVisibility());
        // The dialog opens while the click count is posted, so both are awaited together.
        waitFor(() -> showing(KeFuDialog.class) != null && CenterEndpoints.menuClicks("kefu") == clicks + 1);
        assertEquals("客服QQ：800012345",
                ((TextView) showing(KeFuDialog.class).findViewById(id("pj_dialog_kefu_qq"))).getText().toString());
        // no app takes the QQ chat link
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(showing(KeFuDialog.class), "pj_dialog_kefu_qq");
        assertEquals("未安装手机QQ，无法打开会话", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        // Child 2 opens the user centre, and nextStarted idles the looper before reading its
        // Intent.
        menu.getChildAt(2).performClick();
        Intent page = nextStarted();
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://uc.gamesdk.example/wap/index.do", page.getStringExtra("url"));
        assertEquals(2, page.getIntExtra("url_type", 0));
        // a menu answer without a menu clears the red point
        new FloatMenuListener().onSuccess(new JSONObject().put("code", 1).put("data", new JSONObject()), "");
        assertEquals(View.GONE, root.findViewById(id("pj_float_view_icon_notify")).getVisibility());
    }

    @Test
    public void giftListClaimsAGiftAndShowsAndCopiesItsCode() {
        openMenuItem("gift");
        waitFor(() -> showing(GiftListDialog.class) != null);
        GiftListDialog gifts = showing(GiftListDialog.class);
        ListView list = (ListView) gifts.findViewById(id("pj_dialog_gift_list"));
        // The adapter is set once the gift list answer arrives, with two rows: one claimable and
        // one out of stock.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        TextView status = (TextView) row.findViewById(id("pg_gift_status"));
        assertEquals("可领取", status.getText().toString());
        assertEquals("无库存", ((TextView) list.getAdapter().getView(1, null, list).findViewById(id("pg_gift_status"))).getText().toString());
        status.performClick();
        // isLost "3" on row 0 marks the claim as done, and the toast checked next confirms it.
        waitFor(() -> "3".equals(((ZallaToGiftBean) list.getAdapter().getItem(0)).getIsLost()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The current adapter is kept so the wait below can tell when the gift-get button swaps in
        // a new one.
        final Object all = list.getAdapter();
        click(gifts, "pj_dialog_gift_get");
        waitFor(() -> list.getAdapter() != all);
        // Only the claimed gift is listed now, and its status offers to view it.
        assertEquals(1, list.getAdapter().getCount());
        TextView look = (TextView) list.getAdapter().getView(0, null, list).findViewById(id("pg_gift_status"));
        assertEquals("查看", look.getText().toString());
        look.performClick();
        assertEquals(View.VISIBLE, gifts.findViewById(id("pj_dialog_gift_detailLayout")).getVisibility());
        String code = ((TextView) gifts.findViewById(id("dialog_gift_success_code"))).getText().toString();
        // Gift codes from the server start with "G1-", and the copy button must put the same text
        // on the clipboard.
        assertTrue(code.startsWith("G1-"));
        click(gifts, "dialog_gift_success_copy");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
