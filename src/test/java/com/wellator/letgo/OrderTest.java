/*
 * Tests buying and the order screens against the test server. sell publishes goods and reads them
 * back page by page, and buyAll places and pays one order for each goods. The tests then drive
 * BuyActivity, the bought and sold tabs of OrderActivity, OrderCancelActivity and
 * OrderDetailActivity. PaidPayTask stands in for Alipay's PayTask only in tests that enable it
 * through @Config. The static events list records MyOrderListChangeEvent posts while the test
 * instance is registered on EventBus.
 */
package com.wellator.letgo;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.wellator.letgo.activity.BuyActivity;
import com.wellator.letgo.activity.EditLongTextActivity;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.OrderActivity;
import com.wellator.letgo.activity.OrderCancelActivity;
import com.wellator.letgo.activity.OrderDetailActivity;
import com.wellator.letgo.adapter.OrderAdapter;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.event.MyOrderListChangeEvent;
import com.wellator.letgo.event.PublishEvent;
import com.wellator.letgo.util.DefaultAddressUtil;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.OrderBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.service.Service;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy and pay, order lists and detail, cancel and confirm. */
public class OrderTest extends AppTestSupport {

    /** Alipay answering paid: for tests only. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        /**
         * Answers every payment with status 9000 and echoes the order info inside the result
         * braces, the same shape PayResult reads.
         */
        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    /**
     * Set by sell to the user who published the goods, which makes them the seller of every order
     * in these tests.
     */
    private QuTaoUserBean seller;

    /**
     * Reads the seller's goods in pages of 10, with offsets 0, 10 and so on. For 12 goods that is
     * two calls, at 0 and 10.
     */
    private List<GoodsBean> sell(int count) throws Exception {
        seller = PublishedGoods.publish(count, 116.4, 39.9);
        List<GoodsBean> goods = new ArrayList<>();
        for (int offset = 0; offset < count; offset += 10) {
            goods.addAll(java.util.Arrays.asList(Service.getQuTaoService().getGoodsList(seller.getUserId(), offset).toBlocking().first().getData()));
        }
        return goods;
    }

    private BuyActivity buyForm(GoodsBean goods) {
        // The goods does not travel in the intent built on the next line, which is empty:
        // BuyActivity.startActivity leaves it for the form to pick up.
        BuyActivity.startActivity(Robolectric.buildActivity(android.app.Activity.class).get(), goods);
        return Robolectric.buildActivity(BuyActivity.class).setup().get();
    }

    private static void fill(BuyActivity form, String name, String phone) {
        ((EditText) form.findViewById(R.id.buy_name)).setText(name);
        ((EditText) form.findViewById(R.id.buy_phone)).setText(phone);
    }

