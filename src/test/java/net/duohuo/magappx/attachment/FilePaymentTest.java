/*
 * Covers paid attachments end to end against the stub backend. An owner publishes a post with one
 * priced file, and a buyer opens its detail and taps the file. The screen that opens either asks
 * for payment or, at price 0, forwards straight to FileLookActivity. A purchase needs enough
 * balance, moves the coins, records the sale and opens the viewer with the file's URL. The third
 * test checks the server's rules: an edit can raise a price, a repost at 0 cannot lower it, and
 * the URL stays hidden until the file is bought.
 */
package net.duohuo.magappx.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.Robo;
import net.duohuo.magappx.attachment.activity.FileLookActivity;
import net.duohuo.magappx.attachment.activity.FilePaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import magapp.stub.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FilePaymentTest {
    BackendServer server;
    /**
     * Set by tapFile so a test can look up the attachment on the server afterwards.
     */
    String file;
    /**
     * The buyer's user id from signIn, used as the key into the server's balances and purchases.
     */
    int buyer;

    @Before
    public void setUp() throws Exception {
        server = Robo.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The owner's post with one file at the price, on its detail page as the buyer sees it; returns the screen a tap on the file opens. */
    private Intent tapFile(int price) throws Exception {
        // Signs in twice in order: the owner uploads and publishes, then the buyer's session is
        // the one the detail page and the payment use.
        Robo.signIn("owner");
        file = Robo.upload(Robo.picture("report.jpg"));
        String post = Robo.publish("circle_id", "1", "content", "资料", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":" + price + "}]");
        buyer = Robo.signIn("buyer");
        Activity page = Robo.open("showView?id=" + post);
        LinearLayout box = page.findViewById(R.id.file_detail_box);
        // The file row appears only after the detail has loaded, hence the wait for exactly one
        // child.
        Robo.waitFor(() -> box.getChildCount() == 1);
        Robo.click(box.getChildAt(0));
        // The intent is returned unstarted so a test can check its extras before starting it.
        return shadowOf(page).getNextStartedActivity();
    }

    private void confirmPurchase(Activity pay) {
        Robo.click(pay.findViewById(R.id.tv_buy));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Buying goes through a confirmation dialog, and its positive button sends the purchase.
        Robo.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void aPaidFileIsRefusedWithoutBalanceThenBoughtOnceAndOpened() throws Exception {
        Intent intent = tapFile(5);
        assertEquals("5", intent.getStringExtra("price"));
        FilePaymentActivity pay = (FilePaymentActivity) Robo.start(intent);
        assertEquals("5金币 立即购买", ((TextView) pay.findViewById(R.id.tv_buy)).getText().toString());

        confirmPurchase(pay);
        Robo.waitFor(() -> "余额不足，无法购买".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal no viewer has been started.
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Crediting 8 against a price of 5 should leave 3 after the purchase, the balance checked
        // below.
        server.credit(buyer, 8);
        confirmPurchase(pay);
        // peek is used inside the wait so the intent stays queued for the getNextStartedActivity
        // that follows.
        Robo.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent look = shadowOf(pay).getNextStartedActivity();
        assertEquals(FileLookActivity.class.getName(), look.getComponent().getClassName());
        assertEquals(server.attachments.get(file).getString("url"), look.getStringExtra("url"));
        assertEquals(3, (int) server.balances.get(buyer));
        assertTrue(server.purchases.contains(buyer + ":" + file));
    }

    @Test
    public void aFreeFileOpensStraightAway() throws Exception {
        FilePaymentActivity pay = (FilePaymentActivity) Robo.start(tapFile(0));
        // At price 0 the payment screen finishes at once, having already started the viewer.
        assertTrue(pay.isFinishing());
        assertEquals(FileLookActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPaidFileIsNotHadUnboughtByARepostALinkOrAList() throws Exception {
        Robo.signIn("owner");
        String file = Robo.upload(Robo.picture("paid.jpg"));
        String post = Robo.publish("circle_id", "1", "content", "资料", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":0}]");
        // The owner edits the post after publishing it free, raising the file's price to 5.
        Robo.call(API.Show.editContent, "content_id", post, "content", "资料", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":5}]");
        int thief = Robo.signIn("thief");
        // Another user reposts the same aid at price 0; the stored price must stay at 5.
        Robo.publish("circle_id", "1", "content", "转发", "attach_infos", "[{\"aid\":\"" + file + "\",\"price\":0}]");
        assertEquals(5, server.attachments.get(file).getIntValue("price"));

        String url = server.attachments.get(file).getString("url");
        JSONObject seen = Robo.call(API.Show.contentDetail, "content_id", post).getData().getJSONArray("attachs").getJSONObject(0);
        // Someone who has not paid sees the file in the detail with no URL.
        assertNull(seen.getString("url"));
        // Opening the raw URL directly is refused with the retry toast.
        Robo.open("fileLook?url=" + url + "&file_name=paid&file_type=jpg&id=" + file);
        Robo.waitFor(() -> "稍后请重试！".equals(ShadowToast.getTextOfLatestToast()));

        server.credit(thief, 5);
        // After the purchase, the same detail call gives the URL and has_pay.
        Robo.call(API.Show.buyAttach, "id", file);
        seen = Robo.call(API.Show.contentDetail, "content_id", post).getData().getJSONArray("attachs").getJSONObject(0);
        assertEquals(url, seen.getString("url"));
        assertTrue(seen.getBooleanValue("has_pay"));
    }
}
