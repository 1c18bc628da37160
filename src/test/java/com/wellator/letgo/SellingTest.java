/*
 * Drives the selling screens under Robolectric against the test server: each test logs in or
 * publishes through the app's service, builds activities, fills fields by view id, clicks, and
 * then polls with waitFor until the asynchronous server round trip shows in the UI or in a fresh
 * server query. Helpers fake the results that the publish and edit screens would get back from the
 * gallery and the type list. The tests rely on AppTestSupport's login, setPlace, server and
 * waitFor, and on GoodsTypeActivity.lastSelect, a static shared between the type list and the next
 * submit.
 */
package com.wellator.letgo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.wellator.letgo.activity.EditGoodsActivity;
import com.wellator.letgo.activity.GoodsTypeActivity;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.MyFollowActivity;
import com.wellator.letgo.activity.MyGoodsActivity;
import com.wellator.letgo.activity.PublishActivity;
import com.wellator.letgo.adapter.MyGoodsAdapter;
import com.wellator.letgo.base.MyApp;
import com.wellator.model.entity.GoodsBean;
import com.wellator.model.entity.QuTaoUserBean;
import com.wellator.model.service.Service;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publish, my goods and edit, my likes. */
public class SellingTest extends AppTestSupport {

    /** Picks a photo that the test makes from the gallery, through the screen's photo fragment. */
    private static void pickPhoto(Activity activity, String name) throws Exception {
        // The file lives in the app's cache dir so Uri.fromFile gives a readable file URI; its
        // bytes "photo <name>" are what the tests later read back from the download service to
        // prove this very file was uploaded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(("photo " + name).getBytes("UTF-8"));
        out.close();
        // The photo picker is the fragment in R.id.container; calling its onActivityResult with
        // request code 2 and a data URI stands in for coming back from the gallery, so the
        // picked-photo path runs without a chooser.
        Fragment fragment = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        fragment.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /**
     * Opens the type list as its own activity and clicks a row; the finishing check shows the
     * click was taken. Nothing is passed back here, so the publish screen must read the choice
     * from shared state, which is why a later test clears GoodsTypeActivity.lastSelect.
     */
    private static void pickType(int position) {
        GoodsTypeActivity types = Robolectric.buildActivity(GoodsTypeActivity.class).setup().get();
        // The list has no id to look up, so it is taken as the first child of the content frame.
        ListView listView = (ListView) ((android.view.ViewGroup) types.findViewById(android.R.id.content)).getChildAt(0);
        // A null view is enough: the item-click listener still gets the row index as both position
        // and id.
        listView.performItemClick(null, position, position);
        assertTrue(types.isFinishing());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the message set with setError, or null when the field passed its check.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    @Test
    public void publishesWithAPhoto() throws Exception {
        login("pat", true);
        // The place is where the goods get published and where the feed and nearestId look for
        // them.
        setPlace(116.4, 39.9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen is built before publishing, and its feed is checked below without being
        // rebuilt.
        final RecyclerView feed = main.findViewById(R.id.recycler_view);
        final PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        pickPhoto(activity, "chair.jpg");
        type(activity, R.id.goods_name, "Chair");
        type(activity, R.id.goods_detail, "Oak chair");
        type(activity, R.id.goods_price, "30");
        // Row 1 of the type list; the assertion below expects "Clothes", so the list's order
        // decides the stored type.
        pickType(1);
        activity.findViewById(R.id.submit).performClick();
        // Submitting uploads the photo and posts the goods asynchronously; the screen finishing
        // marks success.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        // the home feed shows it
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return feed.getAdapter().getItemCount() == 1;
            }
        });
        // Reads the goods back from the server; with only this one published near the place,
        // nearestId returns its id.
        GoodsBean goods = GoodsBean.getGoodsDetail(null, PublishedGoods.nearestId(116.4, 39.9)).toBlocking().first();
        assertEquals("Chair", goods.name);
        assertEquals("Clothes", goods.type);
        assertEquals(1, goods.images.length);
        // Downloading the stored image and matching the bytes pickPhoto wrote proves the picked
        // file itself was uploaded.
        assertEquals("photo chair.jpg", Service.getDownloadService().getFile(goods.images[0]).toBlocking().first().string());
    }

