/*
 * Robolectric tests of the order flow: making an order from a shop's product list, confirming it
 * with a chosen car and coupon, then paying by VIP card password or Alipay. They also cover the
 * car-choice web page. setUp resets the backend and clears PayActivity's static sAnswerPaid flag.
 * The helpers chain into one another: newOrder logs in and reaches OrderEnsureActivity, and
 * placedOrder continues through the shop list and order detail to PayChoiceActivity. Screens
 * opened for a result are built from the recorded intent with open, and their results are returned
 * with answer. Backend state is checked with find on the orders and vip tables.
 */
package com.brarira.androidapp.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.main.DisplayWebViewActivity;
import com.brarira.androidapp.ui.shop.ProductListActivity;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;
import com.google.gson.JsonObject;
import com.jiahuaandroid.alipay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.brarira.androidapp.Screens.login;
import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    private Backend mBackend;

    @Before
    public void setUp() {
        mBackend = Backend.start().reset();
        // The flag is static, so it keeps its value across tests in the same JVM unless reset
        // here. With false, PayActivity answers that the payment was not completed.
        PayActivity.sAnswerPaid = false;
    }

    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Builds the activity from the given intent, takes it through setup, then settles so that
        // its first loads are handled before the caller reads it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ConsoleHost.settle();
        return activity;
    }

    /** A new order for the 40.00 product of S1001's first sort, as the product list creates it. */
    private static OrderEnsureActivity newOrder(String loginName, String password) {
        // Logs in first, then opens the product list for shop S1001 and sort 101 with priceType
        // "0".
        login(loginName, password);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("shopId", "S1001").putExtra("typeId", "101").putExtra("priceType", "0");
        ProductListActivity products = open(intent, ProductListActivity.class);
        ListView list = (ListView) products.findViewById(R.id.listview);
        // getView with a null convertView builds a fresh row for position 1, and the row is tapped
        // directly, so its click handling must come from the adapter itself.
        tap(list.getAdapter().getView(1, null, list));
        tap(products, R.id.btn_create_order);
        OrderEnsureActivity ensure = next(products, OrderEnsureActivity.class);
        ConsoleHost.settle();
        return ensure;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Answers the screen that the activity asked a result of, with that screen's own result. */
    private static void answer(Activity asker, ShadowActivity.IntentForResult request, Activity answerer) {
        // A result is passed back only once the answering screen is finishing. Its code and intent
        // are then delivered to the asker as onActivityResult.
        assertTrue(answerer.isFinishing());
        shadowOf(asker).receiveResult(request.intent, shadowOf(answerer).getResultCode(), shadowOf(answerer).getResultIntent());
    }

    @Test
    public void confirmTheOrderChoosingCarAndCoupon() throws Exception {
        OrderEnsureActivity ensure = newOrder("zhangsan", "abc123");
        assertEquals("洗游记拱墅店", text(ensure, R.id.tv_shop_name));
        // For zhangsan the order starts with the 40.00 product, the car 浙A12345 and the 5-off
        // coupon, so the total is 40.00 - 5 = 35.00.
        assertEquals("¥ 40.00", text(ensure, R.id.tv_order_amount));
        assertEquals("浙A12345", text(ensure, R.id.tv_car_number));
        assertEquals("洗车立减5元", text(ensure, R.id.tv_coupon_name));
        assertEquals("合计：￥35.00", text(ensure, R.id.tv_order_amount_real));

        tap(ensure, R.id.rl_car);
        ShadowActivity.IntentForResult carRequest = shadowOf(ensure).getNextStartedActivityForResult();
        ChooseCarActivity cars = open(carRequest.intent, ChooseCarActivity.class);
        // Calls app_open_action on the JavaScript object registered as "Android", just as the page
        // script would. The getH5Info param carries info as a JSON string nested inside the JSON,
        // hence the double escaping. Carrying car C1002, it makes the car screen finish with
        // result 102.
        Object bridge = shadowOf((WebView) cars.findViewById(R.id.webview)).getJavascriptInterface("Android");
        bridge.getClass().getMethod("app_open_action", String.class).invoke(bridge,
                "{\"actionParam\":{\"action\":\"getH5Info\",\"param\":{\"info\":\"{\\\"carId\\\":\\\"C1002\\\",\\\"plateNum\\\":\\\"浙A6B789\\\"}\"}}}");
        ConsoleHost.settle();
        assertEquals(102, shadowOf(cars).getResultCode());
        answer(ensure, carRequest, cars);
        assertEquals("浙A6B789", text(ensure, R.id.tv_car_number));

        tap(ensure, R.id.rl_coupon);
        ShadowActivity.IntentForResult couponRequest = shadowOf(ensure).getNextStartedActivityForResult();
        CouponActivity coupons = open(couponRequest.intent, CouponActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());
        // Clicks the third of three coupons, at position 2 with id 2. The screen finishes with
        // 103, and the special-price coupon brings the total to 9.90 instead of 35.00.
        list.performItemClick(null, 2, 2);
        assertEquals(103, shadowOf(coupons).getResultCode());
        answer(ensure, couponRequest, coupons);
        assertEquals("9.9元特价券", text(ensure, R.id.tv_coupon_name));
        assertEquals("合计：￥9.90", text(ensure, R.id.tv_order_amount_real));

        // Placing the order asks for confirmation in an AlertDialog. Its positive button sends the
        // order, then the app starts ShopListActivity with CLEAR_TOP and factPay and orderId
        // extras.
        tap(ensure, R.id.btn_create_order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConsoleHost.settle();
        Intent back = shadowOf(ensure).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("9.90", back.getStringExtra("factPay"));
        // The stored order carries the car chosen on the web page, not the default car.
        JsonObject order = mBackend.find("orders", "orderId", back.getStringExtra("orderId"));
        assertEquals("C1002", order.get("carId").getAsString());
    }

    /** The placed order, back on the shop list: its detail, then the choice of payment. */
    private PayChoiceActivity placedOrder() {
        OrderEnsureActivity ensure = newOrder("zhangsan", "abc123");
        tap(ensure, R.id.btn_create_order);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ConsoleHost.settle();
        // The shop list is opened from the intent the confirm screen started. Once open, it starts
        // OrderDetailActivity, which next() returns.
        ShopListActivity list = open(shadowOf(ensure).getNextStartedActivity(), ShopListActivity.class);
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        ConsoleHost.settle();
        assertEquals("¥ 40.00", text(detail, R.id.tv_order_amount));
        PayChoiceActivity choice = next(detail, PayChoiceActivity.class);
        // The amount to pay is 35.00, after the default coupon on 40.00, and the VIP balance
        // starts at 200.00.
        assertEquals("¥ 35.00", text(choice, R.id.tv_fact_pay));
        assertEquals("¥ 200.00", text(choice, R.id.tv_balance));
        return choice;
    }

    private static void typePassword(PayPwdInputActivity input, String password) {
        ((EditText) ((ViewGroup) input.findViewById(R.id.pswView)).getChildAt(0)).setText(password);
        ConsoleHost.settle();
    }

    @Test
    public void payByVipCardWithItsPassword() {
        PayChoiceActivity choice = placedOrder();
        String orderId = choice.getIntent().getStringExtra("orderId");
        tap(choice, R.id.btn_vip_pay);
        ShadowActivity.IntentForResult request = shadowOf(choice).getNextStartedActivityForResult();
        PayPwdInputActivity input = open(request.intent, PayPwdInputActivity.class);
        // The password screen shows the price in a different format, "35.0" instead of "¥ 35.00".
        assertEquals("35.0", text(input, R.id.tv_price));

        typePassword(input, "654321");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        // A wrong password leaves the order unpaid (status 0), with the screen still open.
        assertEquals("0", mBackend.find("orders", "orderId", orderId).get("status").getAsString());

        typePassword(input, "123456");
        assertEquals(104, shadowOf(input).getResultCode());
        answer(choice, request, input);
        assertTrue(choice.isFinishing());
        assertEquals("1", mBackend.find("orders", "orderId", orderId).get("status").getAsString());
        // The correct password finishes with 104 and marks the order paid, leaving a balance of
        // 200.00 - 35.00 = 165.00.
        assertEquals("165.00", mBackend.find("vip", "userId", "10001").get("balance").getAsString());
    }

    @Test
    public void alipayAnswersUnpaidAndTheForgottenPasswordPageOpens() {
        PayChoiceActivity choice = placedOrder();
        tap(choice, R.id.btn_alipay);
        ShadowActivity.IntentForResult request = shadowOf(choice).getNextStartedActivityForResult();
        // With sAnswerPaid false, PayActivity's result makes the choice screen show 支付未完成 and stay
        // open.
        answer(choice, request, open(request.intent, PayActivity.class));
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isFinishing());

        tap(choice, R.id.btn_vip_pay);
        PayPwdInputActivity input = open(shadowOf(choice).getNextStartedActivityForResult().intent, PayPwdInputActivity.class);
        // The forgotten-password link opens PAY_PAGE's forget_paykey route in
        // DisplayWebViewActivity.
        tap(input, R.id.tv_forget_pwd);
        DisplayWebViewActivity page = next(input, DisplayWebViewActivity.class);
        assertEquals("https://www.paystore.example/wap_custom/center/index.html#!/forget_paykey?native",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void anOrderNeedsACar() {
        OrderEnsureActivity ensure = newOrder("lisi", "lisi888");
        tap(ensure, R.id.btn_create_order);
        // For lisi the order has no car, so placing it is refused with a toast.
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        // getLatestDialog may be null, and null instanceof is false, so this holds whether no
        // dialog or only a non-alert dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void theCarPageLoadsOverHttpsWithBothCookiesAndHandsOtherLinksToThePhone() {
        login("zhangsan", "abc123");
        ChooseCarActivity cars = open(new Intent(RuntimeEnvironment.getApplication(), ChooseCarActivity.class), ChooseCarActivity.class);
        WebView web = (WebView) cars.findViewById(R.id.webview);
        String page = shadowOf(web).getLastLoadedUrl();
        // The car page is loaded over https, and after login its cookie string ends with
        // tokenType=2.
        assertTrue(page, page.startsWith("https://app.carservice.example/"));
        assertTrue(CookieManager.getInstance().getCookie(page).endsWith("; tokenType=2"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to another host is handed to the phone as a started activity, while the WebView
        // keeps the car page.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://foreign.example/"));
        assertEquals("https://foreign.example/", shadowOf(cars).getNextStartedActivity().getDataString());
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aWrongPasswordReplyAfterThePasswordScreenWasLeftDoesNoHarm() {
        PayChoiceActivity choice = placedOrder();
        tap(choice, R.id.btn_vip_pay);
        ActivityController<PayPwdInputActivity> input = Robolectric.buildActivity(PayPwdInputActivity.class,
                shadowOf(choice).getNextStartedActivityForResult().intent).setup();
        // The wrong password is typed and the screen destroyed while the lock on the object
        // returned by Backend.start() is held. After settle the wrong-password toast still
        // appears, and nothing throws.
        synchronized (Backend.start()) {
            ((EditText) ((ViewGroup) input.get().findViewById(R.id.pswView)).getChildAt(0)).setText("654321");
            input.pause().stop().destroy();
        }
        ConsoleHost.settle();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }
}
