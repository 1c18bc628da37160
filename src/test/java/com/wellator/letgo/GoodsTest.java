/*
 * Drives the goods detail screen under Robolectric against the test server. Each test first
 * publishes a lamp with two photos and one comment through the service, then opens GoodsActivity
 * on that goods id and waits for the name to appear. The tests cover the shown fields and photo
 * pager, taps made before loading, liking, the seller's refusals on their own goods, the buy and
 * contact buttons, reporting, sharing and the paged comment list. publishWithComment sets the
 * seller and goodsId fields that open and detail read, so each test must call it first.
 */
package com.wellator.letgo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellator.letgo.activity.BigImageActivity;
import com.wellator.letgo.activity.BuyActivity;
import com.wellator.letgo.activity.CommentActivity;
import com.wellator.letgo.activity.GoodsActivity;
import com.wellator.letgo.activity.LoginActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.view.AutoPagerView;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.service.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods detail, like, report, share, comments. */
public class GoodsTest extends AppTestSupport {
    /**
     * Set by publishWithComment; tests that need the seller as the current user assign it to
     * MyApp.qutaoUser by hand.
     */
    private QuTaoUserBean seller;
    private String goodsId;

    /**
     * canPayOnline is passed to publish unchanged: "1" gives the buy button, and "0" hides the
     * first button and makes the second one contact the seller. The two photo URLs are joined by a
     * comma, and the detail pager shows them as two pages. The seller's own comment makes the
     * detail's comment preview hold exactly one row.
     */
    private void publishWithComment(String canPayOnline) throws Exception {
        seller = login("sam", false);
        Service.getQuTaoService().publish(seller.getUserId(), seller.getToken(), "Lamp", "25", canPayOnline, "A desk lamp",
                "Furniture", "116.4,39.9", "Garden", server.url() + "files/lamp1," + server.url() + "files/lamp2").toBlocking().first();
        // The goods id is not returned by publish, so it is looked up from the same coordinates
        // the goods was published at.
        goodsId = PublishedGoods.nearestId(116.4, 39.9);
        Service.getQuTaoService().sendComment(seller.getToken(), seller.getUserId(), goodsId, "Still new").toBlocking().first();
    }

