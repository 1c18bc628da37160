/*
 * Robolectric tests of chat through the EMClient chat client and of push taps. They cover sending
 * to a seller and finding the conversation in the chat tab, refusing a chat with oneself, and
 * naming and notifying a message from an unknown sender in the background but not in the
 * foreground. They also route tapped pushes by their extra. Around the message tests the test
 * instance registers itself on the default EventBus to collect ChatReceivedEvents in received.
 * AppTestSupport's after-test step resets the default bus, so each registration lands on a new
 * bus.
 */
package com.wellator.letgo;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.MyAccountActivity;
import com.wellator.letgo.activity.MyGoodsActivity;
import com.wellator.letgo.activity.OrderActivity;
import com.wellator.letgo.event.ChatReceivedEvent;
import com.wellator.letgo.receiver.NotificationOpenReceiver;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.model.HuanXinUser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, incoming messages, tapped pushes. */
public class ChatTest extends AppTestSupport {
    private final List<ChatReceivedEvent> received = new ArrayList<>();

    @Subscribe
    public void onChat(ChatReceivedEvent event) {
        received.add(event);
    }

    /**
     * Logs the user into the chat client by chat name. An error reply becomes an AssertionError
     * carrying the error text, while success and progress are ignored.
     */
    private static void chatLogin(QuTaoUserBean user) {
        HuanXinUser.login(user.getHxName(), new com.hyphenate.EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String error) {
                throw new AssertionError(error);
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    @Test
    public void chatsWithASellerAndListsTheConversation() throws Exception {
        // The seller is logged in without saving, so only the buyer becomes the app's current
        // user.
        QuTaoUserBean seller = login("sam", false);
        QuTaoUserBean buyer = login("bob", true);
        // The seller's chat name is recorded with nickname "sam" and an avatar beforehand. The
        // chat tab is later expected to show "sam".
        HuanXinUser.addHuanxinInfo(RuntimeEnvironment.getApplication(), seller.getHxName(), "sam", seller.getAvatar());
        chatLogin(buyer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("userId", seller.getHxName()).putExtra("goods_name", "Lamp").putExtra("goods_price", "25");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        // In the chat screen's first child, the message list is at index 1, the input at 2 and the
        // send button at 3. The lines below depend on that order.
        LinearLayout screen = (LinearLayout) ((android.view.ViewGroup) chat.findViewById(R.id.container)).getChildAt(0);
        ((EditText) screen.getChildAt(2)).setText("Is the lamp still there?");
        ((Button) screen.getChildAt(3)).performClick();
        // After the click, the conversation's last message must be the typed text and the
        // on-screen list must hold exactly that one message.
        List<EMMessage> conversation = EMClient.getInstance().chatManager().getConversation(seller.getHxName());
        assertEquals("Is the lamp still there?", conversation.get(conversation.size() - 1).getText());
        assertEquals(1, ((ListView) screen.getChildAt(1)).getAdapter().getCount());
        chat.onBackPressed();
        assertTrue(chat.isFinishing());

        // the chat tab lists it and opens it
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showChatFragment();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible tab fragment is taken, and its root view is the conversation list.
            if (!f.isHidden()) {
                list = (ListView) f.getView();
            }
        }
        // Row 0's item is the nickname string, and clicking that row must open a chat with the
        // seller's chat name.
        assertEquals("sam", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertEquals(seller.getHxName(), shadowOf(main).getNextStartedActivity().getStringExtra("userId"));
    }

    @Test
    public void chattingWithOneselfIsRefused() throws Exception {
        QuTaoUserBean me = login("bob", true);
        chatLogin(me);
        // A chat opened with one's own chat name must finish at once, show the refusal toast and
        // add no fragment.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", me.getHxName())).setup().get();
        assertTrue(chat.isFinishing());
        assertEquals(chat.getString(R.string.activity_chat_can_not_chat_self), ShadowToast.getTextOfLatestToast());
        assertEquals(0, chat.getSupportFragmentManager().getFragments().size());
    }

    /**
     * Makes the app's process the only running one, with cached importance when background is true
     * and foreground importance otherwise. The two tests below expect a notification only in the
     * cached case.
     */
    private static void inBackground(boolean background) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = RuntimeEnvironment.getApplication().getPackageName();
        process.importance = background ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void aMessageFromAStrangerIsNamedAndNotified() throws Exception {
        // zoe is logged in but never recorded with addHuanxinInfo, so her nickname has to be
        // looked up after the message arrives. The wait checks the event, exactly one notification
        // and the stored nickname together.
        final QuTaoUserBean stranger = login("zoe", false);
        QuTaoUserBean me = login("bob", true);
        chatLogin(me);
        EventBus.getDefault().register(this);
        inBackground(true);
        EMClient.getInstance().chatManager().sendMessage(new EMMessage(stranger.getHxName(), me.getHxName(), "hi"));
        final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return received.size() > 0 && shadowOf(manager).size() == 1
                        && "zoe".equals(HuanXinUser.getQutaoNickname(RuntimeEnvironment.getApplication(), stranger.getHxName()));
            }
        });
        // Unregistering before the asserts keeps later posts from changing received.
        EventBus.getDefault().unregister(this);
        assertEquals("zoe", received.get(0).getFrom());
        // The notification id is the hashCode of the sender's chat name, so messages from one
        // sender share an id. Its content intent must open ChatActivity for that sender.
        Notification notification = shadowOf(manager).getNotification(stranger.getHxName().hashCode());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(stranger.getHxName(), open.getStringExtra("userId"));
    }

    @Test
    public void noNotificationInTheForeground() throws Exception {
        QuTaoUserBean friend = login("zoe", false);
        QuTaoUserBean me = login("bob", true);
        HuanXinUser.addHuanxinInfo(RuntimeEnvironment.getApplication(), friend.getHxName(), "zoe", friend.getAvatar());
        chatLogin(me);
        EventBus.getDefault().register(this);
        // With foreground importance the event must still arrive, but no notification may be
        // posted.
        inBackground(false);
        EMClient.getInstance().chatManager().sendMessage(new EMMessage(friend.getHxName(), me.getHxName(), "hi"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return received.size() > 0;
            }
        });
        EventBus.getDefault().unregister(this);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * Hands a notification-opened push with id 7 and the given extra straight to the receiver. It
     * returns the activity that was started, or null when none was.
     */
    private static Intent tap(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7);
        if (extra != null) {
            push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        }
        new NotificationOpenReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTappedPushOpensItsScreen() {
        // Exactly one receiver must be declared for the opened action with the app's package name
        // as category.
        assertEquals(1, RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(RuntimeEnvironment.getApplication().getPackageName()), 0).size());
        // A push with no extra opens MainActivity on the home tab. Known extras pick a tab or
        // screen, and an unknown extra starts nothing.
        Intent home = tap(null);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(MainActivity.TAB_HOME, home.getIntExtra("KEY_TAB", -1));
        assertEquals(MainActivity.TAB_MINE, tap("extra_mine").getIntExtra("KEY_TAB", -1));
        assertEquals(MyAccountActivity.class.getName(), tap("extra_my_account").getComponent().getClassName());
        assertEquals(OrderActivity.TAB_ORDER_BUY, tap("extra_my_order_buy").getIntExtra(OrderActivity.KEY_TAB, -1));
        assertEquals(OrderActivity.TAB_ORDER_SELL, tap("extra_my_order_sell").getIntExtra(OrderActivity.KEY_TAB, -1));
        assertEquals(MyGoodsActivity.class.getName(), tap("extra_my_publish").getComponent().getClassName());
        assertNull(tap("extra_unknown"));
    }
}
