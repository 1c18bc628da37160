/*
 * Robolectric tests of the browsing screens, run against goods published through PublishedGoods at
 * given coordinates. They cover the home feed with paging and without a fix, a seller's homepage
 * and its chat button, search with its saved history, screens that close on empty input, and the
 * nearby map's community markers. Lists are checked through their adapters' item counts, polled
 * with waitFor while the main looper runs. scrollToEnd triggers the load-more step.
 */
package com.wellator.letgo;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.hyphenate.easeui.ui.ChatActivity;
import com.wellator.letgo.activity.CommunityGoodsActivity;
import com.wellator.letgo.activity.HomepageActivity;
import com.wellator.letgo.activity.MainActivity;
import com.wellator.letgo.activity.SearchActivity;
import com.wellator.letgo.activity.SearchResultActivity;
import com.wellator.letgo.fragment.AMapFragment;
import com.wellator.model.entity.QuTaoUserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home feed, seller's page, search, nearby map and community goods. */
public class BrowseTest extends AppTestSupport {

    /**
     * Polls until the list has an adapter holding exactly count items. The null check covers the
     * time before the screen attaches its adapter.
     */
    private static void waitForCount(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Creates and binds a holder by hand, so a row's text can be read without the list being laid
     * out or scrolled. position must be below the adapter's item count.
     */
    private static String itemText(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedListsNearestFirstAndLoadsMore() throws Exception {
        // Two goods sit far away at 121, 31 and ten near at 116.4, 39.9. With the device at
        // 116.41, 39.9, the first page shows 10 items and scrolling to the end loads the other 2,
        // for 12.
        PublishedGoods.publish(2, 121.0, 31.0);
        PublishedGoods.publish(10, 116.4, 39.9);
        setPlace(116.41, 39.9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        waitForCount(list, 10);
        scrollToEnd(list);
        waitForCount(list, 12);
    }

    @Test
    public void homeFeedWithoutAFixSaysSo() throws Exception {
        PublishedGoods.publish(1, 116.4, 39.9);
        // Only the coarse permission is granted and every provider is disabled, so no fix can
        // arrive. The feed must show the locate-failed toast and stay empty.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager manager = (android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final String failed = main.getString(R.string.common_locate_failed);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void sellersPageListsTheirGoodsAndOpensAChat() throws Exception {
        // publish returns the seller. Its id, nickname and avatar go to HomepageActivity under the
        // extra keys that screen reads.
        QuTaoUserBean seller = PublishedGoods.publish(12, 116.4, 39.9);
        login("bob", true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class)
                .putExtra("KEY_SELLER_ID", seller.getUserId()).putExtra("KEY_NICKNAME", seller.getNickname())
                .putExtra("KEY_AVATAR", seller.getAvatar());
        HomepageActivity page = Robolectric.buildActivity(HomepageActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Twelve goods give 11 items at first and 13 after scrolling, so this list holds one item
        // besides the goods.
        waitForCount(list, 11);
        scrollToEnd(list);
        waitForCount(list, 13);
        // startChatActivity is called directly. The intent it starts must carry the seller's chat
        // name under "userId".
        page.startChatActivity(seller.getHxName());
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(seller.getHxName(), chat.getStringExtra("userId"));
    }

    /**
     * Types the key into the search toolbar's field and fires the IME search action, as the
     * keyboard's search key does.
     */
    private static void search(SearchActivity activity, String key) {
        EditText field = activity.findViewById(R.id.search_toolbar).findViewById(R.id.text);
        field.setText(key);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchesKeepAHistory() throws Exception {
        PublishedGoods.publish(3, 116.4, 39.9);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Of the three published goods, the key "Goods 1" must match exactly one.
        search(activity, "Goods 1");
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        RecyclerView list = results.findViewById(R.id.recycler_view);
        waitForCount(list, 1);

        // These searches go through the same activity, and only the history they leave is checked.
        // A fresh SearchActivity reads that history back.
        search(activity, "lamp");
        search(activity, "Goods 1");
        search(activity, "   ");
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView history = activity.findViewById(R.id.history_list);
        // newest first, no duplicates, blank keys left out, then the clear row
        assertEquals(3, history.getAdapter().getItemCount());
        assertEquals("lamp", itemText(history, 0, R.id.text));
        assertEquals("Goods 1", itemText(history, 1, R.id.text));
        // The history list is measured and laid out by hand so its rows exist as children and the
        // clear row at index 2 can be clicked.
        history.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        history.layout(0, 0, 720, 1280);
        history.getChildAt(2).performClick();
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyKeyOrCommunityClosesItsScreen() {
        // Both screens must be finishing by the end of setup: the search results for an empty key,
        // and the community goods for an intent with no extras.
        assertTrue(Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("SEARCH_KEY", "")).setup().get().isFinishing());
        assertTrue(Robolectric.buildActivity(CommunityGoodsActivity.class, new Intent()).setup().get().isFinishing());
    }

    @Test
    public void nearbyCommunitiesOpenTheirGoods() throws Exception {
        // Two goods sit at 116.4, 39.9 and one at 116.5, 39.95. The community behind the marker
        // titled "Garden 116.4" must list 2 goods.
        PublishedGoods.publish(2, 116.4, 39.9);
        PublishedGoods.publish(1, 116.5, 39.95);
        setPlace(116.4, 39.9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.showNearFragment();
        shadowOf(Looper.getMainLooper()).idle();
        AMapFragment map = null;
        // The map lives in a child fragment of a tab fragment. The loop keeps the last tab
        // fragment that has any child and takes that fragment's first child as the AMapFragment.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getChildFragmentManager().getFragments().size() > 0) {
                map = (AMapFragment) f.getChildFragmentManager().getFragments().get(0);
            }
        }
        final MapView mapView = map.getView().findViewById(R.id.map);
        View root = main.getWindow().getDecorView();
        // The window is measured and laid out at 720x1280 so the map view has a size before
        // markers are looked up on screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        // Markers depend on the nearby-community request, so the test polls getMapScreenMarkers
        // until the title shows up.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Marker marker : mapView.getMap().getMapScreenMarkers()) {
                    if ("Garden 116.4".equals(marker.getTitle())) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The markers are read again after the wait; the loop keeps the last marker with the
        // title.
        Marker garden = null;
        List<Marker> markers = mapView.getMap().getMapScreenMarkers();
        for (Marker marker : markers) {
            if ("Garden 116.4".equals(marker.getTitle())) {
                garden = marker;
            }
        }
        // onInfoWindowClick is called directly with that marker and must start
        // CommunityGoodsActivity for its community.
        map.onInfoWindowClick(garden);
        Intent community = shadowOf(main).getNextStartedActivity();
        assertEquals(CommunityGoodsActivity.class.getName(), community.getComponent().getClassName());
        CommunityGoodsActivity goods = Robolectric.buildActivity(CommunityGoodsActivity.class, community).setup().get();
        waitForCount((RecyclerView) goods.findViewById(R.id.recycler_view), 2);
    }
}
