/*
 * Checks the shop detail screen and what it leads to, against a backend reset before each test.
 * detail builds the screen from the two extras a shop list row sends, memberId and shopName, and
 * settles the reply; tapSort clicks a sort in the detail's grid and settles again, and products
 * chains the two to reach a sort's product list. From there the tests follow the address to the
 * map, the phone menu to a call, a product to an order and a sort priced at the shop to a code
 * scan. The last test checks that a screen destroyed before its reply arrives has closed its
 * dialog and left its views empty.
 */
package com.brarira.androidapp.ui.shop;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.order.OrderEnsureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brarira.androidapp.Screens.login;
import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.tap;
import static com.brarira.androidapp.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {
    private Backend mBackend;

    @Before
    public void setUp() {
        // The backend is kept so tests can read the records they compare against, such as a shop's
        // phone and a created order.
        mBackend = Backend.start().reset();
    }

    /** The shop's screen as a list row opens it. */
    private static ShopDetailActivity detail(String memberId, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("memberId", memberId).putExtra("shopName", name);
        // setup runs create, start and resume; settle then lets the shop's detail reply arrive
        // before any check.
        ShopDetailActivity detail = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        ConsoleHost.settle();
        return detail;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void tapSort(ShopDetailActivity detail, int position) {
        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        // A GridView click needs no view, so null is passed, with the position doubling as the row
        // id.
        grid.performItemClick(null, position, position);
        ConsoleHost.settle();
    }

    @Test
    public void shopDetailShowsTheShopAndItsSortOpensTheProducts() {
        ShopDetailActivity detail = detail("S1001", "洗游记拱墅店");
        View screen = detail.getWindow().getDecorView();
        assertEquals("洗游记拱墅店", text(screen, R.id.tv_shopName));
        assertEquals("杭州市拱墅区湖墅南路186号", text(screen, R.id.tv_dizhi));
        assertEquals(4.8f, ((RatingBar) detail.findViewById(R.id.rad_bar_detail)).getRating(), 0.01f);
        // Opening and closing times sit in two views, the first ending in the -- separator, so
        // together they read 08:00--20:00.
        assertEquals("08:00--", text(screen, R.id.tv_open_time));
        assertEquals("20:00", text(screen, R.id.tv_close_time));
        // S1001's note row must be shown, with its text under the 商家活动: prefix.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llayout_note).getVisibility());
        assertTrue(text(screen, R.id.tv_note).startsWith("商家活动:"));
        assertTrue(((RecyclerView) detail.findViewById(R.id.recyclerView_free)).getAdapter().getItemCount() > 0);
        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        assertTrue(grid.getAdapter().getCount() > 0);

        tapSort(detail, 0);
        Intent products = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), products.getComponent().getClassName());
        // The product list gets the shop's id as shopId, and the first sort of S1001 carries
        // priceType "0".
        assertEquals("S1001", products.getStringExtra("shopId"));
        assertEquals("0", products.getStringExtra("priceType"));
    }

    @Test
    public void aRestingShopsSortShowsThatItRests() {
        // S1006 is a resting shop, so its sort opens nothing and only toasts.
        ShopDetailActivity detail = detail("S1006", "车之家文三路店");
        tapSort(detail, 0);
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertEquals("商家正在休息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAddressOpensTheMapAndThePhoneMenuPlacesTheCall() {
        ShopDetailActivity detail = detail("S1002", "车之家西湖店");
        tap(detail, R.id.rl_address);
        ShopMapActivity map = next(detail, ShopMapActivity.class);
        assertEquals("车之家西湖店", ((TextView) map.findViewById(R.id.tv_title)).getText().toString());
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        // The map is centred on the shop's coordinates within 1e-6, with exactly one overlay
        // added.
        assertEquals(30.276, baiduMap.getMapStatus().target.latitude, 1e-6);
        assertEquals(120.142, baiduMap.getMapStatus().target.longitude, 1e-6);
        assertEquals(1, baiduMap.getOverlays().size());

        tap(detail, R.id.iv_phone);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // Without CALL_PHONE granted, choosing the contact entry must start no call.
        tapText(menu.getWindow().getDecorView(), "联系商家");
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Once the permission is granted through the application's shadow, the menu is opened
        // again and the same entry must start the call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.iv_phone);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "联系商家");
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number is read from the backend's S1002 record, so the check follows the
        // seed rather than a fixed number.
        assertEquals("tel:" + mBackend.find("shops", "memberId", "S1002").get("linkPhone").getAsString(), call.getDataString());
    }


    /** The product list of a sort, as the shop's grid opens it. */
    private static ProductListActivity products(String shopId, int sort) {
        // An empty name is enough, since only the grid and what it opens are used.
        ShopDetailActivity detail = detail(shopId, "");
        tapSort(detail, sort);
        ProductListActivity products = next(detail, ProductListActivity.class);
        ConsoleHost.settle();
        return products;
    }

    @Test
    public void aChosenProductBecomesAnOrder() {
        ProductListActivity products = products("S1001", 0);
        tap(products, R.id.btn_create_order);
        // Ordering before any row is chosen must only toast the please-choose text.
        assertEquals("请选择一种服务", ShadowToast.getTextOfLatestToast());

        ListView list = (ListView) products.findViewById(R.id.listview);
        assertTrue(list.getAdapter().getCount() > 0);
        // The row view is built through the adapter and tapped directly, selecting the service at
        // adapter position 1.
        tap(list.getAdapter().getView(1, null, list));
        tap(products, R.id.btn_create_order);
        AlertDialog please = (AlertDialog) ShadowDialog.getLatestDialog();
        // Not being logged in shows an AlertDialog whose message is read through its shadow.
        assertEquals("请先登录", shadowOf(please).getMessage());

        login("zhangsan", "abc123");
        tap(products, R.id.btn_create_order);
        Intent ensure = shadowOf(products).getNextStartedActivity();
        assertEquals(OrderEnsureActivity.class.getName(), ensure.getComponent().getClassName());
        String orderId = ensure.getStringExtra("orderId");
        // The order is looked up on the backend by the id passed to OrderEnsureActivity, and its
        // userId must be the logged-in account's.
        assertEquals("10001", mBackend.find("orders", "orderId", orderId).get("userId").getAsString());
    }

    @Test
    public void aSortPricedAtTheShopScansItsCode() {
        login("zhangsan", "abc123");
        ShopDetailActivity detail = detail("S1002", "");
        GridView grid = (GridView) detail.findViewById(R.id.gridView);
        // waxing stays -1 if no cell reads 打蜡, otherwise it holds the index of the last cell that
        // does; each cell is built through the adapter, so the grid need not be laid out.
        int waxing = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if ("打蜡".contentEquals(((TextView) cell.findViewById(R.id.tv_type_name)).getText())) {
                waxing = i;
            }
        }
        tapSort(detail, waxing);
        ProductListActivity products = next(detail, ProductListActivity.class);
        ConsoleHost.settle();
        // This sort's button reads 扫码支付 instead, and tapping it starts the zxing SCAN intent for a
        // result rather than creating an order.
        assertEquals("扫码支付", ((TextView) products.findViewById(R.id.btn_create_order)).getText().toString());
        tap(products, R.id.btn_create_order);
        Intent scan = shadowOf(products).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        // The scanner's reply is fed back with RESULT_OK; the id in the SCAN_RESULT JSON, O123456,
        // must become the orderId given to OrderEnsureActivity.
        shadowOf(products).receiveResult(scan, android.app.Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"id\":\"O123456\"}"));
        Intent ensure = shadowOf(products).getNextStartedActivity();
        assertEquals(OrderEnsureActivity.class.getName(), ensure.getComponent().getClassName());
        assertEquals("O123456", ensure.getStringExtra("orderId"));
    }

    @Test
    public void leavingTheShopBeforeItsDetailArrivesClosesTheDialogAndDropsTheReply() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class)
                .putExtra("memberId", "S1001").putExtra("shopName", "洗游记拱墅店");
        ShopDetailActivity detail;
        // Create and destroy both run while this thread holds the backend's monitor, and the reply
        // is settled only after release, when the screen is already destroyed.
        synchronized (mBackend) {
            ActivityController<ShopDetailActivity> controller =
                    Robolectric.buildActivity(ShopDetailActivity.class, intent).setup();
            detail = controller.get();
            controller.pause().stop().destroy();
        }
        ConsoleHost.settle();
        // The loading dialog must be closed and the shop name left empty, showing the late reply
        // was not applied.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", text(detail.getWindow().getDecorView(), R.id.tv_shopName));
    }
}
