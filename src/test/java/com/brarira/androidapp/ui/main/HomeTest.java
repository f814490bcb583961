/*
 * Robolectric tests of the main screen and the screens it opens: choosing a city, the nearby shop
 * list, the rescue and report lists with their call menu, and the violation page. They also cover
 * the WebViewClient rules and cookies of the web pages. setUp resets the backend, prepares
 * ConsoleHost, starts MainActivity and settles, so every test begins on a started main screen
 * stored in mMain. row lays a RecyclerView out so that its rows exist, and payPage opens
 * DisplayWebViewActivity on a fixed pay-site URL. Results of screens started for a result are
 * handed back by hand with receiveResult.
 */
package com.brarira.androidapp.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.main.fragment.ViolationActivity;
import com.brarira.androidapp.ui.rescue.RescueActivity;
import com.brarira.androidapp.ui.shop.ShopDetailActivity;
import com.brarira.androidapp.utils.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brarira.androidapp.Screens.login;
import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static com.brarira.androidapp.Screens.tapText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity mMain;

    @Before
    public void setUp() {
        // Order matters: the backend and ConsoleHost are prepared before MainActivity is created,
        // and settle runs only after it has started.
        Backend.start().reset();
        ConsoleHost.giveFix();
        mMain = start(MainActivity.class);
        ConsoleHost.settle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition returns null for rows that were not laid out. Exact 480
        // by 2000 specs give room for all five nearby rows, including position 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void chooseTheCity() {
        tap(mMain, R.id.tv_city);
        // The city screen was started for a result. It is built from the recorded intent, and its
        // result is later passed back to mMain by hand.
        ShadowActivity.IntentForResult request = shadowOf(mMain).getNextStartedActivityForResult();
        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, request.intent).setup().get();
        ConsoleHost.settle();
        ViewGroup tags = (ViewGroup) cities.findViewById(R.id.city_flowlayout);
        // Five city tags are shown, and the second is 宁波. Tapping it finishes with result 703 and
        // writes cityId 330200 to the "city" preferences.
        assertEquals(5, tags.getChildCount());
        assertEquals("宁波", ((TextView) tags.getChildAt(1)).getText().toString());
        tap(tags.getChildAt(1));

        assertEquals(703, shadowOf(cities).getResultCode());
        assertEquals("330200", RuntimeEnvironment.getApplication().getSharedPreferences("city", Context.MODE_PRIVATE)
                .getString("cityId", null));
        // Delivering code 703 with the city screen's result intent makes the main screen show the
        // chosen name.
        shadowOf(mMain).receiveResult(request.intent, 703, shadowOf(cities).getResultIntent());
        assertEquals("宁波", text(mMain.getWindow().getDecorView(), R.id.tv_city));
    }

    @Test
    public void theNearbyShopsNearestFirstOpenTheirDetail() {
        RecyclerView nearby = (RecyclerView) mMain.findViewById(R.id.rv_nearby);
        assertEquals(5, nearby.getAdapter().getItemCount());
        // Rows are sorted nearest first: row 0 shows 334m and row 4 shows 1.6km, so short
        // distances appear in metres and longer ones in km.
        assertEquals("洗游记拱墅店", text(row(nearby, 0), R.id.tv_shopName));
        assertEquals("334m", text(row(nearby, 0), R.id.tv_distance));
        assertEquals("1.6km", text(row(nearby, 4), R.id.tv_distance));
        // Tapping row 1 starts ShopDetailActivity, carrying that shop's memberId and shopName as
        // extras.
        tap(row(nearby, 1));
        Intent detail = shadowOf(mMain).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("S1002", detail.getStringExtra("memberId"));
        assertEquals("车之家西湖店", detail.getStringExtra("shopName"));
    }

    @Test
    public void rescueAndReportListsPlaceTheCallFromTheirMenu() {
        tap(mMain, R.id.tv_rescue);
        RescueActivity rescue = next(mMain, RescueActivity.class);
        ConsoleHost.settle();
        RecyclerView ass = (RecyclerView) rescue.findViewById(R.id.recyclerView_ass);
        // The rescue screen fills two lists after settle: three assistance entries and two report
        // centres.
        assertEquals(3, ass.getAdapter().getItemCount());
        RecyclerView report = (RecyclerView) rescue.findViewById(R.id.recyclerView_report);
        assertEquals(2, report.getAdapter().getItemCount());
        assertEquals("交通事故报案中心", text(row(report, 0), R.id.tv_help_name));

        // Tapping an assistance row opens a dialog. Its 拨打 item starts ACTION_CALL with the tel:
        // URI of that row's number.
        tap(row(ass, 1));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        tapText(menu.getWindow().getDecorView(), "拨打");
        Intent dial = shadowOf(rescue).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:0571-87003344", dial.getDataString());
    }


    @Test
    public void theViolationPageOpensWithItsUrlAndTitle() {
        tap(mMain, R.id.tv_violation);
        ViolationActivity violation = next(mMain, ViolationActivity.class);
        assertEquals("违章查询", text(violation.getWindow().getDecorView(), R.id.tv_title));
        // The last URL loaded into the page's WebView is the violation service address.
        String url = shadowOf((WebView) violation.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://app.carservice.example/"));
    }

    /**
     * Links on this page's own host stay inside the WebView, while other hosts leave it, as
     * phoneLinksAndOtherSitesGoToThePhoneTheSitesOwnStayInThePage shows.
     */
    private static final String PAY_PAGE = "https://www.paystore.example/wap_custom/center/index.html";

    /**
     * Each call builds a new DisplayWebViewActivity for PAY_PAGE and runs setup(), which takes it
     * through create, start and resume.
     */
    private static DisplayWebViewActivity payPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayWebViewActivity.class).putExtra("url", PAY_PAGE);
        return Robolectric.buildActivity(DisplayWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void theCityListSaysWhenItCannotLoad() {
        // The city-list request is taken down before the screen opens. The screen then shows the
        // network-failure toast and adds no tags.
        Backend.start().down("OisCityList");
        ChooseCityActivity cities = start(ChooseCityActivity.class);
        ConsoleHost.settle();
        assertEquals("请求失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) cities.findViewById(R.id.city_flowlayout)).getChildCount());
    }

    @Test
    public void phoneLinksAndOtherSitesGoToThePhoneTheSitesOwnStayInThePage() {
        DisplayWebViewActivity page = payPage();
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A tel: link and a link to another host both return true, so the WebView does not load
        // them. Instead, each starts ACTION_VIEW with the link as its data, and the page stays on
        // PAY_PAGE.
        for (String link : new String[] {"tel:0571-87003344", "https://foreign.example/"}) {
            assertTrue(link, client.shouldOverrideUrlLoading(web, link));
            Intent view = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        assertEquals(PAY_PAGE, shadowOf(web).getLastLoadedUrl());
        // A link on the pay site's own host is loaded into the same WebView.
        client.shouldOverrideUrlLoading(web, "https://www.paystore.example/wap_custom/help.html");
        assertEquals("https://www.paystore.example/wap_custom/help.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPictureThatFailsLeavesThePageShowing() {
        // A request for an image rather than the main frame (isForMainFrame is false), used to
        // report a failed sub-resource.
        WebResourceRequest picture = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://img.backend.example/none.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        tap(mMain, R.id.tv_violation);
        // Both web screens receive the same callbacks in page order: started, error, finished. A
        // failed picture must neither hide the WebView nor show the rl_no_network view.
        for (Activity page : new Activity[] {next(mMain, ViolationActivity.class), payPage()}) {
            WebView web = (WebView) page.findViewById(R.id.webView);
            WebViewClient client = shadowOf(web).getWebViewClient();
            client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
            client.onReceivedError(web, picture, null);
            client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.rl_no_network).getVisibility());
        }
    }

    @Test
    public void webPagesGetTheTokenAndItsTypeAsTwoCookies() {
        tap(mMain, R.id.tv_violation);
        next(mMain, ViolationActivity.class);
        // Before login, a page gets only the tokenType=2 cookie.
        assertEquals("tokenType=2", CookieManager.getInstance().getCookie("http://app.carservice.example/"));
        login("zhangsan", "abc123");
        // After login, opening a page sets the saved token as jPowerBOSCookieToken ahead of
        // tokenType=2, so both come back as one cookie string.
        payPage();
        String token = SpUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token", null);
        assertEquals("jPowerBOSCookieToken=" + token + "; tokenType=2", CookieManager.getInstance().getCookie(PAY_PAGE));
    }

    @Test
    public void rescueRepliesAfterLeavingAreDropped() {
        // RescueActivity is created and destroyed while the lock on the object returned by
        // Backend.start() is held. settle runs only after the lock is released, and the test
        // passes if nothing throws.
        synchronized (Backend.start()) {
            Robolectric.buildActivity(RescueActivity.class).setup().pause().stop().destroy();
        }
        ConsoleHost.settle();
    }
}