    @Test
    public void publishChecksStopAtTheFirstFailure() throws Exception {
        login("pat", true);
        PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
        View submit = activity.findViewById(R.id.submit);
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_no_photo_prompt), ShadowToast.getTextOfLatestToast());
        pickPhoto(activity, "a.jpg");
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_name_blank), error(activity, R.id.goods_name));
        type(activity, R.id.goods_name, "Chair");
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_detail_blank), error(activity, R.id.goods_detail));
        type(activity, R.id.goods_detail, "Oak");
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_price_blank), error(activity, R.id.goods_price));
        // "0" is not blank, so it passes the blank check and fails the legal-price check instead.
        type(activity, R.id.goods_price, "0");
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_illegal_price), error(activity, R.id.goods_price));
        type(activity, R.id.goods_price, "5");
        // Clearing the shared selection makes the type check fail even if an earlier test left a
        // type chosen.
        GoodsTypeActivity.lastSelect = "";
        submit.performClick();
        assertEquals(activity.getString(R.string.activity_publish_blank_type_prompt), ShadowToast.getTextOfLatestToast());
        pickType(0);
        ((Switch) activity.findViewById(R.id.buy_online)).setChecked(true);
        submit.performClick();
        // selling online needs seller verification first
        confirmDialog();
        assertEquals("com.wellator.letgo.activity.SellerAuthActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void managesMyGoods() throws Exception {
        // A fresh seller publishes "Goods 0" and "Goods 1"; setting MyApp.qutaoUser makes that
        // seller the current user without going through the login screen.
        QuTaoUserBean seller = PublishedGoods.publish(2, 116.4, 39.9);
        MyApp.qutaoUser = seller;
        setPlace(116.4, 39.9);
        final MyGoodsActivity activity = Robolectric.buildActivity(MyGoodsActivity.class).setup().get();
        // goods_list may wrap the RecyclerView, so the view tree is searched for it.
        final RecyclerView list = findList(activity.findViewById(R.id.goods_list));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        // newest first: take "Goods 1" off sale, then put it on sale again
        activity.onOffClick(0);
        // Taking goods off and back on sale is checked on the public list near the place: it drops
        // from 2 to 1, then returns to 2.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Service.getQuTaoService().getGoodsList(null, "116.4,39.9", 0).toBlocking().first().getData().length == 1;
            }
        });
        activity.onUpClick(0);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Service.getQuTaoService().getGoodsList(null, "116.4,39.9", 0).toBlocking().first().getData().length == 2;
            }
        });
        // Deleting asks for confirmation; idling the main looper shows the dialog, and here the
        // negative button is the one that deletes, as the wait for one row shows.
        activity.onDeleteClick(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The server's own list for the seller must agree with the screen: one goods left for
        // sale.
        assertEquals(1, Service.getQuTaoService().getMyGoodsList(seller.getToken(), seller.getUserId()).toBlocking().first().getData().getSell().length);
        activity.onEditClick(0);
        // Edit only starts EditGoodsActivity; the intent is checked, not the screen.
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditGoodsActivity.class.getName(), edit.getComponent().getClassName());
        // a row reused for goods without photos shows none of the last goods' photos
        GoodsBean withPhoto = new GoodsBean();
        // The image URL points at the test server, so the row's photo load goes there.
        withPhoto.images = new String[]{server.url() + "files/a"};
        MyGoodsAdapter adapter = new MyGoodsAdapter(activity, new java.util.ArrayList<>(java.util.Arrays.asList(withPhoto, new GoodsBean())), activity);
        // One holder is bound twice, first to goods with a photo and then to goods without,
        // imitating RecyclerView reusing a row.
        MyGoodsAdapter.ViewHolder row = adapter.createViewHolder(new android.widget.FrameLayout(activity), 0);
        adapter.bindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.imageViews[0].getVisibility());
        adapter.bindViewHolder(row, 1);
        // The image must be hidden as INVISIBLE, not GONE, so the row keeps its layout.
        assertEquals(View.INVISIBLE, row.imageViews[0].getVisibility());
    }

    /**
     * Depth-first search that returns the first RecyclerView found, or null when the tree has
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editUploadsOnlyNewPhotos() throws Exception {
        QuTaoUserBean seller = login("ed", true);
        setPlace(116.4, 39.9);
        // Published straight through the service with an existing image URL, so the goods start
        // with one stored photo.
        Service.getQuTaoService().publish(seller.getUserId(), seller.getToken(), "Desk", "40", "0", "Pine desk", "Furniture",
                "116.4,39.9", "Garden", server.url() + "files/old").toBlocking().first();
        GoodsBean goods = GoodsBean.getGoodsDetail(seller, PublishedGoods.nearestId(116.4, 39.9)).toBlocking().first();
        // The goods are handed over through startActivity on a bare activity; the edit screen
        // built next gets no intent from that call, so it must find them through state that
        // startActivity keeps.
        EditGoodsActivity.startActivity(Robolectric.buildActivity(Activity.class).get(), goods);
        final EditGoodsActivity activity = Robolectric.buildActivity(EditGoodsActivity.class).setup().get();
        assertEquals("Desk", ((TextView) activity.findViewById(R.id.goods_name)).getText().toString());
        pickPhoto(activity, "new.jpg");
        // A blank price is rejected with a field error before anything is uploaded.
        type(activity, R.id.goods_price, "");
        activity.clickSubmit(null);
        assertEquals(activity.getString(R.string.activity_edit_goods_price_blank), error(activity, R.id.goods_price));
        type(activity, R.id.goods_price, "35");
        activity.clickSubmit(null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        GoodsBean edited = GoodsBean.getGoodsDetail(seller, goods.id).toBlocking().first();
        assertEquals("35", edited.price);
        // Two images: the old URL is kept unchanged at index 0 and the new upload is appended at
        // index 1, so only the new photo was uploaded.
        assertEquals(2, edited.images.length);
        assertEquals(server.url() + "files/old", edited.images[0]);
        assertEquals("photo new.jpg", Service.getDownloadService().getFile(edited.images[1]).toBlocking().first().string());
    }

    @Test
    public void listsMyLikes() throws Exception {
        // Three goods at one place; the fan likes only the nearest, so the likes list should show
        // exactly one row.
        PublishedGoods.publish(3, 116.4, 39.9);
        QuTaoUserBean fan = login("fan", true);
        String id = PublishedGoods.nearestId(116.4, 39.9);
        GoodsBean.collect(fan, id, true).toBlocking().first();
        MyFollowActivity activity = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // a load that fails stops the spinner
        server.reset();
        // A second screen is built so that its first load runs against the reset server.
        final android.support.v4.widget.SwipeRefreshLayout refresh = Robolectric.buildActivity(MyFollowActivity.class).setup().get()
                .findViewById(R.id.refresh_layout);
        final String failed = activity.getString(R.string.common_connect_failed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // Idling the main looper runs the callbacks queued after the toast before the spinner is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(refresh.isRefreshing());
    }
}
