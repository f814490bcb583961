/*
 * Tests the car-wash and curing shop lists reached from the main screen, with the backend reset
 * and ConsoleHost.giveFix run before each test. fromMain taps an entry on the main screen, takes
 * the activity it started and settles the backend; column, ratings and metres turn list rows into
 * values the checks can compare. The tests cover paging through the footer, pull-to-refresh, the
 * area and praise filters, the nearby lists' distance order, a recycled row, and fail-then-retry
 * paths in which down makes a named backend request fail and reset brings the seed back. Other
 * tests destroy a list screen while holding the backend's monitor and only then settle, so replies
 * arrive after the screen has gone.
 */
package com.brarira.androidapp.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.curingshop.CuringActivity;
import com.brarira.androidapp.ui.main.MainActivity;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.brarira.androidapp.Screens.footer;
import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.popupItem;
import static com.brarira.androidapp.Screens.pullDown;
import static com.brarira.androidapp.Screens.rowText;
import static com.brarira.androidapp.Screens.rows;
import static com.brarira.androidapp.Screens.tapFooter;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

    @Before
    public void setUp() {
        Backend.start().reset();
        ConsoleHost.giveFix();
    }

    /** The screen that the main screen's entry opens, as the app starts it. */
    private static <T extends Activity> T fromMain(int entry, Class<T> type) {
        MainActivity main = start(MainActivity.class);
        tap(main, entry);
        T screen = next(main, type);
        ConsoleHost.settle();
        return screen;
    }

    private static List<String> column(ListView list, int id) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            values.add(rowText(list, i, id));
        }
        return values;
    }

    private static List<Float> ratings(ListView list) {
        List<Float> values = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            // Adapter position 0 is a header, so row i is built from position i + 1, the same
            // offset the item clicks below use.
            View row = list.getAdapter().getView(i + 1, null, list);
            values.add(((android.widget.RatingBar) row.findViewById(R.id.rad_bar)).getRating());
        }
        return values;
    }

    private static int metres(String distance) {
        // Distances come in kilometres or metres: "1.2km" becomes 1200 and "850m" becomes 850, so
        // both compare in metres.
        return distance.endsWith("km") ? (int) (Float.parseFloat(distance.replace("km", "")) * 1000)
                : Integer.parseInt(distance.replace("m", ""));
    }

    @Test
    public void carWashListFiltersSortsLoadsMoreAndRefreshes() {
        ShopListActivity wash = fromMain(R.id.tv_wash, ShopListActivity.class);
        // 120.15 is where the phone is, the same longitude allShopsHere moves every shop to.
        assertEquals(120.15, wash.longitude, 1e-9);
        ListView list = (ListView) wash.findViewById(R.id.list_view_shopall);
        // Ten rows make the first page; one footer tap brings the remaining four, 14 in all, after
        // which the footer text is empty.
        assertEquals(10, rows(list));
        assertEquals("查看更多", footer(list));
        tapFooter(list);
        assertEquals(14, rows(list));
        assertEquals("", footer(list));

        tap(wash, R.id.llayout_area);
        // Row 2 of the area popup is 西湖区; the label must show it and only that area's five shops
        // remain.
        popupItem(R.id.listview_area, 2);
        assertEquals("西湖区", ((TextView) wash.findViewById(R.id.tv_area)).getText().toString());
        for (String address : column(list, R.id.tv_address)) {
            assertTrue(address, address.contains("西湖区"));
        }
        assertEquals(5, rows(list));

        tap(wash, R.id.llayout_praise);
        // Row 1 of the praise popup orders by rating from low to high, checked pair by pair.
        popupItem(R.id.listview_area, 1);
        List<Float> low = ratings(list);
        for (int i = 1; i < low.size(); i++) {
            assertTrue(low.toString(), low.get(i - 1) <= low.get(i));
        }
        String first = rowText(list, 0, R.id.tv_shopName);
        // Renaming the first shop on the backend and then pulling down proves the refresh fetches
        // again rather than keeping its rows.
        Backend.start().find("shops", "name", first).addProperty("name", "刷新后的店");
        pullDown(list);
        assertEquals("刷新后的店", rowText(list, 0, R.id.tv_shopName));

        // Position 1 is the first shop row after the header, now the renamed shop, whose memberId
        // must be passed on.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(wash).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Backend.start().find("shops", "name", "刷新后的店").get("memberId").getAsString(),
                detail.getStringExtra("memberId"));
    }

    @Test
    public void nearbyCarWashShopsAreWithin2000MetresNearestFirst() {
        ShopListActivity wash = fromMain(R.id.tv_wash, ShopListActivity.class);
        tap(wash, R.id.tv_nearby);
        ListView list = (ListView) wash.findViewById(R.id.list_view);
        // Five shops are nearby, each within 2000 metres and none farther than the one after it,
        // with 洗游记拱墅店 nearest.
        assertEquals(5, rows(list));
        List<String> distances = column(list, R.id.tv_distance);
        for (int i = 0; i < distances.size(); i++) {
            assertTrue(distances.toString(), metres(distances.get(i)) <= 2000);
            assertTrue(distances.toString(), i == 0 || metres(distances.get(i - 1)) <= metres(distances.get(i)));
        }
        assertEquals("洗游记拱墅店", rowText(list, 0, R.id.tv_shopName));
    }

    @Test
    public void curingShopListAndNearby() {
        CuringActivity curing = fromMain(R.id.tv_curing, CuringActivity.class);
        ListView all = (ListView) curing.findViewById(R.id.list_view_all);
        // Six curing shops are listed, each labelled 保养, and two of them are nearby.
        assertEquals(6, rows(all));
        for (String kind : column(all, R.id.tv_renzheng)) {
            assertEquals("保养", kind);
        }
        ListView nearby = (ListView) curing.findViewById(R.id.list_view);
        assertEquals(2, rows(nearby));
        assertEquals("车之家养护中心拱墅店", rowText(nearby, 0, R.id.tv_shopName));
    }

    @Test
    public void aRecycledShopRowShowsOnlyItsOwnShop() {
        // The object found is the record the backend serves, so blanking its address and hours
        // changes what the list receives.
        JsonObject open = Backend.start().find("shops", "memberId", "S1001");
        open.addProperty("address", "");
        open.addProperty("openingHours", "");
        open.addProperty("closingHours", "");
        ListView list = (ListView) fromMain(R.id.tv_wash, ShopListActivity.class).findViewById(R.id.list_view_shopall);
        List<String> names = column(list, R.id.tv_shopName);
        // The 车之家文三路店 row is built first and its view passed as convertView for 洗游记拱墅店, as a
        // scrolling list recycles rows; the blanked shop must hide llayout_bg and show empty
        // address and hours, not what the earlier shop left behind.
        View row = list.getAdapter().getView(names.indexOf("车之家文三路店") + 1, null, list);
        row = list.getAdapter().getView(names.indexOf("洗游记拱墅店") + 1, row, list);
        assertEquals(View.GONE, row.findViewById(R.id.llayout_bg).getVisibility());
        for (int id : new int[]{R.id.tv_address, R.id.tv_starting_time, R.id.tv_end_time}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }
    }

    @Test
    public void failedAllShopsRequestsStopTheirLoadingAndCanBeTriedAgain() {
        Backend backend = Backend.start().down("UserShopBySortFetch");
        ShopListActivity wash = fromMain(R.id.tv_wash, ShopListActivity.class);
        // With the all-shops request failing from the start, the loading dialog must still close.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = (ListView) wash.findViewById(R.id.list_view_shopall);
        // Each failure is followed by reset and a retry: a pull gives the ten-row first page, a
        // failed footer tap keeps 查看更多 so page 2 can be asked for again, and a failed pull does
        // not block the next one.
        backend.reset();
        pullDown(list);
        assertEquals(10, rows(list));

        backend.down("UserShopBySortFetch");
        tapFooter(list);
        assertEquals("查看更多", footer(list));
        backend.reset();
        tapFooter(list);
        assertEquals(14, rows(list));

        backend.down("UserShopBySortFetch");
        pullDown(list);
        backend.reset();
        pullDown(list);
        assertEquals(10, rows(list));
    }

    /** Every shop where the phone is, so that the nearby list has two pages. */
    private static Backend allShopsHere(Backend backend) {
        // Each shop is moved to longitude 120.15 and latitude 30.28, so all of them count as
        // nearby and fill two pages.
        for (JsonElement shop : backend.list("shops")) {
            shop.getAsJsonObject().addProperty("x", "120.15");
            shop.getAsJsonObject().addProperty("y", "30.28");
        }
        return backend;
    }

    @Test
    public void failedNearbyRequestsStopTheirLoadingAndCanBeTriedAgain() {
        Backend backend = allShopsHere(Backend.start());
        ShopListActivity wash = fromMain(R.id.tv_wash, ShopListActivity.class);
        tap(wash, R.id.tv_nearby);
        ListView list = (ListView) wash.findViewById(R.id.list_view);
        assertEquals(10, rows(list));
        backend.down("UserGetNearbyShopFetch");
        tapFooter(list);
        assertEquals("查看更多", footer(list));
        // reset brings back the seed coordinates, so the shops are moved here again before the
        // retry.
        allShopsHere(backend.reset());
        tapFooter(list);
        assertEquals(14, rows(list));

        backend.down("UserGetNearbyShopFetch");
        // The area filter sits in the bar that is the nearby list's parent; choosing row 2 while
        // the request fails must close the dialog.
        tap(((View) list.getParent()).findViewById(R.id.llayout_area));
        popupItem(R.id.listview_area, 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        pullDown(list);
        allShopsHere(backend.reset());
        pullDown(list);
        // The area choice still applies after the retry, leaving five rows instead of fourteen.
        assertEquals(5, rows(list));
    }

    @Test
    public void failedRepliesThatArriveAfterTheShopListsWereLeftAreDropped() {
        Backend backend = Backend.start();
        // The server fails on a shop without its place, and answers with an error status.
        backend.find("shops", "memberId", "S1001").remove("x");
        synchronized (backend) {
            // Setup and destroy run while holding the backend's monitor, and the failing reply is
            // settled only afterwards; the test passes if handling it after the destroy throws
            // nothing.
            Robolectric.buildActivity(ShopListActivity.class).setup().pause().stop().destroy();
        }
        ConsoleHost.settle();
    }

    /** Nine more curing shops beside 车之家养护中心拱墅店, so that both curing lists have a second page. */
    private static void moreCuringShops() {
        for (int i = 0; i < 9; i++) {
            // deepCopy leaves the S2001 record as it was, and each copy gets its own memberId and
            // name before joining the shops list; the nine copies lift the all-curing list from 6
            // to 15 and the nearby list from 2 to 11.
            JsonObject shop = Backend.start().find("shops", "memberId", "S2001").deepCopy();
            shop.addProperty("memberId", "S29" + i);
            shop.addProperty("name", "养护分店" + i);
            Backend.start().list("shops").add(shop);
        }
    }

    /** The backend from its seed with those shops; when not up, the curing lists' requests fail. */
    private static void curingUp(boolean up) {
        // Each call starts from the seed again, so the nine shops are added once per call and any
        // earlier down state is cleared.
        Backend.start().reset();
        moreCuringShops();
        if (!up) {
            Backend.start().down("UserShopBySortFetch").down("UserGetNearbyShopFetch");
        }
    }

    @Test
    public void curingListsLoadAgainAfterAFailedRequest() {
        curingUp(false);
        CuringActivity curing = fromMain(R.id.tv_curing, CuringActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Each tab pairs a list with its size after page 2: 6 + 9 = 15 for all, 2 + 9 = 11 for
        // nearby, each after a first page of ten.
        int[] all = {R.id.list_view_all, 15}, nearby = {R.id.list_view, 11};
        for (int[] tab : new int[][]{all, nearby}) {
            ListView list = (ListView) curing.findViewById(tab[0]);
            pullDown(list); // fails, and a later pull refreshes
            curingUp(true);
            pullDown(list);
            assertEquals(10, rows(list));
            curingUp(false);
            tapFooter(list); // fails, and a later tap loads page 2
            assertEquals("查看更多", footer(list));
            curingUp(true);
            tapFooter(list);
            assertEquals(tab[1], rows(list));
            curingUp(false); // a filter that fails closes its dialog
            // The loop ends with the backend down, so the next tab's first pull fails as well
            // before its retry.
            tap(((View) list.getParent()).findViewById(R.id.llayout_features));
            popupItem(R.id.list_view, 0);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void nearbyCuringFiltersOpenBeforeTheFirstReply() {
        // With the nearby request failing, both filter popups on the nearby bar must still open.
        Backend.start().down("UserGetNearbyShopFetch");
        CuringActivity curing = fromMain(R.id.tv_curing, CuringActivity.class);
        View bar = (View) curing.findViewById(R.id.list_view).getParent();
        for (int tab : new int[]{R.id.llayout_features, R.id.llayout_area}) {
            tap(bar.findViewById(tab));
            assertTrue(shadowOf(curing.getApplication()).getLatestPopupWindow().isShowing());
        }
    }

    @Test
    public void curingRepliesAfterLeavingAreDropped() {
        // The null shop is added after setup and before destroy, all under the backend's monitor,
        // so replies are settled only after the screen is destroyed.
        synchronized (Backend.start()) {
            ActivityController<CuringActivity> c =
                    Robolectric.buildActivity(CuringActivity.class).setup();
            Backend.start().list("shops").add(JsonNull.INSTANCE); // the server fails on it
            c.pause().stop().destroy();
        }
        ConsoleHost.settle();
    }
}
