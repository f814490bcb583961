/*
 * Drives the personal-centre screens under Robolectric and checks, by the activity each tap
 * starts, that every entry, row and setting leads to its screen. Most checks go through opens,
 * which pairs a tap with the name of the activity it started. The remaining tests look at a
 * screen's own state: the dimmed window behind the customer-service popup, the empty vehicle list,
 * the lettered history coupons and the order tabs. The order-tab test moves the pager with swipe,
 * which fakes a drag and then lets the settle animation finish before the current page is read.
 */
package com.brarira.androidapp.ui.personal;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.ui.main.MainActivity;
import com.brarira.androidapp.ui.personal.setop.FeedbackActivity;
import com.brarira.androidapp.ui.personal.setop.MoreActivity;
import com.brarira.androidapp.ui.personal.setop.SafetyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.brarira.androidapp.Screens.opened;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    /** Taps the view and answers the activity that this started. */
    private static String opens(Activity activity, int id) {
        tap(activity, id);
        return opened(activity);
    }

    @Test
    public void theStartShowsTheMainScreenAndMyOpensThePersonalCentre() {
        MainActivity main = start(MainActivity.class);
        assertEquals("首页", ((TextView) main.findViewById(R.id.tv_home)).getText().toString());
        assertEquals(PersonalActivity.class.getName(), opens(main, R.id.tv_personal));
    }

    @Test
    public void everyPersonalCentreRowOpensItsScreen() {
        PersonalActivity personal = start(PersonalActivity.class);
        assertEquals(SmsLoginActivity.class.getName(), opens(personal, R.id.tv_login));
        assertEquals(SetupActivity.class.getName(), opens(personal, R.id.tv_set_up));
        assertEquals(VehicleActivity.class.getName(), opens(personal, R.id.llayout_vehicle));
        assertEquals(MyCouponActivity.class.getName(), opens(personal, R.id.rlayout_coupon));
        assertEquals(MyorderActivity.class.getName(), opens(personal, R.id.rlayout_my_order));
        assertEquals(MyActivity.class.getName(), opens(personal, R.id.rlayout_my_activity));
        assertEquals(BindEmailActivity.class.getName(), opens(personal, R.id.rlayout_my_email));
        // MyCouponActivity and BindEmailActivity are started on their own here, not reached
        // through the rows, because a Robolectric start only records the intent and never creates
        // the next screen.
        assertEquals(HistoryCouponActivity.class.getName(), opens(start(MyCouponActivity.class), R.id.tv_history_coupon));
        assertEquals(ResetEmailActivity.class.getName(), opens(start(BindEmailActivity.class), R.id.tv_reset_email));
        MyActivity mine = start(MyActivity.class);
        assertEquals("我的活动", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
        // The back image must call finish(), which isFinishing reports at once without the
        // lifecycle moving on.
        tap(mine.findViewById(R.id.img_back));
        assertTrue(mine.isFinishing());
    }

    @Test
    public void settingsOpenTheirScreensAndCustomerServiceDimsTheWindowUntilDismissed() {
        SetupActivity setup = start(SetupActivity.class);
        assertEquals(FeedbackActivity.class.getName(), opens(setup, R.id.rlayout_feedback));
        assertEquals(SafetyActivity.class.getName(), opens(setup, R.id.rlayout_safety));
        assertEquals(MoreActivity.class.getName(), opens(setup, R.id.rlayout_more));

        tap(setup.findViewById(R.id.rlayout_kefu));
        // The popup is fetched from the application's shadow, which keeps the latest PopupWindow
        // shown anywhere in the app.
        PopupWindow popup = shadowOf(setup.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // A delta of 0 makes the alpha checks exact: the window is at 0.5 while the popup shows
        // and must be back at 1 once dismiss has run.
        assertEquals(0.5f, setup.getWindow().getAttributes().alpha, 0f);
        popup.dismiss();
        assertEquals(1f, setup.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void vehiclesShowNoCarAndOfferToAddOne() {
        VehicleActivity vehicles = start(VehicleActivity.class);
        // The no-car layout must be visible, meaning the screen has no vehicle to list and offers
        // the add button instead.
        assertEquals(View.VISIBLE, vehicles.findViewById(R.id.llayout_nocar).getVisibility());
        assertEquals(VehicleMsgActivity.class.getName(), opens(vehicles, R.id.iv_addcar));
    }

    @Test
    public void historyCouponsListAToYAndATapToastsTheLetter() {
        HistoryCouponActivity history = start(HistoryCouponActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.recyclerView_history_coupon);
        // Twenty-five rows with A at position 0, so the row at position 3 holds D, and tapping it
        // must toast that same letter.
        assertEquals(25, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("A", ((TextView) first.findViewById(R.id.tv_coupon)).getText().toString());
        tap(list.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("D", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersSwitchTabsByTapAndBySwipe() {
        MyorderActivity orders = start(MyorderActivity.class);
        ViewPager pager = (ViewPager) orders.findViewById(R.id.myorder_viewpager);
        TextView carWash = (TextView) orders.findViewById(R.id.tv_car_wash);
        TextView other = (TextView) orders.findViewById(R.id.tv_other);
        // orangeStd marks the selected tab label; each check pairs the pager's page with the label
        // that should carry it.
        int orange = orders.getResources().getColor(R.color.orangeStd);

        // Tapping other selects page 1, and tapping car wash returns to page 0.
        tap(other);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(orange, other.getCurrentTextColor());
        tap(carWash);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(orange, carWash.getCurrentTextColor());

        // A negative dx drags the content left, paging forward from 0 to 1; the positive drag
        // further down brings it back to 0.
        swipe(pager, -pager.getWidth() * 0.7f);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(orange, other.getCurrentTextColor());
        // The car-wash label must also have lost its orange, not only the other label gained it.
        assertFalse(carWash.getCurrentTextColor() == orange);
        swipe(pager, pager.getWidth() * 0.7f);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(orange, carWash.getCurrentTextColor());
    }

    /** A finger drag by dx, released; the pager's next animation frame comes when it has settled. */
    private static void swipe(ViewPager pager, float dx) {
        pager.beginFakeDrag();
        // The drag is split into eight equal moves, so on a 400-pixel pager a dx of -280 becomes
        // eight moves of -35.
        for (int i = 0; i < 8; i++) {
            pager.fakeDragBy(dx / 8);
        }
        pager.endFakeDrag();
        // Idling the main looper for a second runs the settle animation's posted frames;
        // computeScroll then runs the frame in which the scroller has finished, which is when the
        // pager settles on its page.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        pager.computeScroll();
    }
}
