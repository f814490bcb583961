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
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The console host: stands in for the phone's screen and the user's finger. Robolectric is the
 * app's host; this launches the launcher activity, prints the screen, and reads one command a
 * line from standard input (see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class ConsoleHost {
    private static final String PACKAGE = "com.brarira.androidapp";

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
     * and the location permission the user would grant.
     */
    public static void giveFix() {
        String[] fix = System.getProperty("gps", "120.15,30.28").split(",");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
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
                find(words[1]).performClick();
                break;
            case "type":
                View field = find(words[1]);
                // A password grid takes the text in the EditText it holds.
                EditText edit = (EditText) (field instanceof ViewGroup ? ((ViewGroup) field).getChildAt(0) : field);
                edit.requestFocus();
                shadowOf(top()).setCurrentFocus(edit);
                edit.setText(words.length > 2 ? words[2] : "");
                if ((edit.getImeOptions() & EditorInfo.IME_MASK_ACTION) == EditorInfo.IME_ACTION_SEARCH) {
                    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
                }
                break;
            case "item":
                item(find(words[1]), Integer.parseInt(words[2]));
                break;
            case "dialog":
                dialogButton(words.length > 2 ? words[1] + " " + words[2] : words[1]);
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                } else if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                } else if (!backKeyTakenByView()) {
                    top().onBackPressed();
                    if (!top().isFinishing()) {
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
                ShadowLooper.idleMainLooper(Long.parseLong(words[1]), TimeUnit.MILLISECONDS);
                break;
            default:
                System.out.println("! commands: screen, click <id>, type <id> <text>, item <id> <n>, "
                        + "dialog <button>, back, start <Activity> [key=value ...], wait <ms>, quit");
        }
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

    private void push(Intent intent, Intent requestIntent) throws Exception {
        if (!mStack.isEmpty()) {
            mStack.get(mStack.size() - 1).controller.pause();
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
                entry.controller.pause().stop().destroy();
                if (mStack.isEmpty()) {
                    System.out.println("(the app has closed)");
                    return;
                }
                Activity below = top();
                if (entry.requestIntent != null) {
                    shadowOf(below).receiveResult(entry.requestIntent, shadow.getResultCode(), shadow.getResultIntent());
                }
                mStack.get(mStack.size() - 1).controller.resume();
                settle();
            } else if (started != null && started.intent.getComponent() == null) {
                // Not one of the app's screens: the phone's own app (the dialer, a browser) takes it.
                System.out.println("-- the phone opens: " + started.intent.getAction() + " " + started.intent.getDataString());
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
        mStack.get(mStack.size() - 1).controller.pause();
        while (mStack.size() > at + 1) {
            mStack.remove(mStack.size() - 1).controller.stop().destroy();
        }
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), 0);
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            mStack.get(at).controller.newIntent(intent).resume();
        } else {
            mStack.remove(at).controller.stop().destroy();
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
            View match = findText(root, text);
            if (match != null) {
                match.performClick();
                return;
            }
        }
        throw new IllegalArgumentException("no button " + text);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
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

    /** Prints the shown text views under view; on the activity, only those within the screen. */
    private static void dump(View view, StringBuilder out, String indent) {
        if (!view.isShown() || view.getContext() instanceof Activity && !view.getGlobalVisibleRect(new Rect())) {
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
            if (!view.isEnabled()) {
                out.append(" [disabled]");
            }
            out.append('\n');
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
