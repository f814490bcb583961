/*
 * Adds a refresh header and a load-more footer to a ListView, both built in code. Touch moves
 * change the height of the header content. A release past the threshold sets mRefreshing and calls
 * onRefresh, and the header stays open until the caller calls stopRefresh. The footer follows the
 * adapter through a DataSetObserver. A footer tap or a scroll to the end calls startLoadMore,
 * which mLoading blocks until stopLoadMore. The view is its own scroll listener and forwards each
 * event to the listener that callers set.
 */
package com.brarira.androidapp.view.xlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarira.androidapp.R;

/**
 * A ListView with pull-to-refresh in a header row and load-more in a footer row (tap, or automatic
 * when the footer scrolls into view). The header is always present, so item positions are the
 * data index + 1.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Pulling the header past this height, in dp, and releasing starts a refresh. */
    private static final int REFRESH_THRESHOLD_DP = 60;
    /** Finger movement is divided by this, so the header grows more slowly than the drag. */
    private static final float PULL_RATIO = 1.8f;

    /**
     * Its LayoutParams height is the pull distance: it starts at 0, so the header takes no space
     * until pulled.
     */
    private LinearLayout mHeaderContent;
    private TextView mHeaderText;
    private TextView mHeaderTime;
    private LinearLayout mFooterView;
    private TextView mFooterText;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;
    private ListAdapter mAdapter;
    private String mHint;
    /**
     * REFRESH_THRESHOLD_DP in pixels, and also the height the header holds while a refresh runs.
     */
    private int mThreshold;
    /**
     * Raw Y of the previous touch event, or -1 between gestures.
     */
    private float mLastY = -1;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    /**
     * Set on a release past the threshold; it blocks further pulls until stopRefresh.
     */
    private boolean mRefreshing;
    /**
     * Set by startLoadMore; it blocks further load calls until stopLoadMore or setPullLoadEnable
     * clears it.
     */
    private boolean mLoading;

    /**
     * Keeps the footer text in step with the adapter's count whenever its data changes.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateFooter();
        }

        @Override
        public void onInvalidated() {
            updateFooter();
        }
    };

    /** Called when the user pulls to refresh and when more rows should be loaded. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        // Passing the platform list style keeps the default ListView look.
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public XListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mThreshold = dp(REFRESH_THRESHOLD_DP);

        mHeaderText = text(context, 15, R.color.darkGrayStd, "下拉刷新");
        mHeaderTime = text(context, 12, R.color.grayStd, null);
        mHeaderTime.setVisibility(GONE);
        mHeaderContent = new LinearLayout(context);
        mHeaderContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContent.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mHeaderContent.setPadding(0, 0, 0, dp(10));
        mHeaderContent.addView(mHeaderText);
        mHeaderContent.addView(mHeaderTime);
        LinearLayout header = new LinearLayout(context);
        header.addView(mHeaderContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header is added first and cannot be selected, so data row i sits at list position i
        // + 1.
        addHeaderView(header, null, false);

        mFooterText = text(context, 15, R.color.darkGrayStd, null);
        mFooterText.setPadding(0, dp(12), 0, dp(12));
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.addView(mFooterText);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // The footer is not selectable, so its own click listener handles taps on it.
        addFooterView(mFooterView, null, false);
        updateFooter();

        // This goes to super because the overridden setOnScrollListener only stores the caller's
        // listener, which keeps this view receiving every scroll first.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // When disabled, the height is also reset to 0, so a header that was open collapses.
        mHeaderContent.setVisibility(enable ? VISIBLE : INVISIBLE);
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clears any load in progress, so the footer shows 查看更多 again instead of staying on
        // 正在加载....
        mLoading = false;
        updateFooter();
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最后更新：" + time);
        // A null time hides the line.
        mHeaderTime.setVisibility(time == null ? GONE : VISIBLE);
    }

    public void setHint(String hint) {
        mHint = hint;
        updateFooter();
    }

    /**
     * Callers must call this when their refresh ends; until then pulls are ignored and the header
     * stays at mThreshold.
     */
    public void stopRefresh() {
        mRefreshing = false;
        mHeaderText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mLoading = false;
        updateFooter();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter's
        // changes update the footer.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mObserver);
        }
        // ListView wraps the adapter to add the header and footer rows, while mAdapter keeps the
        // unwrapped one, whose count is the data count alone.
        super.setAdapter(adapter);
        updateFooter();
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is stored instead of passed to super, so this view stays the real scroll
        // listener and forwards events to l.
        mScrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Raw screen coordinates keep the delta independent of the list moving under the finger.
        float y = ev.getRawY();
        // Handles a gesture whose ACTION_DOWN never arrived here: the first move then has a delta
        // of 0.
        if (mLastY == -1) {
            mLastY = y;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - mLastY;
                mLastY = y;
                int height = headerHeight();
                // The header grows only at the top of the list. Once it has any height, it also
                // follows upward moves, so it can shrink back.
                if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
                        && (height > 0 || dy > 0)) {
                    // A 90px drag adds 50px (90 / 1.8); setHeaderHeight clamps results below 0.
                    setHeaderHeight((int) (height + dy / PULL_RATIO));
                    mHeaderText.setText(headerHeight() > mThreshold ? "松开刷新" : "下拉刷新");
                    // Keeps the list at its first row while the header changes height.
                    setSelection(0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Past the threshold, the header snaps to exactly mThreshold and stays there while
                // the refresh runs.
                if (mEnablePullRefresh && !mRefreshing && headerHeight() > mThreshold) {
                    mRefreshing = true;
                    mHeaderText.setText("正在刷新...");
                    setHeaderHeight(mThreshold);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The event always goes on to super, so normal scrolling and item clicks still work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The total includes the header and footer, so this is true once the footer is on screen;
        // with 10 data rows the total is 12. A visible count of 0, as before layout, never
        // triggers.
        if (mEnableAutoLoad && visibleItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }

    /** Calls onLoadMore once, unless load-more is off, a load is running or there is no data. */
    private void startLoadMore() {
        // Because mLoading is checked first, the many scroll callbacks while the footer is visible
        // call onLoadMore only once per load.
        if (!mEnablePullLoad || mLoading || dataCount() == 0) {
            return;
        }
        mLoading = true;
        // The footer shows 正在加载... before the listener runs. A listener that calls stopLoadMore
        // synchronously therefore leaves 查看更多 showing.
        updateFooter();
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    /** Shows the hint for an empty list, otherwise the load-more state, or nothing when off. */
    private void updateFooter() {
        String text = null;
        // With no adapter or no rows, the footer shows the hint; a null hint hides the footer
        // text.
        if (dataCount() == 0) {
            text = mHint;
        } else if (mEnablePullLoad) {
            text = mLoading ? "正在加载..." : "查看更多";
        }
        mFooterText.setText(text);
        mFooterText.setVisibility(text == null ? GONE : VISIBLE);
    }

    private int dataCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private int headerHeight() {
        // Reads the value that setHeaderHeight set, not a measured height, so it is current right
        // after each change.
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
        // The clamp keeps an upward drag from giving a negative height, which LayoutParams would
        // read as MATCH_PARENT (-1) or WRAP_CONTENT (-2).
        lp.height = Math.max(0, height);
        mHeaderContent.setLayoutParams(lp);
    }

    private TextView text(Context context, int sp, int color, String text) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(ContextCompat.getColor(context, color));
        tv.setText(text);
        return tv;
    }

    /**
     * The int cast rounds down: 60dp at density 2.625 is 157.5px, which becomes 157.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