    /**
     * setup runs create, start and resume. The detail loads asynchronously, so the controller is
     * only returned once the name field reads "Lamp".
     */
    private ActivityController<GoodsActivity> open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsActivity.class).putExtra("GOODS_ID_KEY", goodsId);
        final ActivityController<GoodsActivity> controller = Robolectric.buildActivity(GoodsActivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // getText returns a CharSequence, so contentEquals is used instead of equals.
                return "Lamp".contentEquals(((TextView) controller.get().findViewById(R.id.goods_name)).getText());
            }
        });
        return controller;
    }

    /**
     * Reads the goods again from the service as the given user sees it. The like tests use this to
     * check the server's state, not the screen's.
     */
    private GoodsBean detail(QuTaoUserBean user) {
        return GoodsBean.getGoodsDetail(user, goodsId).toBlocking().first();
    }

    private static String text(GoodsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDetailAndABigPhoto() throws Exception {
        publishWithComment("1");
        GoodsActivity activity = open().get();
        // The price "25" is shown with the currency sign, as "¥25".
        assertEquals("¥25", text(activity, R.id.goods_price));
        assertEquals("sam", text(activity, R.id.seller_name));
        assertEquals("Garden", text(activity, R.id.goods_publish_in));
        assertEquals(1, ((android.view.ViewGroup) activity.findViewById(R.id.comment_container)).getChildCount());
        AutoPagerView pager = (AutoPagerView) activity.findViewById(R.id.goods_image_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Clicking the second pager child opens the large image screen with the second published
        // URL, lamp2, which shows the photo order is kept.
        pager.getChildAt(1).performClick();
        Intent big = shadowOf(activity).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(server.url() + "files/lamp2", big.getStringExtra("KEY_URL"));
        // The toolbar's navigation button closes the detail.
        tapNavigation(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapsBeforeTheDetailHasLoadedDoNothing() throws Exception {
        publishWithComment("1");
        // bob is signed in as a viewer who is not the seller, so none of the taps below is refused
        // as the seller's own.
        login("bob", true);
        // the detail loads from onResume, so after onCreate alone it has not loaded
        GoodsActivity activity = Robolectric.buildActivity(GoodsActivity.class,
                new Intent().putExtra("GOODS_ID_KEY", goodsId)).create().get();
        activity.findViewById(R.id.show_all_comments).performClick();
        activity.findViewById(R.id.to_comment).performClick();
        activity.bottomButton1(null);
        activity.bottomButton2(null);
        // None of the four handlers starts a screen while the goods has not loaded.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void likesAndUnlikes() throws Exception {
        publishWithComment("1");
        final QuTaoUserBean buyer = login("bob", true);
        final GoodsActivity activity = open().get();
        // While a like request runs the button is not clickable. The wait needs the button
        // clickable again and the server reporting the goods collected, so the count is read only
        // after the request has finished.
        activity.findViewById(R.id.love).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.love).isClickable() && detail(buyer).isCollected();
            }
        });
        // One like from bob takes collectCount from 0 to 1, and the second tap takes it back to 0.
        assertEquals(1, detail(buyer).collectCount);
        activity.findViewById(R.id.love).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.love).isClickable() && !detail(buyer).isCollected();
            }
        });
        assertEquals(0, detail(buyer).collectCount);
    }

    @Test
    public void theSellerCanNotLikeBuyOrChatAboutOwnGoods() throws Exception {
        publishWithComment("1");
        // The seller becomes the viewer of their own goods.
        MyApp.qutaoUser = seller;
        GoodsActivity activity = open().get();
        activity.findViewById(R.id.love).performClick();
        assertEquals(activity.getString(R.string.activity_goods_love_yourself), ShadowToast.getTextOfLatestToast());
        activity.bottomButton2(null);
        assertEquals(activity.getString(R.string.activity_goods_buy_yourself), ShadowToast.getTextOfLatestToast());
        activity.bottomButton1(null);
        assertEquals(activity.getString(R.string.activity_goods_talk_yourself), ShadowToast.getTextOfLatestToast());
        // Each of the three actions only shows a toast. No screen starts, and collectCount stays
        // 0, so the like never reached the server.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, detail(seller).collectCount);
    }

    @Test
    public void withoutOnlinePaymentTheSecondButtonContacts() throws Exception {
        publishWithComment("0");
        login("bob", true);
        GoodsActivity activity = open().get();
        // With online payment off ("0"), the first button is hidden and the second reads as
        // contact.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.bottomButton1).getVisibility());
        assertEquals(activity.getString(R.string.activity_goods_contact), text(activity, R.id.bottomButton2));
        activity.bottomButton2(null);
        // A signed-in viewer gets the chat screen of the chat UI library.
        assertEquals("com.hyphenate.easeui.ui.ChatActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Without a current user, the same button sends the viewer to sign in.
        MyApp.qutaoUser = null;
        activity.bottomButton2(null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buyOpensTheOrderForm() throws Exception {
        publishWithComment("1");
        login("bob", true);
        GoodsActivity activity = open().get();
        activity.bottomButton2(null);
        // With online payment on ("1"), the second button opens the order form.
        assertEquals(BuyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reports() throws Exception {
        publishWithComment("1");
        login("bob", true);
        GoodsActivity activity = open().get();
        // A report goes through a confirmation dialog. The toast follows the server's answer, so
        // the test waits for it.
        shadowOf(activity).clickMenuItem(R.id.report);
        confirmDialog();
        final String done = activity.getString(R.string.activity_goods_already_report);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void sharesThroughWeiboAndWeixin() throws Exception {
        publishWithComment("1");
        login("bob", true);
        ActivityController<GoodsActivity> controller = open();
        // For a user who is not a WeChat user, sharing starts an intent back to GoodsActivity.
        // Delivering it as a new intent must show no toast.
        shadowOf(controller.get()).clickMenuItem(R.id.share);
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), answer.getComponent().getClassName());
        controller.newIntent(answer);
        assertNull(ShadowToast.getTextOfLatestToast());

        // Once the user is marked as a WeChat user, sharing starts no screen of the app.
        MyApp.qutaoUser.setWeiXinUser(true);
        shadowOf(controller.get()).clickMenuItem(R.id.share);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // back from WeChat, its entry screen closes at once after a share
        assertTrue(Robolectric.buildActivity(com.wellator.letgo.wxapi.WXEntryActivity.class).setup().get().isFinishing());
        // WeChat's answer to the share closes it too, without signing in
        com.wellator.letgo.wxapi.WXEntryActivity entry = Robolectric.buildActivity(com.wellator.letgo.wxapi.WXEntryActivity.class).create().get();
        // An empty anonymous response is enough for the entry screen to finish.
        entry.onResp(new com.tencent.mm.sdk.modelbase.BaseResp() {
        });
        assertTrue(entry.isFinishing());
    }

    @Test
    public void commentsArePagedAndSent() throws Exception {
        // publishWithComment adds one comment and the loop adds 12, so the goods has 13 comments.
        publishWithComment("1");
        for (int i = 0; i < 12; i++) {
            Service.getQuTaoService().sendComment(seller.getToken(), seller.getUserId(), goodsId, "c" + i).toBlocking().first();
        }
        login("bob", true);
        final ActivityController<GoodsActivity> goods = open();
        final CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra("GOODS_ID_KEY", goodsId)).setup().get();
        final android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The first page holds 10 comments. Scrolling to the end loads the other 3, for
                // 13.
                return list.getAdapter().getItemCount() == 10;
            }
        });
        scrollToEnd(list);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 13;
            }
        });

        // Sending with an empty field sets an error on the focused text field and sends nothing.
        activity.sendComment();
        assertEquals(activity.getString(R.string.activity_comment_send_empty_comment),
                ((TextView) activity.findViewById(R.id.recycler_view).getRootView().findFocus()).getError().toString());
        ((TextView) activity.getWindow().getDecorView().findFocus()).setText("Is it still for sale?");
        // a double tap sends it once
        activity.sendComment();
        // After the double tap the list reloads its first page of 10, with the new comment first.
        // There are now 14 comments, so offset 10 leaves 4; a second send would have left 5.
        activity.sendComment();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 10 && GoodsBean.getComments(goodsId, 0).toBlocking().first().commentBody.equals("Is it still for sale?");
            }
        });
        assertEquals(4, (int) GoodsBean.getComments(goodsId, 10).count().toBlocking().first());
        // the detail's preview is refreshed by the sticky event
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                android.view.ViewGroup preview = goods.get().findViewById(R.id.comment_container);
                // The preview is accepted with the new comment in either its first or its third
                // row.
                return ((TextView) preview.getChildAt(0).findViewById(R.id.comment)).getText().toString().equals("Is it still for sale?")
                        || ((TextView) preview.getChildAt(2).findViewById(R.id.comment)).getText().toString().equals("Is it still for sale?");
            }
        });

        MyApp.qutaoUser = null;
        // Without a user, sending opens the sign-in screen.
        activity.sendComment();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
