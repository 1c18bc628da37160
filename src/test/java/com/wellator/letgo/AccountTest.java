/*
 * Robolectric tests of signing in with WeChat and Weibo, signing out, the account sync
 * MainActivity runs at start, the rules for a saved user, and the mine tab's signed-out and
 * signed-in states. They drive activities built by Robolectric and run the main looper through
 * waitFor until an asynchronous step shows its effect. They then check that the user agrees across
 * MyApp.qutaoUser, the copy saved in preferences, the chat client's current user and the push
 * alias.
 */
package com.wellator.letgo;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.wellator.letgo.activity.LoginActivity;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.MyAccountActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.wxapi.WXEntryActivity;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.entity.WeiXinUserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in and out, account sync at start, the mine tab. */
public class AccountTest extends AppTestSupport {

    /**
     * Builds and sets up a fresh MainActivity and switches it to the mine tab. It then idles the
     * main looper so the fragment's views exist before the caller looks them up.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showMineFragment();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void logsInWithWeixinAndOut() throws Exception {
        setPlace(116.4, 39.9);
        // made once per process, from the application of that time
        WXEntryActivity.weixinAPI = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WX_APP_ID", false);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The handler is called directly with a null view rather than through a click. The intent
        // it starts is then read back from the application's shadow.
        login.weixinLogin(null);
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // Starting WXEntryActivity with the very intent LoginActivity sent carries the login on.
        // LoginActivity finishing marks the end of the chain, so the test waits for that.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("wechat-user", MyApp.qutaoUser.getNickname());
        assertTrue(MyApp.qutaoUser.isWeiXinUser());
        // The same user must now be registered in four places: the chat client, the push alias,
        // memory and preferences. Comparing tokens checks that the saved copy is the one just
        // issued.
        assertEquals(MyApp.qutaoUser.getHxName(), EMClient.getInstance().getCurrentUser());
        assertEquals(MyApp.qutaoUser.getUserId(), JPushInterface.getAlias());
        assertEquals(MyApp.qutaoUser.getToken(), QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()).getToken());

        MainActivity main = mineTab();
        assertEquals("wechat-user", ((TextView) main.findViewById(R.id.username)).getText().toString());
        main.findViewById(R.id.logout_button).performClick();
        // Sign-out runs once the dialog's positive button is pressed and the looper idled. Then
        // both copies of the user are null and the chat and push ids are empty strings.
        confirmDialog();
        assertNull(MyApp.qutaoUser);
        assertNull(QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()));
        assertEquals("", EMClient.getInstance().getCurrentUser());
        assertEquals("", JPushInterface.getAlias());
        assertEquals(View.GONE, main.findViewById(R.id.logout_button).getVisibility());
    }

    @Test
    public void logsInWithWeibo() throws Exception {
        setPlace(116.4, 39.9);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No intent is captured on this path; the test goes straight to waiting for LoginActivity
        // to finish.
        login.weiboLogin(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertEquals("weibo-user", MyApp.qutaoUser.getNickname());
        // isWeiXinUser is what tells the two login kinds apart. No push alias is checked on this
        // path.
        assertFalse(MyApp.qutaoUser.isWeiXinUser());
        assertEquals(MyApp.qutaoUser.getHxName(), EMClient.getInstance().getCurrentUser());
        assertEquals(MyApp.qutaoUser.getToken(), QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void startSyncsTheSavedUser() throws Exception {
        // A user is saved and the sync flag cleared before MainActivity starts, so startup has to
        // sync the saved account with the server.
        QuTaoUserBean saved = login("carol", true);
        MyApp.userInfoSync = false;
        setPlace(116.5, 39.8);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return MyApp.isUserInfoSync();
            }
        });
        assertEquals(saved.getUserId(), MyApp.qutaoUser.getUserId());
        // The sync keeps the user id but issues a new token, and the saved copy must hold the new
        // token, not the old one.
        assertNotEquals(saved.getToken(), MyApp.qutaoUser.getToken());
        assertEquals(MyApp.qutaoUser.getToken(), QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()).getToken());
    }

    @Test
    public void mineTabForSignedOutAndSignedInUsers() throws Exception {
        // With no user in memory the tab shows the placeholder username, and tapping my_account
        // leads to LoginActivity.
        MyApp.qutaoUser = null;
        MainActivity main = mineTab();
        assertEquals(main.getString(R.string.fragment_mine_username), ((TextView) main.findViewById(R.id.username)).getText().toString());
        main.findViewById(R.id.my_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("dave", true);
        // A fresh MainActivity is built after login so the tab is set up with the signed-in user.
        main = mineTab();
        assertEquals("dave", ((TextView) main.findViewById(R.id.username)).getText().toString());
        assertEquals(main.getString(R.string.fragment_mine_did_not_verify), ((TextView) main.findViewById(R.id.auth_state)).getText().toString());
        main.findViewById(R.id.my_account).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedUserNeedsEveryRequiredField() throws Exception {
        // With save false the helper leaves preferences and MyApp alone, so the loop saves the
        // user itself.
        QuTaoUserBean user = login("erin", false);
        String[] keys = {"nickname", "avatar", "hxName", "user_token", "userId"};
        for (String key : keys) {
            // Saving again at the top of each pass restores every field, so each pass blanks
            // exactly one key. For example, the pass for "hxName" leaves nickname, avatar,
            // user_token and userId filled, and getCurrentUser must still return null.
            user.localSaving(RuntimeEnvironment.getApplication());
            // commit writes synchronously, so getCurrentUser on the next line reads the blanked
            // value.
            RuntimeEnvironment.getApplication().getSharedPreferences("user_config", 0).edit().putString(key, "").commit();
            // The key is the assertion message, so a failure names the field that was accepted
            // while blank.
            assertNull(key, QuTaoUserBean.getCurrentUser(RuntimeEnvironment.getApplication()));
        }
    }

    @Test
    public void weixinSexIsMappedForTheServer() throws Exception {
        WeiXinUserBean woman = new WeiXinUserBean();
        // WeChat's sex code 2 must come back as 0 in the user the server returns.
        woman.sex = 2;
        woman.nickname = "fay";
        woman.headImgUrl = "http://127.0.0.1/fay";
        woman.openId = "wx_fay";
        // The overload taking an Observable of WeChat users is run to completion with
        // toBlocking().first(), so no looper has to run.
        QuTaoUserBean user = QuTaoUserBean.login(Observable.just(woman), "116.4,39.9", "Home").toBlocking().first();
        assertEquals(0, user.getSex());
        assertTrue(user.isWeiXinUser());
        // A non-empty token shows the server issued one for this login.
        assertFalse(user.getToken().isEmpty());
    }
}
