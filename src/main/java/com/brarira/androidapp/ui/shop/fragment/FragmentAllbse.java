/*
 * Shows a paged, pull-to-refresh list of shops near the host activity's coordinates, with three
 * drop-down filters for type, place and rating order. Each request is built from page and the
 * filter fields sortId, placeId and reputaType, sent on a background thread, and answered on the
 * main thread by one of two handlers. shopAllHandler appends pages for the first load and for
 * load-more; RefreshHandler replaces the list for pull-to-refresh and filter changes. On success,
 * both handlers also keep the sort and place menus that the pop-ups list. page, maxpage and
 * canLoadMore are shared by the list callbacks and the handlers, and the handlers roll page back
 * when a request fails.
 */
package com.brarira.androidapp.ui.shop.fragment;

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

public class FragmentAllbse extends Fragment implements XListView.IXListViewListener {

    private static final String TAG = FragmentAllbse.class.getSimpleName();

    private CustomProgressDialog mCustomProgressDialog;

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

    View v_span_one;
    ListView mListView, listView_area, listView_praise;
    PopupWindow pop_span;


    /**
     * 存放数据
     */
    public ArrayList<ShopTextBean.ListBean> list_shopAll = new ArrayList<>();
    /**
     * These are toggle flags for the three bars. True means the bar is in its normal style and the
     * next tap will highlight it. onClick flips each flag, and the pop-up dismiss listener sets it
     * back to true.
     */
    boolean features = true;
    boolean praise = true;
    boolean area = true;
    /**
     * The index of each label becomes reputaType, so the order of this array decides which value a
     * rating choice sends.
     */
    String[] praiseStr = new String[]{"评价从高到低", "评价从低到高"};

    //初始化列表二级菜单功能的数据和地区还有筛选
    ArrayList<ShopTextBean.SortListBean> mSortListBeen;

    /**
     * Each successful reply in either handler replaces this list and the sort list. Both stay null
     * until the first success, and the pop-ups then open with no rows.
     */
    ArrayList<ShopTextBean.PlacesBean> mPlacesBeen;

    /**
     * 当前经纬度
     */
    double longitude, latitude;

