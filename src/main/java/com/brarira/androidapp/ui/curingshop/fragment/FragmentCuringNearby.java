/*
 * Shows a paged list of nearby shops with three filters, fetched by HTTP POST on a new thread
 * whose reply comes back as a Message to one of two handlers. Pull-to-refresh and every filter
 * choice reset page to 1 and go through RefreshData and RefreshHandler, which replaces the list
 * contents. Load-more goes through initData and NearByHandler, which appends the next page. Both
 * handlers share page, maxpage, the list, the adapter and the filter lists taken from each
 * successful reply. The filter bar opens a popup per filter whose choice sets sortId, placeId or
 * reputaType before refreshing.
 */
package com.brarira.androidapp.ui.curingshop.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.ShopTextBean;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.curingshop.CuringActivity;
import com.brarira.androidapp.ui.shop.ShopDetailActivity;
import com.brarira.androidapp.ui.shop.adapter.BaseAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCuringNearby extends Fragment implements XListView.IXListViewListener {

    /**
     * These six views are bound by ButterKnife in onCreateView and cleared in onDestroyView.
     */
    @Bind(R.id.tv_features)
    TextView mTvFeatures;
    @Bind(R.id.llayout_features)
    LinearLayout mLlayoutFeatures;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.llayout_area)
    LinearLayout mLlayoutArea;
    @Bind(R.id.llayout_praise)
    LinearLayout mLlayoutPraise;
    @Bind(R.id.tv_haoping)
    TextView mTvHaoping;
    /**
     * Looked up in the host activity's view tree in initView, not in this fragment's own layout.
     */
    XListView mXListView;
    /**
     * Created on the first page-1 reply and wrapped around list_shopNearby, so adding rows to that
     * list and calling notifyDataSetChanged is enough to show them.
     */
    BaseAdapter mBaseAdapter;

    ListView mListView, listView_area, listView_praise;
    private static final String TAG = FragmentCuringNearby.class.getSimpleName();

    /**
     * The rows of every page loaded so far, in order; clicks on the list index into it.
     */
    private ArrayList<ShopTextBean.ListBean> list_shopNearby = new ArrayList<>();

    /**
     * Each flag is true while its filter tab is not highlighted; onClick flips it and the popup's
     * dismiss listener sets it back to true.
     */
    boolean features = true;
    boolean praise = true;
    boolean area = true;

    /**
     * Filled from each successful reply and used as the rows of the category and area popups.
     */
    ArrayList<ShopTextBean.PlacesBean> mPlacesBeen;
    ArrayList<ShopTextBean.SortListBean> mSortListBeen;
    /**
     * The index of the chosen row becomes reputaType: row 0 gives "0", row 1 gives "1".
     */
    String[] praiseStr = {"评价从高到低", "评价从低到高"};
    /**
     * page is the page last asked for, starting at 1; maxpage is taken from the last successful
     * reply.
     */
    int page = 1, maxpage;

    /**
     * The current filter values sent with every request; each popup's reset row clears its own
     * value to an empty string.
     */
    String sortId = "",//分类ID
            placeId = "",//地址ID
            reputaType = "";


    /**
     * Passed as typeId in every request.
     */
    private String LIST_TYPE = "1";

    /**
     * Allows only one load-more request at a time: onLoadMore clears it and it is set again when
     * the NearByHandler gets the reply or the request can't be sent.
     */
    private boolean canLoadMore = true;
    /**
     * Shown for refreshes started from a filter popup and dismissed by RefreshHandler.
     */
    private CustomProgressDialog mCustomProgressDialog;//自定义对话框

    /**
     * Copied once from CuringActivity in onActivityCreated and sent in the request headers.
     */
    double longitude;
    double latitude;

    /**
     * The content and window of the popup opened most recently; initPopWindow builds from
     * v_span_one, so it must be inflated first.
     */
    View v_span_one;
    PopupWindow pop_span;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, and the fragment returns
        // it as its view.
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CuringActivity, or this cast throws.
        CuringActivity curingActivity = (CuringActivity) getActivity();

        longitude = curingActivity.longitude;
        latitude = curingActivity.latitude;
        // initView must run before the first request, because initData's offline branch already
        // uses mXListView.
        initView();
        // The first load leaves canLoadMore true, since onLoadMore has not cleared it yet.
        initData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType);
    }

    /**
     * Used for the first load and every load-more. The reply goes to NearByHandler, which appends
     * rows.
     */
    private void initData(String distance, String typeId, final double longitude, final double latitude, int currentPage, String sortId, String placeId, String reputaType) {
        if (NetWorkUtils.isConnected(getActivity())) {
            // The JSON body is built on the calling thread from the current page and filters; the
            // new thread only sends it.
            final String _json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(currentPage, sortId, placeId, reputaType, distance, typeId));
            nearByRunable = new Runnable() {
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("http://backend.example/service", _json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserGetNearbyShopFetch", longitude, latitude), NearByHandler);
                    httpConnect.sendPost();
                }
            };
            // A new thread is started per request; nothing stops an earlier one, so replies may
            // overlap.
            new Thread(nearByRunable).start();
        } else {
            // With no connection, the load-more spinner stops and stepBack undoes the page
            // increment made by onLoadMore.
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
            mXListView.stopLoadMore();
            stepBack();
        }
    }

    /**
     * A load-more that brought no page asks for the same page again next time, and the next
     * load-more may run.
     */
    private void stepBack() {
        // Page 1 is never stepped below, so a failed first load still asks for page 1 next time.
        if (page > 1) {
            page--;
        }
        canLoadMore = true;
    }

    /**
     * 附近商户列表
     */
    Handler NearByHandler = new Handler() {

        // The handler is created on the thread that builds the fragment, so replies are handled
        // there, in order with other UI work.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is gone is dropped.
            if (getView() == null) return;
            // The string "error" marks a failed request; anything else is parsed as a ShopTextBean
            // JSON reply.
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);
                if (shopAllBean.getResult().equals("success")) {
                    // maxPage arrives as a string; a non-numeric value makes parseInt throw here.
                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();
                    ArrayList<ShopTextBean.ListBean> shop_list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();
                    if (shop_list != null) {
                        // Example: with maxpage 3, a load of page 2 or 3 appends rows, while a
                        // page-4 request falls to the else branch.
                        if (page <= maxpage) {
                            list_shopNearby.addAll(shop_list);
                            // Through this handler, page 1 comes only from the first load, so the
                            // adapter is created once here; later pages reuse it.
                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_shopNearby, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                // Only a later page re-enables load-more here, since the first
                                // load never cleared canLoadMore.
                                mBaseAdapter.notifyDataSetChanged();
                                canLoadMore = true;
                            }
                            // After the last page (e.g. page 3 of 3) pull-up loading is turned off
                            // until a refresh turns it back on.
                            if (page == maxpage) {
                                mXListView.setPullLoadEnable(false);
                            }
                            mXListView.stopLoadMore();
                        } else {
                            // A page past the last takes the server's currentPage as its page
                            // number, and load-more is allowed again.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopLoadMore();
                            canLoadMore = true;
                        }
                    } else {
                        // A reply with no list counts as a failed load-more, so the page number is
                        // stepped back.
                        mXListView.stopLoadMore();
                        stepBack();
                    }
                } else {
                    // A reply whose result isn't "success" shows the server's message and undoes
                    // the page step.
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopLoadMore();
                    stepBack();
                }
            } else {
                // The application context is used for the toast here, while the resources still
                // come from the fragment.
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                mXListView.stopLoadMore();
                stepBack();
            }
        }
    };
    private Runnable nearByRunable;


    //刷新处理 Refresh
    Handler RefreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) return;
            // The reply is logged in full at error level before it is parsed.
            String response = msg.obj.toString();
            Log.e(TAG, "handleMessage: " + response);
            if (!response.equals("error")) {
                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);
                if (shopAllBean.getResult().equals("success")) {

                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();
                    ArrayList<ShopTextBean.ListBean> shop_list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();
                    if (shop_list != null) {
                        // The old rows are cleared before the new ones are added, so a refresh
                        // replaces the list instead of appending.
                        list_shopNearby.clear();

                        if (page <= maxpage) {
                            list_shopNearby.addAll(shop_list);
                            // Every caller of RefreshData sets page to 1 first, so this branch
                            // builds a new adapter on the same list object.
                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_shopNearby, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                            // Pull-up loading is turned on only when at least 10 rows came back,
                            // and then turned off again if this is the last page. Example: 12 rows
                            // with maxpage 1 turns it on, then off.
                            if (list_shopNearby.size() < 10) {
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);
                            }
                            // This check runs after the row-count check, so a last page always
                            // ends with loading disabled.
                            if (page == maxpage) {
                                mXListView.setPullLoadEnable(false);
                            }
                            mXListView.stopRefresh();
                        } else {
                            // The adapter may still be missing if no page-1 reply has succeeded,
                            // hence the null check before notifying.
                            if (mBaseAdapter != null) {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                            // When page is past maxpage, it takes the server's currentPage, and
                            // the now empty list is redrawn.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopRefresh();
                        }
                    } else {
                        mXListView.setPullLoadEnable(false);
                        list_shopNearby.clear();
                        // There is no adapter yet when no page-1 load has succeeded.
                        if (mBaseAdapter != null) {
                            mBaseAdapter.notifyDataSetChanged();
                        }
                        mXListView.stopRefresh();
                    }
                } else {
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopRefresh();
                }
                // Dismissed for every reply, including pull refreshes that never showed the
                // dialog.
                mCustomProgressDialog.dismiss();
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                mCustomProgressDialog.dismiss();
                mXListView.stopRefresh();
            }
        }
    };
    private Runnable refreshRunnable;

    /**
     * Refresh Data
     *
     * @param distance
     * @param typeId
     * @param longitude
     * @param latitude
     * @param currentPage
     */
    private void RefreshData(String distance, String typeId, final double longitude, final double latitude, int currentPage, String sortId, String placeId, String reputaType, boolean showDialog) {
        // Used for pull-to-refresh and for filter changes; the reply goes to RefreshHandler, which
        // replaces the rows.
        if (NetWorkUtils.isConnected(getActivity())) {
            final String _json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(currentPage, sortId, placeId, reputaType, distance, typeId));
            refreshRunnable = new Runnable() {
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("http://backend.example/service", _json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserGetNearbyShopFetch", longitude, latitude), RefreshHandler);
                    httpConnect.sendPost();
                }
            };
            // show is called after the thread starts, but the reply is handled on this same thread
            // only after this call returns, so dismiss cannot run before show.
            new Thread(refreshRunnable).start();
            // Filter choices pass true to show the dialog; pull-to-refresh passes false.
            if (showDialog) {
                mCustomProgressDialog.show();//加载对话框
            }

        } else {
            // Offline, only the refresh header is stopped; the list and the page number stay as
            // they were.
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
            mXListView.stopRefresh();
        }
    }

    /**
     * Sets up the shared list view, its listener and item clicks, and the progress dialog.
     */
    private void initView() {

        mXListView = (XListView) getActivity().findViewById(R.id.list_view);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        // Besides pull-to-refresh and pull-to-load, automatic loading is turned on, so load-more
        // may also fire without a drag; onLoadMore's guard keeps those calls to one at a time.
        mXListView.setAutoLoadEnable(true);

        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(Utils.getTime());
        // Opens the shop detail screen with the clicked shop's memberId and name.
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopDetailActivity.class);
                // position also counts the list's header row, so row n maps to index n - 1 in
                // list_shopNearby.
                intent.putExtra("memberId", list_shopNearby.get(position - 1).getMemberId());
                intent.putExtra("shopName", list_shopNearby.get(position - 1).getName());
                startActivity(intent);
            }
        });

        // The dialog can be closed with back but not by touching outside it.
        mCustomProgressDialog = new CustomProgressDialog(getActivity(), "", R.drawable.frame);
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        // These only drop posts of the same Runnable on each handler; neither runnable is ever
        // posted there, so replies from running threads can still arrive after the view is gone,
        // and the handlers drop them.
        NearByHandler.removeCallbacks(nearByRunable);
        RefreshHandler.removeCallbacks(refreshRunnable);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Opens the popup for the tapped filter tab, then highlights or unhighlights the tab and flips
     * its flag.
     */
    @OnClick({R.id.llayout_features, R.id.llayout_area, R.id.llayout_praise})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llayout_features:
                openFeatures(view);
                // A tab whose flag is true gets highlighted as its popup opens; because any
                // dismissal sets the flag back to true, each later open highlights it again.
                if (features) {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.orangeStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selected_filter));
                } else {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                }
                // Same as features = !features.
                features = features ? false : true;
                break;
            case R.id.llayout_area:
                openArea(view);
                if (area) {
                    mTvArea.setTextColor(getResources().getColor(R.color.orangeStd));
                    mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selected_filter));
                } else {
                    mTvArea.setTextColor(getResources().getColor(R.color.blackStd));
                    mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                }
                area = area ? false : true;
                break;
            case R.id.llayout_praise:
                praise(view);
                if (praise) {
                    mTvHaoping.setTextColor(getResources().getColor(R.color.orangeStd));
                    mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selected_filter));
                } else {
                    mTvHaoping.setTextColor(getResources().getColor(R.color.blackStd));
                    mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                }
                praise = praise ? false : true;
                break;
        }
    }

    /**
     * Lists the categories from the last reply in a drop-down under the tab. Picking one sets
     * sortId and refreshes from page 1; the reset row clears sortId and sets the tab's default
     * label.
     */
    public void openFeatures(View view) {
        // A new popup view is inflated on every open, so earlier row lists are not reused.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_features, null);
        mListView = (ListView) v_span_one.findViewById(R.id.list_view);
        RelativeLayout mRlayoutFreaturesComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_features_complete);
        // The popup built here becomes the one pop_span refers to; its row and reset listeners
        // check it is still showing before acting.
        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);//相对于某个View显示在其下方
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        // mSortListBeen stays null until the first successful reply, so before that the popup
        // shows no rows.
        for (int i = 0; mSortListBeen != null && i < mSortListBeen.size(); i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("head", mSortListBeen.get(i).getTypeName());
            listems.add(listem);
        }
        SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item, new String[]{"head"},
                new int[]{R.id.tv_content});
        mListView.setAdapter(simple);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check makes only the first pick count while the popup is open; dismissing it
                // runs poponDismissListener, which clears the highlight.
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvFeatures.setText(mSortListBeen.get(position).getTypeName());
                    sortId = mSortListBeen.get(position).getTypeId();
                    // A new filter always restarts from page 1, which RefreshHandler relies on to
                    // rebuild the adapter.
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
        // The reset row puts back the default label and clears only this filter; the other two
        // filters stay as they are in the refresh.
        mRlayoutFreaturesComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvFeatures.setText("功能");
                    sortId = "";
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }

    /**
     * Works like openFeatures, but with the places from the last reply, and sets placeId.
     */
    public void openArea(View view) {
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
        listView_area = (ListView) v_span_one.findViewById(R.id.listview_area);
        RelativeLayout mRalyoutAreaComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);
        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);//相对于某个View显示在其下方
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        // mPlacesBeen is filled only by a successful reply, so before that the popup shows no
        // rows.
        for (int i = 0; mPlacesBeen != null && i < mPlacesBeen.size(); i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("head", mPlacesBeen.get(i).getPlaceName());
            listems.add(listem);
        }
        SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item, new String[]{"head"},
                new int[]{R.id.tv_content});
        listView_area.setAdapter(simple);
        listView_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pop_span.isShowing()) {
                    // The label is set before the dismiss here; the dismiss listener changes only
                    // colours and backgrounds, so the order does not matter.
                    mTvArea.setText(mPlacesBeen.get(position).getPlaceName());
                    pop_span.dismiss();
                    placeId = mPlacesBeen.get(position).getPlaceId();
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
        // Clears placeId and restores the tab's default label before refreshing.
        mRalyoutAreaComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    mTvArea.setText("地区");
                    pop_span.dismiss();
                    placeId = "";
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }

    /**
     * Reuses the area popup layout and its ids, but fills it with the two fixed rows of praiseStr
     * instead of data from a reply.
     */
    public void praise(View view) {
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
        listView_praise = (ListView) v_span_one.findViewById(R.id.listview_area);
        RelativeLayout rlayout_area_complete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);
        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);//相对于某个View显示在其下方
        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        // Unlike the other popups, these rows don't depend on a reply, so they show before the
        // first load finishes.
        for (int i = 0; i < praiseStr.length; i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("head", praiseStr[i]);
            listems.add(listem);
        }
        final SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item, new String[]{"head"},
                new int[]{R.id.tv_content});
        listView_praise.setAdapter(simple);
        listView_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvHaoping.setText(praiseStr[position]);


                    // Row index maps straight to the reputaType string that is sent; any other
                    // index would leave it unchanged.
                    if (position == 0) {
                        reputaType = "0";
                    } else if (position == 1) {
                        reputaType = "1";
                    }
                    page = 1;

                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
        // Clears reputaType and restores the tab's default label before refreshing.
        rlayout_area_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvHaoping.setText("好评");
                    reputaType = "";
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);

                }
            }
        });

    }


    /**
     * 设置PopWindow
     */
    private PopupWindow initPopWindow(PopupWindow popwin, View v) {
        // The window is built from the field v_span_one, not from its arguments, full width and as
        // tall as its content.
        PopupWindow popwin1 = new PopupWindow(v_span_one, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwin1.setFocusable(true);//获取焦点
        popwin1.setOutsideTouchable(true);
        popwin1.setTouchable(true);
        // Every popup shares the same dismiss handling, which resets all three tabs.
        popwin1.setOnDismissListener(new poponDismissListener());
        // A background drawable lets touches outside the window and the back key dismiss it on
        // older platform versions.
        popwin1.setBackgroundDrawable(new BitmapDrawable());
        popwin1.setAnimationStyle(R.style.dialogWindowAnim);
        return popwin1;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps the current filters and restarts at page 1, without the dialog.
        page = 1;
        RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, false);
    }

    /**
     * 加载
     */
    @Override
    public void onLoadMore() {
        // The guard lets only one load-more run at a time.
        if (canLoadMore == true) {
            // page is raised before the request, so stepBack can undo it if no page comes back.
            // Example: page 2 becomes 3; a failed load puts it back to 2.
            page++;
            canLoadMore = false;
            initData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType);
        }

    }

    /**
     * Runs on any dismissal, whether by picking a row, the reset row, an outside touch or back,
     * and resets every highlighted tab, not only the one that opened the popup.
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (!features) {
                mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
                mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                features = true;
            }
            if (!area) {
                mTvArea.setTextColor(getResources().getColor(R.color.blackStd));
                mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                area = true;
            }
            if (!praise) {
                mTvHaoping.setTextColor(getResources().getColor(R.color.blackStd));
                mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                praise = true;
            }
            // 恢复背景为完全不透明
            backgroundAlpha(1f);
        }

    }

    // 设置屏幕透明度0.0-1.0 1表示完全不透明
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window; 1 is fully opaque.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