    @Test
    public void buyChecksTheFormThenAlipayAnswersUnpaid() throws Exception {
        GoodsBean goods = sell(1).get(0);
        login("bob", true);
        final BuyActivity form = buyForm(goods);
        // pay takes a view argument, and a fresh one is enough.
        View pay = new View(form);
        // A blank name is refused first. A 7-digit phone is refused next, and the 11-digit number
        // passes.
        fill(form, "", "13800000000");
        form.pay(pay);
        assertEquals(form.getString(R.string.common_field_cannot_blank), ((EditText) form.findViewById(R.id.buy_name)).getError());
        fill(form, "Bob", "1380000");
        form.pay(pay);
        assertEquals(form.getString(R.string.activity_buy_error_phone_number), ((EditText) form.findViewById(R.id.buy_phone)).getError());
        fill(form, "Bob", "13800000000");
        // The message goes through the long-text editor, whose title is the buy-message string.
        // Its result comes back under "result_key".
        form.clickBuyMessage(null);
        Intent message = shadowOf(form).getNextStartedActivity();
        android.app.Activity editor = Robolectric.buildActivity(EditLongTextActivity.class, message).setup().get();
        assertEquals(form.getString(R.string.activity_buy_message),
                ((android.support.v7.widget.Toolbar) editor.findViewById(R.id.toolbar)).getTitle().toString());
        tapNavigation(editor);
        assertTrue(editor.isFinishing());
        shadowOf(form).receiveResult(message, android.app.Activity.RESULT_OK,
                new Intent().putExtra("result_key", "Evening please"));
        // Without the paid shadow the payment does not succeed and a failure toast shows. The
        // order still exists with status 0, the receiver and the message, and the name and phone
        // are saved as the default address.
        form.pay(pay);
        final String failed = form.getString(R.string.activity_buy_pay_failed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals("Bob", DefaultAddressUtil.getInstance().getName());
        assertEquals("13800000000", DefaultAddressUtil.getInstance().getPhoneNum());
        OrderBean order = MyApp.qutaoUser.getBuyOrder(0).toBlocking().first();
        assertEquals(0, order.status);
        assertEquals("Bob", order.receiverName);
        assertEquals("Evening please", order.customMessage);
        // the saved name and phone fill the next form
        assertEquals("Bob", ((EditText) buyForm(goods).findViewById(R.id.buy_name)).getText().toString());
        // without its item, as after the process was recreated, the form closes
        BuyActivity.startActivity(Robolectric.buildActivity(android.app.Activity.class).get(), null);
        // With null stored in place of the goods, the next form finishes during create.
        assertTrue(Robolectric.buildActivity(BuyActivity.class).create().get().isFinishing());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay")
    public void paidOpensTheOrders() throws Exception {
        GoodsBean goods = sell(1).get(0);
        login("bob", true);
        final BuyActivity form = buyForm(goods);
        fill(form, "Bob", "13800000000");
        form.pay(new View(form));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        // A successful payment finishes the form and starts the order list, then MainActivity.
        assertEquals(OrderActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        Intent main = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // the new home list takes the waiting publish event
        Robolectric.buildActivity(MainActivity.class, main).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Starting MainActivity and idling the looper consumes the sticky PublishEvent, so none is
        // left.
        assertNull(EventBus.getDefault().getStickyEvent(PublishEvent.class));
    }

    /**
     * Each order is read back as the buyer's first listed order right after it is placed, then
     * marked paid on the server. The numbers are returned in purchase order, so index 0 is the
     * oldest order.
     */
    private List<String> buyAll(List<GoodsBean> goods, QuTaoUserBean buyer) {
        List<String> numbers = new ArrayList<>();
        for (GoodsBean g : goods) {
            g.getBuyAliSign(buyer, 1, "Bob", "13800000000", "", "").toBlocking().first();
            String number = buyer.getBuyOrder(0).toBlocking().first().orderNum;
            server.paid(number);
            numbers.add(number);
        }
        return numbers;
    }

    private static RecyclerView list(OrderActivity activity, int tab) {
        // Tab 0 holds the bought orders and tab 1 the sold ones, in the manager's fragment order.
        android.support.v4.app.Fragment fragment = activity.getSupportFragmentManager().getFragments().get(tab);
        return findList(fragment.getView().findViewById(R.id.order_list));
    }

    private static RecyclerView findList(View view) {
        // The RecyclerView is taken as the first child of the first child of the order_list view,
        // so this depends on that nesting.
        return (RecyclerView) ((android.view.ViewGroup) ((android.view.ViewGroup) view).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void ordersAreListedByTabWithPaging() throws Exception {
        List<GoodsBean> goods = sell(12);
        QuTaoUserBean buyer = login("bob", true);
        buyAll(goods, buyer);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class,
                new Intent().putExtra(OrderActivity.KEY_TAB, OrderActivity.TAB_ORDER_BUY)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView bought = list(activity, 0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // 12 paid orders show 10 on the first page and all 12 after scrolling to the end.
                return bought.getAdapter().getItemCount() == 10;
            }
        });
        scrollToEnd(bought);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bought.getAdapter().getItemCount() == 12;
            }
        });
        // the buyer sold nothing
        final View sold = activity.getSupportFragmentManager().getFragments().get(1).getView();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sold.findViewById(R.id.no_content_area).getVisibility() == View.VISIBLE;
            }
        });
    }

    /**
     * Static and cleared before each use, since it must outlive the single test instance that is
     * registered on EventBus.
     */
    private static final List<MyOrderListChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(MyOrderListChangeEvent event) {
        events.add(event);
    }

    @Test
    public void cancelsWithAReasonAndConfirmsReceipt() throws Exception {
        List<GoodsBean> goods = sell(2);
        QuTaoUserBean buyer = login("bob", true);
        List<String> numbers = buyAll(goods, buyer);
        // The test instance is registered before the cancel so that it collects the list-change
        // event.
        EventBus.getDefault().register(this);
        events.clear();
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView bought = list(orders.get(), 0);
        final RecyclerView sold = list(orders.get(), 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return bought.getAdapter().getItemCount() == 2;
            }
        });
        scrollToEnd(bought);
        // newest first: cancel the older order
        bought.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cancel_order).performClick();
        Intent cancelIntent = shadowOf(orders.get()).getNextStartedActivity();
        assertEquals(numbers.get(0), cancelIntent.getStringExtra("ORDER_ID"));
        // The list is paused while the cancel screen is open, and resumed later so that both tabs
        // reload.
        orders.pause();
        // as after a tap: the screen opens in touch mode
        android.app.ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        final OrderCancelActivity cancel = Robolectric.buildActivity(OrderCancelActivity.class, cancelIntent).setup().get();
        ((RadioButton) cancel.findViewById(R.id.reason3)).setChecked(true);
        cancel.clickSubmit(new View(cancel));
        // Choosing the last reason with no text only shows a toast.
        assertEquals(cancel.getString(R.string.activity_order_cancel_other_reason_blank), ShadowToast.getTextOfLatestToast());
        // picking a listed reason after "Other reason" sends that reason
        cancel.findViewById(R.id.reason2_layout).performClick();
        cancel.clickSubmit(new View(cancel));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return cancel.isFinishing() && events.size() == 1;
            }
        });
        assertEquals(MyOrderListChangeEvent.Type.ORDER_CANCEL, events.get(0).getType());
        assertEquals(numbers.get(0), events.get(0).getId());
        // The server records reason 1 for the reason2 row that was tapped, and the event carries
        // the older order's number.
        assertEquals(1, server.cancelReason(numbers.get(0)));
        // meanwhile the seller bought goods of the buyer's
        Service.getQuTaoService().publish(buyer.getUserId(), buyer.getToken(), "Vase", "8", "1", "A vase", "Home",
                "116.4,39.9", "Garden", "").toBlocking().first();
        // The buyer's vase is bought by the seller, which gives the buyer's sold tab one order.
        buyAll(java.util.Arrays.asList(Service.getQuTaoService().getGoodsList(buyer.getUserId(), 0).toBlocking().first().getData()), seller);
        // back on the lists, both are loaded again
        orders.resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return sold.getAdapter().getItemCount() == 1;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // After the reload the older, cancelled order at position 1 shows the fourth
                // status text.
                return bought.getAdapter().getItemCount() == 2 && bought.findViewHolderForAdapterPosition(1) != null
                        && ((TextView) bought.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.bottom_text)).getText().toString()
                        .equals(bought.getContext().getString(R.string.fragment_order_status4));
            }
        });
        // newest first: the second order is still paid and can be confirmed
        bought.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.confirm).performClick();
        // Confirming goes through a dialog, and the test waits until the newest order reaches
        // status 2.
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                OrderBean o = MyApp.qutaoUser.getBuyOrder(0).toBlocking().first();
                return o.status == 2;
            }
        });
        // The seller's balance then equals the price of the second goods, the one in the order at
        // position 0. The cancelled order is second in the buyer's list and has status 3.
        assertEquals(Float.parseFloat(goods.get(1).price), seller.getMyBillInfo().toBlocking().first().balance, 0.001);
        assertEquals(3, MyApp.qutaoUser.getBuyOrder(0).toList().toBlocking().first().get(1).status);
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void detailShowsEachStatus() throws Exception {
        List<GoodsBean> goods = sell(1);
        QuTaoUserBean buyer = login("bob", true);
        buyAll(goods, buyer);
        OrderBean order = buyer.getBuyOrder(0).toBlocking().first();
        // Statuses and their texts pair up by index, so -1 maps to closed and 3 to refund.
        int[] statuses = {-1, 0, 1, 2, 3};
        int[] texts = {R.string.activity_order_detail_status_close, R.string.activity_order_detail_status_none_pay,
                R.string.activity_order_detail_status_wait_pay, R.string.activity_order_detail_status_finish,
                R.string.activity_order_detail_status_refund};
        // the seller sees each status in words, the same on the detail and in the list
        MyApp.qutaoUser = seller;
        for (int i = 0; i < statuses.length; i++) {
            order.status = statuses[i];
            // As with the buy form, the order reaches the detail through startActivity, not
            // through the built intent, which carries only key_type 0.
            OrderDetailActivity.startActivity(Robolectric.buildActivity(android.app.Activity.class).get(), order, OrderDetailActivity.TYPE_BUY);
            OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                    new Intent().putExtra("key_type", 0)).setup().get();
            assertEquals(detail.getString(texts[i]), ((TextView) detail.findViewById(R.id.bottom_text)).getText().toString());
            OrderAdapter sold = new OrderAdapter(detail, OrderAdapter.Type.SELL, new ArrayList<>(Collections.singletonList(order)), null);
            OrderAdapter.ViewHolder row = sold.createViewHolder(new android.widget.FrameLayout(detail), 0);
            sold.bindViewHolder(row, 0);
            // For the seller, the list row must show the same status text as the detail.
            assertEquals(detail.getString(texts[i]), row.status.getText().toString());
        }
        MyApp.qutaoUser = buyer;
        // a paid order shows its buyer the cancel and confirm buttons
        order.status = 1;
        OrderDetailActivity.startActivity(Robolectric.buildActivity(android.app.Activity.class).get(), order, OrderDetailActivity.TYPE_BUY);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("key_type", 0)).setup().get();
        // For its buyer, a paid order (status 1) shows the bottom buttons.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_button_contain).getVisibility());
        // a row reused for an order whose goods have no photo drops the last order's photo
        OrderAdapter bought = new OrderAdapter(detail, OrderAdapter.Type.BUY, new ArrayList<>(Collections.singletonList(order)), null);
        OrderAdapter.ViewHolder row = bought.createViewHolder(new android.widget.FrameLayout(detail), 0);
        order.goods.images = new String[]{server.url() + "files/vase"};
        bought.bindViewHolder(row, 0);
        // Binding the row with a photo first and then with none lets the test check that rebinding
        // clears the old image.
        assertTrue(row.goodsImage.getController().toString().contains("files/vase"));
        order.goods.images = null;
        bought.bindViewHolder(row, 0);
        // The controller may be null once the photo is cleared, so String.valueOf is used instead
        // of toString.
        assertFalse(String.valueOf(row.goodsImage.getController()).contains("files/vase"));
        // without its order, as after the process was recreated, the detail closes
        OrderDetailActivity.startActivity(Robolectric.buildActivity(android.app.Activity.class).get(), null, OrderDetailActivity.TYPE_BUY);
        // With null stored in place of the order, the detail finishes right after setup.
        assertTrue(Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("key_type", 0)).setup().get().isFinishing());
    }
}
