/*
 * Robolectric tests of the club (乐游汇) screens, run against an in-process Backend that is reset
 * before each test. Each test starts screens as the app would and drives them through the Screens
 * helpers. It then checks both the views and the backend's stored data. ConsoleHost.settle()
 * follows each step that sends a request, so replies are applied before the assertions. Some tests
 * use down() to fail one named request, then reset() to check how the screen continues after a
 * failed reply.
 */
package com.brarira.androidapp.ui.lhy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.ui.main.MainActivity;
import com.brarira.androidapp.ui.order.PayChoiceActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.brarira.androidapp.Screens.footer;
import static com.brarira.androidapp.Screens.login;
import static com.brarira.androidapp.Screens.next;
import static com.brarira.androidapp.Screens.pullDown;
import static com.brarira.androidapp.Screens.rowText;
import static com.brarira.androidapp.Screens.rows;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static com.brarira.androidapp.Screens.tapFooter;
import static com.brarira.androidapp.Screens.tapText;
import static com.brarira.androidapp.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {
    private Backend mBackend;

    @Before
    public void setUp() {
        // Every test starts from the backend's initial data, so users, orders and card numbers
        // added by one test are gone in the next.
        mBackend = Backend.start().reset();
    }

    /** The main screen on its 乐游汇 tab, as the app starts it. */
    private static MainActivity club() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.tv_lyh);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens a screen straight from an intent, then settles so that requests sent while it is
     * created have their replies applied.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ConsoleHost.settle();
        return activity;
    }

    @Test
    public void theClubHomeLoggedOutOffersTheLogin() {
        MainActivity main = club();
        // Logged out, the tab's commit button offers login and starts SmsLoginActivity for a
        // result.
        assertEquals("立即登录", text(main, R.id.tv_commit));
        tap(main, R.id.tv_commit);
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SmsLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(602, login.requestCode);
    }

    @Test
    public void theClubHomeOfAMemberAndOfAUserWhoIsNot() {
        // lisi is not a member, so the tab offers 立即加入 and opens the join screen.
        login("lisi", "lisi888");
        MainActivity main = club();
        assertEquals("李四", text(main, R.id.tv_user_name));
        assertEquals("立即加入", text(main, R.id.tv_commit));
        tap(main, R.id.tv_commit);
        assertEquals(JoinClubActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After logging in as zhangsan, a member, the test leaves the tab and comes back so it
        // loads again for the new user.
        login("zhangsan", "abc123");
        tap(main, R.id.tv_home);
        tap(main, R.id.tv_lyh);
        assertEquals("张三", text(main, R.id.tv_user_name));
        assertEquals("No.88000001", text(main, R.id.tv_vip_number));
        // A member sees no join button; the card number shows instead.
        assertEquals(View.GONE, main.findViewById(R.id.tv_commit).getVisibility());
        tap(main, R.id.iv_qr_code);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_qr_code).getVisibility());
        tap(main, R.id.rl_qr_code);

        tap(main, R.id.tv_account);
        AccountActivity account = next(main, AccountActivity.class);
        // The account screen loads its balance by request, so it must settle before the balance is
        // read.
        ConsoleHost.settle();
        assertEquals("¥ 200.00", text(account, R.id.tv_balance));
        assertEquals("No.88000001", text(account, R.id.tv_vip_number));
        tap(main, R.id.tv_rule);
        RulesActivity rules = next(main, RulesActivity.class);
        assertEquals("规则", text(rules, R.id.tv_title));
        tap(main, R.id.llayout_live);
        // The live category opens a shop list with its category id in the sortId extra.
        assertEquals("170002", shadowOf(main).getNextStartedActivity().getStringExtra("sortId"));
    }

    @Test
    public void clubShopsOfACategoryLoadMoreAndOpenTheirDetail() {
        MainActivity main = club();
        tap(main, R.id.llayout_eat);
        ShoplistActivity shops = next(main, ShoplistActivity.class);
        ConsoleHost.settle();
        ListView list = (ListView) shops.findViewById(R.id.xlist_lyh_shop_list);
        // The first page holds 10 shops, and a footer tap loads the 11th. The footer then shows
        // nothing, as there is no more to load.
        assertEquals(10, rows(list));
        tapFooter(list);
        assertEquals(11, rows(list));
        assertEquals("", footer(list));

        // Position 1 is data row 0, because XListView's header occupies position 0.
        list.performItemClick(null, 1, 1);
        ShopdetailActivity detail = next(shops, ShopdetailActivity.class);
        ConsoleHost.settle();
        // The detail screen is compared with the backend shop whose memberId is the id the list
        // passed on.
        JsonObject shop = mBackend.find("clubShops", "memberId", detail.getIntent().getStringExtra("id"));
        assertEquals(shop.get("name").getAsString(), text(detail, R.id.tv_home));
        assertEquals(shop.get("address").getAsString(), text(detail, R.id.tv_adress));
        // The list row shows the same address as the detail, with a 商家地址: prefix.
        assertEquals(rowText(list, 0, R.id.tv_address), "商家地址:" + text(detail, R.id.tv_adress));
    }

    /**
     * The cell view comes from the grid's adapter, and tapping it toggles that choice.
     */
    private static void check(GridView grid, int position) {
        tap(grid.getAdapter().getView(position, null, grid));
    }

    @Test
    public void joiningTheClubNeedsAHobbyAndACard() {
        login("lisi", "lisi888");
        JoinClubActivity join = open(new Intent(RuntimeEnvironment.getApplication(), JoinClubActivity.class), JoinClubActivity.class);
        tap(join, R.id.btn_create_order);
        assertEquals("请选择至少一种爱好", ShadowToast.getTextOfLatestToast());
        GridView hobbies = (GridView) join.findViewById(R.id.gv_hobby);
        check(hobbies, 0);
        check(hobbies, 2);
        // Hobby 3 is tapped twice and ends up unchecked, so only hobbies 0 and 2 are saved, as
        // 180001 and 180003 below.
        check(hobbies, 3);
        check(hobbies, 3);
        tap(join, R.id.btn_create_order);
        assertEquals("请选择一种套餐", ShadowToast.getTextOfLatestToast());

        GridView cards = (GridView) join.findViewById(R.id.gv_category);
        // Two cards are tapped in turn, and the total is for a single card, 500.00, which the next
        // screens repeat.
        check(cards, 0);
        check(cards, 1);
        assertEquals("合计:￥500.00", text(join, R.id.tv_order_amount_real));
        tap(join, R.id.btn_create_order);
        EnsureCardActivity ensure = next(join, EnsureCardActivity.class);
        // lisi gets the card number after zhangsan's 88000001.
        assertEquals("No.88000002", text(ensure, R.id.tv_vip_number));
        assertEquals("¥ 500.00", text(ensure, R.id.tv_face_value));
        // Hobbies are already stored once the order is created, before any payment.
        assertEquals("[\"180001\",\"180003\"]", mBackend.find("userHobbies", "userId", "10002").get("hobbyIds").toString());

        // Paying first opens ResetPayPwdActivity for a result; a RESULT_OK from it goes on to
        // PayChoiceActivity with the amount as factPay.
        tap(ensure, R.id.btn_pay);
        ShadowActivity.IntentForResult setPwd = shadowOf(ensure).getNextStartedActivityForResult();
        assertEquals(ResetPayPwdActivity.class.getName(), setPwd.intent.getComponent().getClassName());
        shadowOf(ensure).receiveResult(setPwd.intent, Activity.RESULT_OK, null);
        Intent pay = shadowOf(ensure).getNextStartedActivity();
        assertEquals(PayChoiceActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("500.00", pay.getStringExtra("factPay"));
    }

    @Test
    public void theRechargeListPagesAndRefreshes() {
        login("zhangsan", "abc123");
        JsonObject card = mBackend.find("orders", "orderId", "O100001");
        // Adds 11 copies of order O100001 with new ids, so 12 orders in all: 10 on the first page
        // and 2 after load-more.
        for (int i = 0; i < 11; i++) {
            JsonObject recharge = card.deepCopy();
            recharge.addProperty("orderId", "R" + i);
            recharge.addProperty("orderCode", "R" + i);
            mBackend.list("orders").add(recharge);
        }
        RechargeListActivity recharges = open(new Intent(RuntimeEnvironment.getApplication(), RechargeListActivity.class), RechargeListActivity.class);
        ListView list = (ListView) recharges.findViewById(R.id.xlistview);
        assertEquals(10, rows(list));
        tapFooter(list);
        assertEquals(12, rows(list));
        // With the original removed, 11 remain; the refresh reloads only the first page of 10 and
        // drops the second page that was loaded.
        mBackend.list("orders").remove(card);
        pullDown(list);
        assertEquals(10, rows(list));
        // Row 0 shows the copied order's amount.
        assertEquals("¥200.00", rowText(list, 0, R.id.tv_money));
    }

    /**
     * The password view's first child is its EditText; the screen reacts to the text set there,
     * with no tap needed.
     */
    private static void enter(Activity screen, String password) {
        ((EditText) ((ViewGroup) screen.findViewById(R.id.pswView)).getChildAt(0)).setText(password);
        ConsoleHost.settle();
    }

    @Test
    public void setThePayPasswordBySmsCode() {
        login("zhangsan", "abc123");
        ResetPayPwdActivity reset = open(new Intent(RuntimeEnvironment.getApplication(), ResetPayPwdActivity.class), ResetPayPwdActivity.class);
        type(reset, R.id.edt_mobile, "13800138000");
        tap(reset, R.id.tv_get_codes);
        // The code is the last four digits of the message that the backend recorded as sent.
        Matcher code = Pattern.compile("(\\d{4})$").matcher(mBackend.lastSent());
        assertTrue(code.find());
        type(reset, R.id.edt_code, code.group(1));
        tap(reset, R.id.tv_save);
        ShadowActivity.IntentForResult first = shadowOf(reset).getNextStartedActivityForResult();
        // Saving the code opens the first password screen with the mobile it was sent to.
        FirstInputPayPwdActivity firstInput = open(first.intent, FirstInputPayPwdActivity.class);
        assertEquals("13800138000", first.intent.getStringExtra("mobile"));

        enter(firstInput, "246810");
        ShadowActivity.IntentForResult second = shadowOf(firstInput).getNextStartedActivityForResult();
        SecondInputPayPwdActivity secondInput = open(second.intent, SecondInputPayPwdActivity.class);
        // A second entry that differs shows a toast and keeps the screen open for another try.
        enter(secondInput, "246811");
        assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(secondInput.isFinishing());
        enter(secondInput, "246810");
        assertTrue(secondInput.isFinishing());
        // A matching entry stores the pay password in the vip record of user 10001 and closes the
        // screen.
        assertEquals("246810", mBackend.find("vip", "userId", "10001").get("payPassword").getAsString());

        // Results are passed back by hand: each screen closes when the screen it started returns,
        // and the first one ends with RESULT_OK.
        shadowOf(firstInput).receiveResult(second.intent, shadowOf(secondInput).getResultCode(), null);
        assertTrue(firstInput.isFinishing());
        shadowOf(reset).receiveResult(first.intent, shadowOf(firstInput).getResultCode(), null);
        assertTrue(reset.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
    }

    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * The same copies as in theRechargeListPagesAndRefreshes, but without a new orderCode.
     */
    private void addRecharges(int n) {
        JsonObject card = mBackend.find("orders", "orderId", "O100001");
        for (int i = 0; i < n; i++) {
            JsonObject recharge = card.deepCopy();
            recharge.addProperty("orderId", "R" + i);
            mBackend.list("orders").add(recharge);
        }
    }

    @Test
    public void clubListsGoOnAfterAFailedLoad() {
        mBackend.down("UserGetLYHShopFetch");
        ShoplistActivity shops = open(intent(ShoplistActivity.class).putExtra("sortId", "170001"), ShoplistActivity.class);
        // Even with the shop fetch failing, the screen's latest dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        mBackend.reset();
        shops = open(intent(ShoplistActivity.class).putExtra("sortId", "170001"), ShoplistActivity.class);
        ListView list = (ListView) shops.findViewById(R.id.xlist_lyh_shop_list);
        mBackend.down("UserGetLYHShopFetch");
        tapFooter(list);
        // A failed load-more puts the footer back to 查看更多, so the next tap can try again.
        assertEquals("查看更多", footer(list));
        mBackend.reset();
        tapFooter(list);
        // Once the backend is back, the same tap loads the 11th shop.
        assertEquals(11, rows(list));

        login("zhangsan", "abc123");
        addRecharges(11);
        RechargeListActivity recharges = open(intent(RechargeListActivity.class), RechargeListActivity.class);
        list = (ListView) recharges.findViewById(R.id.xlistview);
        // Both a failed load-more and a failed refresh must leave the list usable, which the
        // load-more and refresh after reset() then show.
        mBackend.down("UserVipOrderFetch");
        tapFooter(list);
        pullDown(list);
        mBackend.reset();
        // After reset() the test logs in again and adds the orders again before loading.
        login("zhangsan", "abc123");
        addRecharges(11);
        tapFooter(list);
        assertEquals(12, rows(list));
        pullDown(list);
        assertEquals(10, rows(list));
    }

    @Test
    public void joiningTellsWhyAStepFailedAndClosesTheDialog() {
        login("zhangsan", "abc123");
        JoinClubActivity join = open(intent(JoinClubActivity.class), JoinClubActivity.class);
        check((GridView) join.findViewById(R.id.gv_hobby), 0);
        check((GridView) join.findViewById(R.id.gv_category), 0);
        tap(join, R.id.btn_create_order);
        // The hobby reply sends the card purchase, whose reply may still be on its way.
        ConsoleHost.settle();
        // zhangsan is already a member, so the card step is refused with this message.
        assertEquals("您已是乐游汇会员", ShadowToast.getTextOfLatestToast());
        mBackend.reset();
        tap(join, R.id.btn_create_order);
        // After reset() the same tap is refused with 请先登录, and the dialog is closed in this case
        // too.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aClubShopWhoseDetailFailedCallsNobody() {
        mBackend.down("VenderDetail");
        ShopdetailActivity detail = open(intent(ShopdetailActivity.class).putExtra("id", "160001"), ShopdetailActivity.class);
        // With the detail request failed, choosing 拨打 in the call dialog starts no activity.
        tap(detail, R.id.iv_phone);
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拨打");
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void theClubTabIgnoresAReplyAfterTheScreenIsGone() throws InterruptedException {
        login("zhangsan", "abc123");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ConsoleHost.settle();
        synchronized (Backend.start()) {
            main.get().findViewById(R.id.tv_lyh).performClick();
            ShadowLooper.idleMainLooper();
            // The tab's request is sent and waits for the backend, which answers once the screen
            // is gone.
            Thread.sleep(300);
            // The screen is destroyed while the backend is still held, before its reply arrives.
            main.pause().stop().destroy();
        }
        // The test passes if handling the late reply after destroy raises nothing.
        ConsoleHost.settle();
    }
}
