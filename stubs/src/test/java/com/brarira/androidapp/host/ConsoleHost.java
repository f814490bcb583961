package com.brarira.androidapp.host;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brarira.androidapp.backend.Backend;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The console host: stands in for the phone's screen and the user's finger. Robolectric is the
 * app's host; this launches the launcher activity, prints the screen, and reads one command a
 * line from standard input (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleHost {
    private static final String PACKAGE = "com.brarira.androidapp";
    /** The phone's frame interval, in ms. */
    private static final long FRAME = 16;
    /** The scanner app's action (IntentIntegrator's scan intent). */
    private static final String SCAN = "com.google.zxing.client.android.SCAN";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(ConsoleHost.class);
        if (!result.wasSuccessful()) {
            System.out.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, and the intent that started it when a result was asked for. */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent requestIntent;

        Entry(ActivityController<? extends Activity> controller, Intent requestIntent) {
            this.controller = controller;
            this.requestIntent = requestIntent;
        }
    }

    private final List<Entry> mStack = new ArrayList<>();
    private CharSequence mLastToast;
    /** What the screen is drawn on. */
    private Canvas mCanvas;
    /** The scan that the top activity started and the scanner has not answered yet. */
    private ShadowActivity.IntentForResult mScan;

    /** Runs the main looper until the app's background requests have answered (bounded). */
    public static void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            ShadowLooper.idleMainLooper();
        } while (requestsRunning() && sleep() && System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** The app's request threads, and OkHttp's while they run a call (idle ones wait). */
    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().matches("Thread-\\d+")
                    || thread.getName().startsWith("OkHttp") && thread.getState() == Thread.State.RUNNABLE) {
                return true;
            }
        }
        return false;
    }

    private static boolean sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return true;
    }

    /**
     * Gives the device a GPS fix (the setting "gps", longitude,latitude; default the seed city)
     * and the location and phone permissions the user would grant.
     */
    public static void giveFix() {
        String[] fix = System.getProperty("gps", "120.15,30.28").split(",");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLongitude(Double.parseDouble(fix[0]));
        location.setLatitude(Double.parseDouble(fix[1]));
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void run() throws Exception {
        Backend.start();
        giveFix();
        Application app = RuntimeEnvironment.getApplication();
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        mCanvas = new Canvas(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888));
        // The phone's screen is touched, not driven by keys: its windows are in touch mode.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(PACKAGE);
        push(launch, null);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.equals("quit")) {
                break;
            }
            try {
                command(line.split("\\s+", 3));
                settle();
                frames(-1);
                settle();
                follow();
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            print();
        }
    }

    private Activity top() {
        return mStack.get(mStack.size() - 1).controller.get();
    }

    private void command(String[] words) throws Exception {
        switch (words[0]) {
            case "screen":
                break;
            case "click":
                View view = find(words[1]);
                if (!view.isEnabled()) {
                    System.out.println("! " + words[1] + " is disabled");
                } else {
                    // A tap here is a direct performClick, with no touch events, so touch
                    // listeners and the pressed state never run, unlike a finger on a phone, where
                    // the tap reaches the view as down and up touch events first.
                    view.performClick();
                }
                break;
            case "type":
                View field = find(words[1]);
                // A password grid takes the text in the EditText it holds.
                EditText edit = (EditText) (field instanceof ViewGroup ? ((ViewGroup) field).getChildAt(0) : field);
                edit.requestFocus();
                shadowOf(top()).setCurrentFocus(edit);
                // The whole text arrives in one setText, so text watchers see one change rather
                // than one per key. Of the keyboard's editor actions only search is sent; done,
                // next and the rest never are, unlike a phone keyboard.
                edit.setText(words.length > 2 ? words[2] : "");
                if ((edit.getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
                break;
            case "item":
                item(find(words[1]), Integer.parseInt(words[2]));
                break;
            case "dialog":
                dialogButton(rest(words));
                break;
            case "scroll":
                scroll(find(words[1]));
                break;
            case "pull":
                pull(find(words[1]));
                break;
            case "js":
                js(rest(words));
                break;
            case "scan":
                answerScan(Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", rest(words)));
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (mScan != null) {
                    answerScan(Activity.RESULT_CANCELED, null);
                } else if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                } else if (dialog != null && dialog.isShowing()) {
                    // cancel() runs even on a dialog made not cancelable, unlike Android, where
                    // the back key cancels a dialog only if it is cancelable.
                    dialog.cancel();
                } else if (!backKeyTakenByView()) {
                    top().onBackPressed();
                    if (!top().isFinishing()) {
                        // The top activity is finished even when its own onBackPressed chose not
                        // to finish, unlike a phone, where such an activity stays on screen.
                        top().finish();
                    }
                }
                break;
            case "start":
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), activityClass(words[1]));
                if (words.length > 2) {
                    for (String pair : words[2].split("\\s+")) {
                        String[] kv = pair.split("=", 2);
                        intent.putExtra(kv[0], kv[1]);
                    }
                }
                push(intent, null);
                break;
            case "wait":
                frames(Long.parseLong(words[1]));
                break;
            default:
                System.out.println("! commands: screen, click <id>, type <id> <text>, item <id> <n>, "
                        + "scroll <id>, pull <id>, dialog <button>, back, js <data>, scan <text>, "
                        + "start <Activity> [key=value ...], wait <ms>, quit");
        }
    }

    /** The command's words after its name. */
    private static String rest(String[] words) {
        return words.length > 2 ? words[1] + " " + words[2] : words[1];
    }

    /** The back key goes to the focused view first (a web page goes back in its history). */
    private boolean backKeyTakenByView() {
        Window window = top().getWindow();
        boolean down = window.superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = window.superDispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down || up;
    }

    private Class<? extends Activity> activityClass(String name) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (ActivityInfo info : pm.getPackageInfo(PACKAGE, PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return Class.forName(info.name).asSubclass(Activity.class);
            }
        }
        throw new IllegalArgumentException("no activity " + name);
    }

    /**
     * Lets ms of time pass a frame at a time, and draws the screen in each frame in which it has
     * changed, as the phone does, so that scrolls and animations advance; ms below 0: until it
     * stops changing, at most a second.
     */
    private void frames(long ms) {
        for (long time = 0; time < (ms < 0 ? 1000 : ms); time += FRAME) {
            ShadowLooper.idleMainLooper(FRAME, TimeUnit.MILLISECONDS);
            boolean changed = false;
            for (View root : roots()) {
                if (changed(root)) {
                    root.draw(mCanvas);
                    changed = true;
                }
            }
            if (!changed && ms < 0) {
                return;
            }
        }
    }

    /** Whether a view within the screen has changed since it was last drawn. */
    private static boolean changed(View view) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        if (view.isDirty()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (changed(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A finger's fling down by a screen on the view, or on the nearest one around it that can
     * still scroll down; the frames after the command run it to its end.
     */
    private void scroll(View view) {
        View target = view;
        while (!target.canScrollVertically(1) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.canScrollVertically(1)) {
            target = view;
        }
        int height = target.getHeight();
        // Only these three kinds of view are flung; any other scrolling view, such as a
        // NestedScrollView or a WebView, is left where it is, though a finger on a phone would
        // scroll it.
        if (target instanceof AbsListView) {
            ((AbsListView) target).smoothScrollBy(height, 400);
        } else if (target instanceof RecyclerView) {
            ((RecyclerView) target).smoothScrollBy(0, height);
        } else if (target instanceof ScrollView) {
            ((ScrollView) target).smoothScrollBy(0, height);
        }
    }

    /** A finger drags the view down by half the screen from its top, and lets go. */
    private void pull(View view) {
        float x = view.getWidth() / 2f;
        float distance = top().getWindow().getDecorView().getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        // The touch events go straight to the view, so its parents never get to intercept them,
        // unlike Android, which sends a touch down through the window and every parent's
        // onInterceptTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * FRAME, MotionEvent.ACTION_MOVE,
                    x, 1 + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 11 * FRAME, MotionEvent.ACTION_UP, x, 1 + distance, 0));
    }

    /** Hands data to the showing web page's JavaScript interface "Android", as its script would. */
    private void js(String data) throws Exception {
        WebView web = (WebView) first(top().getWindow().getDecorView(), v -> v instanceof WebView && v.isShown());
        Object bridge = web == null ? null : shadowOf(web).getJavascriptInterface("Android");
        if (bridge == null) {
            throw new IllegalStateException("no web page with the interface Android");
        }
        Method action = bridge.getClass().getMethod("app_open_action", String.class);
        action.setAccessible(true);
        action.invoke(bridge, data);
    }

    /** The scanner closes with its answer, and the screen that started the scan shows again. */
    private void answerScan(int resultCode, Intent data) {
        if (mScan == null) {
            throw new IllegalStateException("no scan is running");
        }
        ActivityController<? extends Activity> controller = mStack.get(mStack.size() - 1).controller;
        controller.restart();
        shadowOf(controller.get()).receiveResult(mScan.intent, resultCode, data);
        controller.resume();
        mScan = null;
    }

    private void push(Intent intent, Intent requestIntent) throws Exception {
        if (!mStack.isEmpty()) {
            // The old top is paused and stopped before the new activity is even created, unlike
            // Android, which pauses the old one, creates and resumes the new one, and only then
            // stops the old one.
            mStack.get(mStack.size() - 1).controller.pause().stop();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        mStack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), requestIntent));
    }

    /** Starts the activities that the top one asked for, and pops the finished ones. */
    private void follow() throws Exception {
        for (int guard = 0; guard < 20 && !mStack.isEmpty(); guard++) {
            Activity top = top();
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (top.isFinishing()) {
                Entry entry = mStack.remove(mStack.size() - 1);
                // The finished activity is stopped and destroyed before the one below restarts,
                // unlike Android, where the one below resumes first and the finished one stops and
                // is destroyed after.
                entry.controller.pause().stop().destroy();
                if (mStack.isEmpty()) {
                    System.out.println("(the app has closed)");
                    return;
                }
                ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1).controller;
                below.restart();
                if (entry.requestIntent != null) {
                    shadowOf(below.get()).receiveResult(entry.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
                }
                below.resume();
                settle();
            } else if (started != null && started.intent.getComponent() == null) {
                // Not one of the app's screens: the phone's own app (the dialer, a browser) takes it.
                System.out.println("-- the phone opens: " + started.intent.getAction() + " " + started.intent.getDataString());
            } else if (started != null && SCAN.equals(started.intent.getAction())) {
                // The scanner app covers the screen until it answers (scan <text>, or back).
                System.out.println("-- the phone opens the scanner");
                mStack.get(mStack.size() - 1).controller.pause().stop();
                mScan = started;
            } else if (started != null) {
                if (!clearTop(started.intent)) {
                    push(started.intent, started.requestCode >= 0 ? started.intent : null);
                }
                settle();
            } else {
                return;
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP to an activity on the stack: the ones above it close, and a
     * singleTop one gets the intent, another is started again.
     */
    private boolean clearTop(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        int at = -1;
        for (int i = 0; i < mStack.size(); i++) {
            if (mStack.get(i).controller.get().getClass().getName().equals(name)) {
                at = i;
            }
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 || at < 0) {
            return false;
        }
        mStack.get(mStack.size() - 1).controller.pause().stop();
        while (mStack.size() > at + 1) {
            mStack.remove(mStack.size() - 1).controller.destroy();
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        // Only a singleTop launch mode keeps the instance and hands it the intent. The intent's
        // FLAG_ACTIVITY_SINGLE_TOP and the singleTask mode, which on Android also hand the intent
        // to the existing instance, here destroy it and start it again.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            mStack.get(at).controller.newIntent(intent).restart().resume();
        } else {
            mStack.remove(at).controller.destroy();
            mStack.add(new Entry(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup(), null));
        }
        return true;
    }

    private View find(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", PACKAGE);
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        for (View root : roots()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        throw new IllegalArgumentException(idName + " is not on the screen");
    }

    /** The showing popup and dialog first, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void item(View view, int n) {
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            View row = list.getChildAt(n - list.getFirstVisiblePosition());
            if (row != null && row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, n, list.getItemIdAtPosition(n));
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(n);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            list.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            ((ViewGroup) view).getChildAt(n).performClick();
        }
    }

    private void dialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && text.contentEquals(button.getText())) {
                    button.performClick();
                    return;
                }
            }
        }
        for (View root : roots()) {
            View match = first(root, v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
            if (match != null) {
                match.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    /** The first view under view, itself included, that matches. */
    private static View first(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = first(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        if (mStack.isEmpty()) {
            return;
        }
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        dump(top().getWindow().getDecorView(), out, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog\n");
            CharSequence title = shadowOf(dialog).getTitle();
            if (title != null && title.length() > 0) {
                out.append("  title: ").append(title).append('\n');
            }
            dump(dialog.getWindow().getDecorView(), out, "  ");
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            out.append("-- popup\n");
            dump(popup.getContentView(), out, "  ");
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != mLastToast) {
            out.append("-- toast: ").append(toast).append('\n');
            mLastToast = toast;
        }
        System.out.print(out);
        System.out.flush();
    }

    /**
     * Prints the shown text views, check boxes and web pages under view; on the activity, only
     * those within the screen.
     */
    private static void dump(View view, StringBuilder out, String indent) {
        // Robolectric lays a web page out with no size; it is shown wherever it is visible.
        if (!view.isShown() || !(view instanceof WebView) && view.getContext() instanceof Activity
                && !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() > 0 && view.getResources() != null ? idName(view) : "-";
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(id).append(": ")
                    .append(text.getText());
            if (text.getText().length() == 0 && text.getHint() != null) {
                out.append("(").append(text.getHint()).append(")");
            }
            if (view instanceof CompoundButton && ((CompoundButton) view).isChecked()) {
                out.append(" [checked]");
            }
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
        } else if (view instanceof WebView) {
            out.append(indent).append("WebView ").append(view.getId() > 0 ? idName(view) : "-").append(": ")
                    .append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            String id = view.getId() > 0 ? idName(view) : null;
            if (id != null && (view.isClickable() || view instanceof AdapterView || view instanceof RecyclerView)) {
                out.append(indent).append('[').append(id).append("]\n");
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, id != null ? indent + "  " : indent);
            }
        } else if (view.getId() > 0 && view.isClickable()) {
            out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(idName(view)).append('\n');
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
