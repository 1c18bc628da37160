/*
 * Hosts four tab fragments in one container and switches between them with showTab, which hides
 * the others and shows, adds or rebuilds the chosen one in a single transaction. The tab comes
 * from the starting intent or a later one. The fragments array caches each tab, looked up by the
 * tag "tab" plus its index, so fragments restored after recreation are reused rather than added
 * twice. A chat event from the bus sets the unread mark, and opening the chat tab clears it.
 */
package com.wellator.letgo.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.wellator.letgo.R;
import com.wellator.letgo.base.BaseActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.databinding.ActivityMainBinding;
import com.wellator.letgo.event.ChatReceivedEvent;
import com.wellator.letgo.fragment.HomeFragment;
import com.wellator.letgo.fragment.MineFragment;
import com.wellator.letgo.fragment.NearFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The main screen: home, near, chat and mine tabs in one container, and the publish button.
 */
public class MainActivity extends BaseActivity {
    private static final String KEY_TAB = "KEY_TAB";
    public static final int TAB_HOME = 0;
    public static final int TAB_NEAR = 1;
    public static final int TAB_CHAT = 2;
    public static final int TAB_MINE = 3;

    private ActivityMainBinding mBinding;
    /**
     * Indexed by the tab constants; entries start null and are filled lazily by showTab.
     */
    private final Fragment[] fragments = new Fragment[4];

    public static void start(Context context, int tab) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra(KEY_TAB, tab);
        // NEW_TASK lets a non-activity context start it; CLEAR_TOP removes activities above an
        // existing MainActivity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        mBinding.setPresenter(this);
        EventBus.getDefault().register(this);
        // A saved user is logged in afresh with the current place once per run.
        if (MyApp.qutaoUser != null && !MyApp.isUserInfoSync()) {
            MyApp.accountSync();
        }
        // Falls back to the home tab when the intent has no tab extra.
        showTab(getIntent().getIntExtra(KEY_TAB, TAB_HOME));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showTab(intent.getIntExtra(KEY_TAB, TAB_HOME));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chatReceivedEvent(ChatReceivedEvent event) {
        // Delivered on the main thread because it touches the binding; it only sets the mark, and
        // the list itself is rebuilt when the tab opens.
        mBinding.setHasMessage(true);
    }

    private Fragment newFragment(int tab) {
        switch (tab) {
            case TAB_NEAR:
                return NearFragment.newInstance();
            case TAB_CHAT:
                return new EaseConversationListFragment();
            case TAB_MINE:
                return MineFragment.newInstance();
            default:
                return HomeFragment.newInstance();
        }
    }

    private void showTab(int tab) {
        // Any out-of-range value, e.g. 7, falls back to home.
        if (tab < TAB_HOME || tab > TAB_MINE) {
            tab = TAB_HOME;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] == null) {
                // Restores the cache from the fragment manager by tag, so fragments restored after
                // recreation are hidden or reused rather than added again.
                fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            if (i != tab && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = newFragment(tab);
            transaction.add(R.id.container, fragments[tab], "tab" + tab);
        } else if (tab == TAB_CHAT) {
            // The conversation list is read when it is made, so it is made anew each time.
            transaction.remove(fragments[tab]);
            fragments[tab] = newFragment(tab);
            transaction.add(R.id.container, fragments[tab], "tab" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commit();
        // The binding gets the checked tab, never the raw argument.
        mBinding.setStatus(tab);
    }

    public void showHomeFragment() {
        showTab(TAB_HOME);
    }

    public void showNearFragment() {
        showTab(TAB_NEAR);
    }

    public void showPublishActivity() {
        PublishActivity.start(this);
    }

    public void showChatFragment() {
        // Cleared before the switch; the next ChatReceivedEvent sets it again.
        mBinding.setHasMessage(false);
        showTab(TAB_CHAT);
    }

    public void showMineFragment() {
        showTab(TAB_MINE);
    }
}
