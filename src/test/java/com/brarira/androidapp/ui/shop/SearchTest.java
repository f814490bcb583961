/*
 * Exercises shop search against the backend: the search screen is reached from the main screen's
 * search entry and built from the intent that entry started, so it carries the same extras.
 * searchFor types a keyword and fires the keyboard's search action, returning whatever activity
 * that started, or null. history moves the same screen through a restart so its stored history is
 * read again. ConsoleHost.settle follows each step that talks to the backend, and the tests cover
 * the results list, the hot keyword tags, the history with its clearing, and a failed hot-keyword
 * request.
 */
package com.brarira.androidapp.ui.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.backend.Backend;
import com.brarira.androidapp.host.ConsoleHost;
import com.brarira.androidapp.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.brarira.androidapp.Screens.rowText;
import static com.brarira.androidapp.Screens.rows;
import static com.brarira.androidapp.Screens.start;
import static com.brarira.androidapp.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private ActivityController<SearChActivity> mController;
    private SearChActivity mSearch;

    @Before
    public void setUp() {
        // Resetting the backend first gives every test the same seeded data.
        Backend.start().reset();
        ConsoleHost.giveFix();
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.tv_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearChActivity.class.getName(), intent.getComponent().getClassName());
        // getNextStartedActivity only records the intent, so the screen is built here from it;
        // setup runs create, start and resume.
        mController = Robolectric.buildActivity(SearChActivity.class, intent).setup();
        mSearch = mController.get();
        ConsoleHost.settle();
    }

    private Intent searchFor(String text) {
        EditText edit = (EditText) mSearch.findViewById(R.id.edt_search);
        edit.setText(text);
        edit.requestFocus();
        shadowOf(mSearch).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ConsoleHost.settle();
        // Null when the search started nothing, which is what the empty-search test expects.
        return shadowOf(mSearch).getNextStartedActivity();
    }

    /** Back on the search screen after the results: onStart reloads the history. */
    private RecyclerView history() {
        // Pausing, stopping and restarting the same instance runs onRestart and onStart again
        // without a new activity, so the list reflects searches made earlier on it.
        mController.pause().stop().restart().start().resume();
        ConsoleHost.settle();
        return (RecyclerView) mSearch.findViewById(R.id.sear_recyclerview);
    }

    private static String historyRow(RecyclerView list, int i) {
        // The recycler has no view holders until it is measured and laid out; the 480×800 box
        // gives it room for both history rows.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_coupon)).getText().toString();
    }

    @Test
    public void searchByTypedKeywordListsTheMatchingShopsAndOpensOne() {
        Intent results = searchFor("精洗");
        assertEquals(SearChListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("精洗", results.getStringExtra("condition"));
        assertEquals(30.28, results.getDoubleExtra("latitude", 0), 1e-9);

        SearChListActivity list = Robolectric.buildActivity(SearChListActivity.class, results).setup().get();
        ConsoleHost.settle();
        ListView shops = (ListView) list.findViewById(R.id.list_view_search);
        // Four shops match, and every row's name must contain the keyword.
        assertEquals(4, rows(shops));
        for (int i = 0; i < rows(shops); i++) {
            assertTrue(rowText(shops, i, R.id.tv_shopName).contains("精洗"));
        }
        // Position 1 is the first shop row, as position 0 is a header, which is why the detail
        // carries row 0's name.
        shops.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rowText(shops, 0, R.id.tv_shopName), detail.getStringExtra("shopName"));
        assertTrue(detail.getStringExtra("memberId").startsWith("S"));
    }

    @Test
    public void emptySearchShowsTheToastAndOpensNothing() {
        assertNull(searchFor(""));
        assertEquals("请输入搜索条件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotKeywordsHistoryAndClearing() {
        // Child 1 of the flow layout is the second hot-keyword tag.
        TextView tag = (TextView) ((ViewGroup) mSearch.findViewById(R.id.id_flowlayout)).getChildAt(1);
        assertEquals("车之家", tag.getText().toString());
        tap(tag);
        // Reading the tag's started intent here takes it off Robolectric's queue, so the next
        // search returns its own intent.
        assertEquals("车之家", shadowOf(mSearch).getNextStartedActivity().getStringExtra("condition"));
        searchFor("洗游记");
        searchFor("车之家");

        RecyclerView history = history();
        assertEquals(2, history.getAdapter().getItemCount());
        // The newest search comes first, so 车之家, searched last, sits above 洗游记.
        assertEquals("车之家", historyRow(history, 0));
        assertEquals("洗游记", historyRow(history, 1));
        tap(history.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("洗游记", shadowOf(mSearch).getNextStartedActivity().getStringExtra("condition"));

        // Clearing must empty the adapter at once, and the check after another restart shows the
        // history is gone from storage too, not only from the list.
        tap(mSearch, R.id.llayout_empty);
        assertEquals(0, ((RecyclerView) mSearch.findViewById(R.id.sear_recyclerview)).getAdapter().getItemCount());
        assertEquals(0, history().getAdapter().getItemCount());
    }

    @Test
    public void aFailedHotKeywordReplyLeavesTheTagsEmptyAndSearchWorks() {
        // down makes the backend fail the hot-keyword request, and a new search screen is built
        // from the same intent so its first load meets that failure.
        Backend.start().down("UserGetHotSearchList");
        mSearch = Robolectric.buildActivity(SearChActivity.class, mSearch.getIntent()).setup().get();
        ConsoleHost.settle();
        // No tags are added after the failure, yet a typed search still opens results with its
        // keyword.
        assertEquals(0, ((ViewGroup) mSearch.findViewById(R.id.id_flowlayout)).getChildCount());
        assertEquals("精洗", searchFor("精洗").getStringExtra("condition"));
    }
}