    /**
     * Total page count parsed from the last successful reply. It is compared with page to decide
     * when load-more is switched off.
     */
    int maxpage;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_allshop, container, false);

        // This fills the six @Bind fields through the generated binder. They are null before this
        // runs and again after onDestroyView unbinds.
        ButterKnife.bind(this, view);
        return view;
    }

    //获取经纬度
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be ShopListActivity, or the cast throws. The coordinates are copied once
        // here, so later changes in the activity do not reach any request.
        ShopListActivity activity = (ShopListActivity) getActivity();
        latitude = activity.latitude;
        longitude = activity.longitude;
        Log.e(TAG, "onActivityCreated: " + longitude + "纬度" + latitude);
        initView();
        // The first load uses page 1 and empty filters with the dialog shown. Its reply goes to
        // shopAllHandler, which builds the adapter because page is 1.
        initData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
    }

    XListView mXListView;
    private BaseAdapter mBaseAdapter;

    int page = 1;
    /**
     * These are the filters sent with every request. Each pop-up sets one of them, its reset row
     * clears it back to empty, and every filter change restarts at page 1.
     */
    private String sortId = "", placeId = "", reputaType = "";


    private String LIST_TYPE = "0";

    /**
     * onLoadMore clears canLoadMore, and shopAllHandler sets it back on every outcome it handles.
     */
    boolean canLoadMore = true, isRefresh = true;


    private void initView() {
        // The list is looked up in the activity's window rather than the fragment's own view, so
        // it must already be attached when onActivityCreated runs.
        mXListView = (XListView) getActivity().findViewById(R.id.list_view_shopall);

        //使用下拉刷新功能
        mXListView.setPullRefreshEnable(true);

        //使用上拉加载更多功能
        mXListView.setPullLoadEnable(true);

        //使用自动加载更多功能
        mXListView.setAutoLoadEnable(true);
        //设置刷新和加载监听
        mXListView.setXListViewListener(this);
        //设置最后一次刷新时间
        mXListView.setRefreshTime(Utils.getTime());

        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopDetailActivity.class);
                // The clicked position is shifted down by one before indexing list_shopAll, so
                // position 1 opens the first shop. The shop's memberId and name go to the detail
                // screen as extras.
                intent.putExtra("memberId", list_shopAll.get(position - 1).getMemberId());
                intent.putExtra("shopName", list_shopAll.get(position - 1).getName());
                startActivity(intent);

            }
        });

        // Created here so that initData and RefreshData can show it. The back key can cancel it,
        // but touching outside cannot.
        mCustomProgressDialog = new CustomProgressDialog(getActivity(), "", R.drawable.frame);
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);

    }

    // 数据加载
    Runnable shopAllRunnable;
    Handler shopAllHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the view is gone is dropped, so no bound field is touched
            // after unbind.
            if (getView() == null) return;

            String response = msg.obj.toString();
            Log.e(TAG, "handleMessage: " + response);

            // A reply whose text is exactly "error" takes the network-failure path at the bottom.
            // That path, like a non-success result, steps page back by one and re-arms load-more.
            if (!response.equals("error")) {

                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);
                mCustomProgressDialog.dismiss();
                if (shopAllBean.getResult().equals("success")) {
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();

                    // A non-numeric maxPage makes parseInt throw, and so does a malformed body in
                    // the Gson call above.
                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());

                    ArrayList<ShopTextBean.ListBean> list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();

                        // A null list leaves the adapter untouched; the load-more footer is stopped
                        // and page and canLoadMore are set back so load-more can be tried again.
                        if (list != null) {
                        //总页数（maxPage）
                        if (page <= maxpage) {
                            // Worked example with maxpage 3: a load-more that raised page to 2
                            // appends and leaves load-more enabled; one that raised page to 3
                            // appends and then disables it below.
                            list_shopAll.addAll(list);
                            // Only page 1 creates the adapter. Later pages rely on it already
                            // existing and just notify it after list_shopAll grows.
                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_shopAll, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                mBaseAdapter.notifyDataSetChanged();
                                // Re-arms onLoadMore, which clears canLoadMore before each request
                                // so only one load-more request is in flight at a time.
                                canLoadMore = true;
                            }
                            if (page == maxpage) {

                                mXListView.setPullLoadEnable(false);
                            }

                            mXListView.stopLoadMore();
                        } else {
                            // Past the last page nothing is appended. page takes the server's
                            // current page, so the next load-more asks for the page after that
                            // one.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopLoadMore();
                            canLoadMore = true;

                        }
                    }else {
                        mXListView.stopLoadMore();
                        page--;
                        canLoadMore = true;
                    }

                } else {
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopLoadMore();
                    // This undoes the page++ from onLoadMore. If the very first load fails, page
                    // drops from 1 to 0, and the next load-more asks for page 1 again.
                    page--;
                    canLoadMore = true;
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                mCustomProgressDialog.dismiss();
                mXListView.stopLoadMore();
                page--;
                canLoadMore = true;
            }
        }
    };


    /**
     * Appends the requested page to list_shopAll via shopAllHandler; showDialog decides whether
     * the progress dialog is shown.
     */
    public void initData(final String typeId, final double x, final double y, final int currentPage, final String sortId,
                         final String placeId, final String reputaType, final boolean showDialog) {

        // With no connection only a toast is shown. No request is made and neither handler runs.
        if (NetWorkUtils.isConnected(getActivity())) {

            // The body is built now from the arguments, not from the fields, so filter changes
            // made while the request is running do not alter it.
            final String _json = HttpUtil.params_object(
                    OkHttpHead.getInstance().setParamsShop(currentPage, sortId, placeId,
                            reputaType, "", typeId));

            shopAllRunnable = new Runnable() {
                @Override
                public void run() {

                    // The coordinates travel in the headers rather than the body. The handler
                    // passed here decides whether the reply appends or replaces.
                    HttpConnect httpConnect = new HttpConnect("http://app.shopserver.example/app", _json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserShopBySortFetch", x, y), shopAllHandler);
                    httpConnect.sendPost();
                }
            };
            // The POST runs on a plain thread and posts its reply to shopAllHandler, which was
            // created on the main thread, so the handler may touch views.
            new Thread(shopAllRunnable).start();
            // First loads and filter changes pass true. Pull-to-refresh and load-more pass false,
            // because the list shows its own header or footer.
            if (showDialog)
                mCustomProgressDialog.show();
        } else {
            T.showShort(getActivity(),getResources().getString(R.string.notsettings));
        }
    }


    /**
     * Handles replies to RefreshData. Unlike shopAllHandler, it clears list_shopAll before adding
     * and ends with stopRefresh instead of stopLoadMore. It never changes canLoadMore.
     */
    Handler RefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) return;

            String response = msg.obj.toString();
            Log.e(TAG, ": ");

            if (!response.equals("error")) {

                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);
                if (shopAllBean.getResult().equals("success")) {
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();

                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());

                    ArrayList<ShopTextBean.ListBean> list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();

                        if (list != null) {
                        // Clearing comes before the page check, so a reply for a page beyond
                        // maxpage leaves the shown list empty.
                        list_shopAll.clear();
                        //总页数（maxPage）
                        if (page <= maxpage) {
                            list_shopAll.addAll(list);
                            // Every caller of RefreshData sets page to 1 first, so this path
                            // normally builds a fresh adapter. That also covers the case where no
                            // earlier load has created one.
                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_shopAll, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                mBaseAdapter.notifyDataSetChanged();
                            }
                            if (list_shopAll.size() < 10) {
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);
                            }
                            // This check runs last, so its result is the load-more state that
                            // stays. For example, with maxpage 1 a refresh always disables
                            // load-more.
                            if (page == maxpage) {
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);

                            }

                            Log.e(TAG, "list_shopAll: " + list_shopAll.size());

                            isRefresh = true;

                            mXListView.stopRefresh();

                        } else {
                            // list_shopAll has already been cleared at this point, so the notify
                            // shows an empty list. page takes the server's current page.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopRefresh();
                            if (mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A null list from a refresh empties the view; there is no adapter to
                        // notify when no load has built one yet.
                        mXListView.setPullLoadEnable(false);
                        mXListView.stopRefresh();
                        list_shopAll.clear();
                        if (mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();
                    }


                } else {
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopRefresh();
                }
                // The dialog is dismissed after success, server errors and the "error" reply.
                mCustomProgressDialog.dismiss();
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                mCustomProgressDialog.dismiss();
                mXListView.stopRefresh();
            }
        }
    };


    /**
     * Sends the same request as initData, but the reply goes to RefreshHandler, so it replaces the
     * list instead of appending to it.
     */
    public void RefreshData(final String typeId, final double x, final double y, final int currentPage, final String sortId,
                            final String placeId, final String reputaType, final boolean showDialog) {

        if (NetWorkUtils.isConnected(getActivity())) {


            final String _json = HttpUtil.params_object(
                    OkHttpHead.getInstance().setParamsShop(currentPage, sortId, placeId,
                            reputaType, "", typeId));

            refreshRunnable = new Runnable() {
                @Override
                public void run() {

                    HttpConnect httpConnect = new HttpConnect("http://app.shopserver.example/app", _json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserShopBySortFetch", x, y), RefreshHandler);
                    httpConnect.sendPost();
                }
            };
            new Thread(refreshRunnable).start();
            if (showDialog)
                mCustomProgressDialog.show();
        } else {
            T.showShort(getActivity(),getResources().getString(R.string.notsettings));
        }
    }

    Runnable refreshRunnable;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 视图销毁时移除未执行的回调
        shopAllHandler.removeCallbacks(shopAllRunnable);
        RefreshHandler.removeCallbacks(refreshRunnable);
        // Unbinding nulls the @Bind fields. Replies that arrive afterwards stop at the getView
        // check in each handler.
        ButterKnife.unbind(this);
    }


    @OnClick({R.id.llayout_features, R.id.llayout_area, R.id.llayout_praise})
    public void onClick(View view) {

        // Each case opens its pop-up first, then styles the bar from its flag and flips the flag.
        // For example, features starts true, so the first tap opens the type list and paints the
        // bar orange; dismissing the pop-up paints it black and sets features back to true.
        switch (view.getId()) {
            case R.id.llayout_features:

                openFeatures(view);

                if (features) {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.orangeStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selected_filter));
                } else {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                }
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


    //弹出的popupWindow是list分类数据
    public void openFeatures(View view) {
        // A new layout and pop-up are created on every tap and stored in v_span_one and pop_span.
        // The listeners set below therefore act on the pop-up just shown.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_features, null);
        mListView = (ListView) v_span_one.findViewById(R.id.list_view);

        RelativeLayout mRlayoutFreaturesComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_features_complete);

        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);

        // Before any successful reply, the pop-up has no rows and only its reset row responds.
        if (mSortListBeen != null) {

            List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < mSortListBeen.size(); i++) {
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

                    // The tap acts only while the pop-up is showing. Picking a type stores its id,
                    // returns to page 1 and reloads through RefreshData, so the list is replaced
                    // rather than appended.
                    if (pop_span.isShowing()) {
                        pop_span.dismiss();
                        mTvFeatures.setText(mSortListBeen.get(position).getTypeName());

                        sortId = mSortListBeen.get(position).getTypeId();
                        page = 1;

                        RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);

                    }
                }
            });
        }

        // The reset row restores the default label, clears sortId and reloads page 1. placeId and
        // reputaType are kept.
        mRlayoutFreaturesComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {

                    pop_span.dismiss();
                    mTvFeatures.setText("功能");

                    sortId = "";
                    page = 1;


                    RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }


    //弹出的popupWindow是筛选的地区
    public void openArea(View view) {
        // Works like openFeatures but sets placeId. The current sortId and reputaType are carried
        // into the request.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
        listView_area = (ListView) v_span_one.findViewById(R.id.listview_area);
        RelativeLayout mRalyoutAreaComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);
        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);

        if (mPlacesBeen != null) {

            List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < mPlacesBeen.size(); i++) {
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
                        mTvArea.setText(mPlacesBeen.get(position).getPlaceName());

                        pop_span.dismiss();

                        placeId = mPlacesBeen.get(position).getPlaceId();

                        page = 1;

                        RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                    }
                }
            });
        }

        mRalyoutAreaComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {

                    mTvArea.setText("地区");

                    pop_span.dismiss();

                    placeId = "";
                    page = 1;

                    RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }

    //弹出的popupWindow是好评
    public void praise(View view) {
        // Reuses the area layout and its ids, filled with the fixed rating labels. It needs no
        // server data and always has two rows.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
        listView_praise = (ListView) v_span_one.findViewById(R.id.listview_area);

        RelativeLayout tv_area_complete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);

        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);

        if (praiseStr != null) {

            List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < praiseStr.length; i++) {
                Map<String, Object> listem = new HashMap<String, Object>();
                listem.put("head", praiseStr[i]);
                listems.add(listem);
            }
            SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item, new String[]{"head"},
                    new int[]{R.id.tv_content});

            listView_praise.setAdapter(simple);
            listView_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    if (pop_span.isShowing()) {

                        pop_span.dismiss();
                        mTvHaoping.setText(praiseStr[position]);

                        // The row index is sent as text: the first label sets "0" and the second
                        // sets "1".
                        if (position == 0) {
                            reputaType = "0";
                        } else if (position == 1) {
                            reputaType = "1";
                        }

                        page = 1;

                        Log.e(TAG, "onItemClick: " + reputaType);

                        RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                    }
                }
            });
        }


        // The reset row restores the default label, clears reputaType and reloads page 1, keeping
        // the other filters.
        tv_area_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvHaoping.setText("好评");

                    reputaType = "";
                    page = 1;

                    RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }


    /**
     * The content is taken from v_span_one, so callers must assign it just before calling. The
     * window is full width and focusable, and with the background drawable set, an outside touch
     * or the back key dismisses it.
     */
    private PopupWindow initPopWindow(PopupWindow popwin, View v) {
        popwin = new PopupWindow(v_span_one
                , ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popwin.setFocusable(true);
        popwin.setOutsideTouchable(true);
        popwin.setTouchable(true);
        popwin.setOnDismissListener(new poponDismissListener());
        popwin.setBackgroundDrawable(new BitmapDrawable());
        popwin.setAnimationStyle(R.style.dialogWindowAnim);

        return popwin;
    }


    /**
     * 弹窗关闭时调用，恢复筛选栏样式
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Restores every bar whose flag is false, whichever pop-up closed. Choosing an item
         * therefore also unhighlights its bar.
         */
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

            backgroundAlpha(1f);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads page 1 with the current filters and no dialog. The list's own
        // refresh header shows progress instead.
        page = 1;
        RefreshData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, false);

    }

    @Override
    public void onLoadMore() {
        Log.e(TAG, "onLoadMore: ");
        // Guards against a second load-more before the previous reply has set canLoadMore back to
        // true.
        if (canLoadMore) {
            // page is advanced before the request; if the reply is beyond maxpage the handler sets
            // it back to the server's current page, and a failed reply steps it back by one.
            page++;
            initData(LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, false);
            // This is cleared after the call returns. The reply comes back through a handler on
            // this same main thread, so it cannot be handled before this line runs.
            canLoadMore = false;
        }
    }


    /**
     * 改变背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. The dismiss listener passes 1 so the
        // window is fully opaque again.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }


}
