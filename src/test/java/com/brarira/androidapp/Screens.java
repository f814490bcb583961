package com.brarira.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** What the tests do on a screen, as the user and the phone would. */
public final class Screens {
    private Screens() {
    }

    public static <T extends Activity> T start(Class<T> type) {
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the activity that the given one started, with its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity removes the intent from the queue, so each started intent is
        // checked once.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to open, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The phone loses its network, until the next test. */
    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network is what NetWorkUtils.isConnected reads as offline. Robolectric
        // resets shadows between tests.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A tap, then the main looper and the requests it sent run as on the phone. */
    public static void tap(View view) {
        view.performClick();
        ConsoleHost.settle();
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        // Idles the main looper so work posted by text watchers runs before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** The data rows of a list (its header and footer rows left out). */
    public static int rows(ListView list) {
        // For example, one header, one footer and 10 data rows give a getCount of 12 and a result
        // of 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text of a view in data row i of a list. */
    public static String rowText(ListView list, int i, int id) {
        // Data row i is adapter position i + the header count. In XListView that is i + 1.
        View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** What the list's footer row shows ("" when it shows nothing). */
    public static String footer(ListView list) {
        // The footer is the last adapter position, and its first child is the text view. That view
        // is hidden when the footer has nothing to show.
        TextView text = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    /** Taps the list's footer row (load more). */
    public static void tapFooter(ListView list) {
        // Clicks the footer view itself, which runs its own listener rather than the list's item
        // click.
        tap(list.getAdapter().getView(list.getCount() - 1, null, list));
    }

    /** Pulls the list down by a finger's drag and lets it go. */
    public static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 13 moves of 30 px from y = 10 to 400. Each move adds (int)(30 / 1.8) = 16 px of header,
        // 208 px in all, which passes a 60dp threshold up to density 3 (180 px).
        for (int y = 40; y <= 400; y += 30) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Releasing here starts the refresh, and settle lets its request and reply run.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        ConsoleHost.settle();
    }

    /** Chooses entry n of the list in the showing popup. */
    public static void popupItem(int listId, int n) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView().findViewById(listId);
        // A null view with position and id n, as a tap on entry n would give.
        list.performItemClick(null, n, n);
        ConsoleHost.settle();
    }

    /** Logs in through the app's password login, as the user would. */
    public static void login(String loginName, String password) {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edt_username, loginName);
        type(login, R.id.edt_pwd, password);
        tap(login, R.id.tv_login);
        // LoginActivity finishes on success. Otherwise the latest toast says why.
        if (!login.isFinishing()) {
            throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps the text view under view that shows the text (an entry of a dialog or menu). */
    public static void tapText(View view, String text) {
        // Depth-first. Every matching text view is tapped, not only the first.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            tap(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                tapText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** The class name of the activity that the given one started last, or null. */
    public static String opened(Activity activity) {
        // Consumes the intent, as next does.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
