/*
 * Checks app start and tab switching under Robolectric. After alice signs in, the in-memory user
 * is cleared and MyApp.onCreate is run again, and it must restore alice. MainActivity then opens
 * on HomeFragment, and each show method must leave its own fragment as the first one not hidden
 * once the main looper has run the switch. The publish action starts a separate activity instead
 * of switching tabs.
 */
package com.wellator.letgo;

import android.support.v4.app.Fragment;

import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.PublishActivity;
import com.wellator.letgo.base.MyApp;
import com.wellator.letgo.fragment.HomeFragment;
import com.wellator.letgo.fragment.MineFragment;
import com.wellator.letgo.fragment.NearFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestSupport {

    /**
     * Returns the first fragment in the manager that is not hidden, or null if all are hidden.
     * This relies on the tabs being hidden rather than removed when another tab is shown.
     */
    private static Fragment shown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void startsWithTheSavedUserAndShowsEachTab() throws Exception {
        login("alice", true);
        MyApp.qutaoUser = null;
        // restarts the app as Android does: the application, then the launcher activity
        MyApp app = (MyApp) RuntimeEnvironment.getApplication();
        // EventBus throws if the same subscriber is registered twice, so the application is
        // unregistered before onCreate runs on it again.
        EventBus.getDefault().unregister(app);
        app.onCreate();
        assertEquals("alice", MyApp.qutaoUser.getNickname());

        // A place is set before the activity starts so the home tab can load by location.
        setPlace(116.4, 39.9);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(activity) instanceof HomeFragment);
        // a permission answer that no stored request waits for, as after the process was recreated
        shown(activity).onRequestPermissionsResult(1, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        activity.showNearFragment();
        // Fragment changes are committed on the main looper, so it is idled before checking which
        // fragment is shown.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof NearFragment);
        activity.showChatFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof EaseConversationListFragment);
        activity.showMineFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof MineFragment);
        activity.showHomeFragment();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        activity.showPublishActivity();
        assertEquals(PublishActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
