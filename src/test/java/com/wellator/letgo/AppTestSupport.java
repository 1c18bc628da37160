package com.wellator.letgo;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.wellator.letgo.base.MyApp;
import com.wellator.model.entity.QuTaoUserBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import server.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server on 127.0.0.1 and points the app's server settings at it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestSupport {
    protected static final StandInServer server;

    static {
        try {
            server = new StandInServer(0);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        System.setProperty("qutao.url", server.url());
        System.setProperty("qutao.weixin_url", server.url());
        System.setProperty("qiniu.upload_host", server.url().replace("http://", "").replace("/", ""));
        System.setProperty("qiniu.domain", server.url() + "files/");
    }

    @Before
    public void resetServer() {
        server.reset();
    }

    /**
     * Lets what the test left on the main looper run, then gives the next test a new default
     * EventBus: Robolectric drops the main looper's messages between tests, and a dropped delivery
     * would leave the bus's main-thread poster stuck.
     */
    @After
    public void drainMainLooper() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Flings the list to its end, as a finger does, so that it settles there. */
    public static void scrollToEnd(android.support.v7.widget.RecyclerView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 800);
        list.smoothScrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
    }

    /** Presses the positive button of the dialog on top, as the user does. */
    public static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the arrow that the toolbar shows at its start; fails when it shows none. */
    public static void tapNavigation(android.app.Activity activity) {
        android.view.ViewGroup toolbar = (android.view.ViewGroup) activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); ++i) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton
                    && ((android.widget.ImageButton) toolbar.getChildAt(i)).getDrawable() != null) {
                toolbar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no navigation arrow");
    }

    /** Gives the device a location fix at the place. */
    public static void setPlace(double lng, double lat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLongitude(lng);
            location.setLatitude(lat);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).simulateLocation(location);
        }
    }

    /** Logs a user in on the stand-in server and saves it as the app does. */
    public static QuTaoUserBean login(String name, boolean save) throws Exception {
        QuTaoUserBean user = QuTaoUserBean.login(1, name, server.url() + "files/" + name, "116.4,39.9", "open_" + name, "Home")
                .toBlocking().first();
        if (save) {
            user.localSaving(RuntimeEnvironment.getApplication());
            MyApp.qutaoUser = user;
        }
        return user;
    }
}
