/*
 * Shows a paged list of nearby shops fetched with the host activity's coordinates, plus three
 * filter bars (type, place and rating order) that each open a popup. initData, used for the first
 * load and for load-more, sends its reply to NearByHandler, which appends a page. RefreshData,
 * used for pull-to-refresh and for every filter choice, sends its reply to RefreshHandler, which
 * replaces the list. Each builds its JSON body on the calling thread and sends it from a new
 * Thread. The handlers read page, maxpage and canLoadMore, share list_Nearby and the server's
 * filter lists, and rely on initView having created the list view and dialog.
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
import android.widget.Toast;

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

public class FragmentNearby extends Fragment implements XListView.IXListViewListener {
    private final static String TAG = FragmentNearby.class.getSimpleName();

    /**
     * Filled by the generated binder during onCreateView and nulled in onDestroyView. The three
     * LinearLayout bars also route their taps to onClick.
     */
    @Bind(R.id.llayout_features)
    LinearLayout mLlayoutFeatures;
    @Bind(R.id.llayout_area)
    LinearLayout mLlayoutArea;
    @Bind(R.id.llayout_praise)
    LinearLayout mLlayoutPraise;
    @Bind(R.id.tv_features)
    TextView mTvFeatures;
    @Bind(R.id.tv_area)
    TextView mTvArea;
    @Bind(R.id.tv_haoping)
    TextView mTvHaoping;

    /**
     * Copied once from the host activity in onActivityCreated. Requests pass longitude as x and
     * latitude as y.
     */
    double latitude;//纬度
    double longitude;//经度


    /**
     * Built from list_Nearby when a page-1 reply succeeds, and only notified for later pages. It
     * stays null until such a reply arrives.
     */
    private BaseAdapter mBaseAdapter;
    /**
     * Found through the activity's view tree in initView, not through this fragment's root view.
     */
    XListView mXListView;
    /**
     * Holds the shops shown. NearByHandler appends each page and RefreshHandler clears it first.
     * Row clicks index it at position minus one.
     */
    public ArrayList<ShopTextBean.ListBean> list_Nearby = new ArrayList<>();

    /**
     * true means the matching bar is in its idle style. onClick restyles the bar from the flag and
     * then flips it, and the popup's dismiss listener sets any false flag back to true.
     */
    boolean features = true;
    boolean praise = true;
    boolean area = true;

    /**
     * One popup is shared by all three filters. Each open replaces it with a new PopupWindow, and
     * the item listeners act only while the current one is showing.
     */
    PopupWindow pop_span;

    /**
     * Content of the popup opened most recently. initPopWindow builds the window from this field,
     * so each caller sets it first.
     */
    View v_span_one;

    ListView mListView;
    ListView listView_area;
    ListView listView_praise;

    /**
     * Labels for the rating filter. Index 0 sends reputaType "0" and index 1 sends "1".
     */
    String[] praiseStr = {"评价从高到低", "评价从低到高"};

    /**
     * page is the page most recently asked for. Load-more raises it before the reply arrives (a
     * failed reply sets it back), and the handlers compare it against maxpage from the server.
     */
    int page = 1, maxpage;

    /**
     * 自定义Loading Dialog显示
     */
    private CustomProgressDialog mCustomProgressDialog;

    /**
     * An empty string means no filter of that kind. All three go with every request, and each
     * popup's clear row sets its own one back to empty.
     */
    private String sortId = "", placeId = "", reputaType = ""; //类型   地区  好评  的Id

    /**
     * Passed as type in every request and never changed in this class.
     */
    private String LIST_TYPE="0";//列表类型

    /**
     * Taken from the latest successful reply of either handler. Until one arrives it stays null,
     * and the features popup then opens with no rows.
     */
    ArrayList<ShopTextBean.SortListBean> mSortListBeen;//类型列表信息

    ArrayList<ShopTextBean.PlacesBean> mPlacesBeen;//地区列表信息

    /**
     * Stays false from the load-more request until NearByHandler has its reply, so onLoadMore
     * never starts a second page while one is in flight.
     */
    private boolean canLoadMore = true;// 防止重复请求

    /**
     * The list view and the first load wait for onActivityCreated because they need the host
     * activity.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nearby, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast fails unless the host is ShopListActivity. Its coordinates must already be set,
        // because they are read only here.
        ShopListActivity activity = (ShopListActivity)getActivity();
        latitude = activity.latitude;
        longitude = activity.longitude;

        // initView must come first. The reply handlers use the list view and the dialog it
        // creates.
        initView();
        // The first load asks for page 1 (page's initial value) with no filters. Because page is
        // 1, NearByHandler builds the adapter.
        initData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType);
    }

    /**
     * 服务器请求数据
     */
    private void initData(final String dist, final String type, final double x, final double y, final int page, final String sortId, final String placeId, final String reputaType) {


        // Offline, only a toast appears, nothing is sent and page keeps any change the caller
        // made. The page parameter shadows the field: the request sends the value passed in, while
        // NearByHandler later reads the field.
        if (NetWorkUtils.isConnected(getActivity())) {

            // The body is built here on the calling thread, so the worker thread only sends it.
            final String _json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(page, sortId, placeId, reputaType, dist, type));
            nearByRunnable = new Runnable() {
                @Override
                public void run() {
                    // Runs on the new thread. NearByHandler goes to HttpConnect, and that handler
                    // reads the reply text, treating "error" as a failed connection.
                    HttpConnect httpConnect = new HttpConnect("https://api.nearbyshop.example/app", _json, OkHttpHead.getInstance().setSayogiXYHeaders("UserGetNearbyShopFetch", x, y), NearByHandler);
                    httpConnect.sendPost();
                }
            };
            // The thread is not kept, so nothing here stops it. onDestroyView relies on the
            // handlers' getView check instead.
            new Thread(nearByRunnable).start();
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    /**
     * 更新数据  接口请求
     */
    public void RefreshData(final String dist, final String type, final double x, final double y, final int page, final String sortId, final String placeId, final String reputaType, final boolean showDialog) {
        // Sends the same request as initData, but the reply goes to RefreshHandler, which replaces
        // the list. showDialog is true for filter picks and false for pull-to-refresh.
        if (NetWorkUtils.isConnected(getActivity())) {
            final String _json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(page, sortId, placeId, reputaType, dist, type));
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://api.nearbyshop.example/app", _json, OkHttpHead.getInstance().setSayogiXYHeaders("UserGetNearbyShopFetch", x, y), RefreshHandler);
                    httpConnect.sendPost();
                }
            };
            new Thread(refreshRunnable).start();


            // The dialog appears only for a request that was actually sent. RefreshHandler
            // dismisses it on every reply path that runs while the view exists.
            if (showDialog) {
                mCustomProgressDialog.show();
            }
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    /**
     * 实例化
     */
    public void initView() {
        // The list view must be reachable from the activity by the time onActivityCreated runs.
        mXListView = (XListView) getActivity().findViewById(R.id.list_view);
        mXListView.setPullRefreshEnable(true);
        mXListView.setPullLoadEnable(true);
        mXListView.setAutoLoadEnable(true);
        // Through this listener, pull-to-refresh reaches onRefresh and pull-up loading reaches
        // onLoadMore.
        mXListView.setXListViewListener(this);
        mXListView.setRefreshTime(Utils.getTime());
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ShopDetailActivity.class);
                // Positions run one ahead of list_Nearby: a tap at position 1 opens
                // list_Nearby.get(0).
                intent.putExtra("memberId", list_Nearby.get(position - 1).getMemberId());
                intent.putExtra("shopName", list_Nearby.get(position - 1).getName());
                startActivity(intent);
            }
        });
        // Created once here. RefreshData shows it and RefreshHandler dismisses it.
        mCustomProgressDialog = new CustomProgressDialog(getActivity(), "", R.drawable.frame);
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 附近列表Handler
     */
    Handler NearByHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops replies that arrive after onDestroyView, when the bound views are gone.
            if (getView() == null) return;
            String response = msg.obj.toString();

            // The literal "error" marks a failed connection. Any other text is parsed as a
            // ShopTextBean.
            if (!response.equals("error")) {
                Log.e(TAG, "dataee: " + response);
                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);

                if (shopAllBean.getResult().equals("success")) {
                    // maxPage arrives as a string, and Integer.parseInt throws if it is not
                    // numeric.
                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());

                    // The filter lists are refreshed on every successful page, so the next popup
                    // shows the server's latest choices.
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();
                    ArrayList<ShopTextBean.ListBean> list_shop = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();


                    if (list_shop != null) {
                        // Appends only while page is within the range the server reported. Past
                        // the end, page is reset to the server's current page and load-more is
                        // re-armed.
                        if (page <= maxpage) {
                            list_Nearby.addAll(list_shop);

                            // Page 1 builds a new adapter, and later pages notify the existing
                            // one. For example, with maxpage 3, load-more raises page to 2, and
                            // the reply appends, notifies and re-arms canLoadMore. At page 3 the
                            // check below also turns pull-up loading off.
                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_Nearby, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                mBaseAdapter.notifyDataSetChanged();   //数据动态更新
                                // Re-arms onLoadMore after a later page was appended. The failed
                                // paths below re-arm it too and set page back.
                                canLoadMore = true;
                            }
                            // Last page reached. Only RefreshHandler or initView can turn pull-up
                            // loading back on.
                            if (page == maxpage) {
                                mXListView.setPullLoadEnable(false);
                            }
                            mXListView.stopLoadMore();
                        } else {
                            // For example, with maxpage 2 and a request for page 3, nothing is
                            // appended and page takes the server's currentPage.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopLoadMore();
                            canLoadMore = true;
                        }
                    } else {
                        mXListView.stopLoadMore();
                        // The reply has no list, so this undoes onLoadMore's page++ and the next
                        // pull asks for the same page again.
                        page--;
                        canLoadMore = true;
                    }
                } else {
                    // The server rejected the request: its message is shown, the list is kept, and
                    // page steps back one.
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopLoadMore();
                    page--;
                    canLoadMore = true;
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                Toast.makeText(MyApplication.getAppContext(), getResources().getString(R.string.networksettings), Toast.LENGTH_SHORT).show();
                // Connection failure: both toasts use the application context, page steps back one
                // and load-more is re-armed.
                mXListView.stopLoadMore();
                page--;
                canLoadMore = true;
            }
        }
    };


    /**
     * Kept only so onDestroyView can pass it to removeCallbacks. It stays null until initData has
     * run while online.
     */
    private Runnable nearByRunnable;

    /**
     * 更新数据  handler
     */
    Handler RefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) return;
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                ShopTextBean shopAllBean = new Gson().fromJson(response, ShopTextBean.class);
                if (shopAllBean.getResult().equals("success")) {
                    mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
                    mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>) shopAllBean.getPlaces();
                    // Every caller of RefreshData in this class first sets page to 1, so with
                    // maxpage 1 or more the reply takes the in-range path.
                    maxpage = Integer.parseInt(shopAllBean.getPage().getMaxPage());
                    ArrayList<ShopTextBean.ListBean> list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();

                    if (list != null) {
                        // The list is cleared before the range check, so even an out-of-range
                        // reply empties the list.
                        list_Nearby.clear();
                        if (page <= maxpage) {
                            list_Nearby.addAll(list);

                            if (page == 1) {
                                mBaseAdapter = new BaseAdapter(list_Nearby, getActivity());
                                mXListView.setAdapter(mBaseAdapter);
                            } else {
                                mBaseAdapter.notifyDataSetChanged();   //数据动态更新
                            }
                            // For example, a reply with 7 shops turns pull-up loading off and one
                            // with 10 turns it on. With page equal to maxpage (say maxpage 1), the
                            // next check turns it off again.
                            if (list_Nearby.size() < 10) {
                                mXListView.setPullLoadEnable(false);
                            } else {
                                mXListView.setPullLoadEnable(true);
                            }
                            if (page == maxpage) {
                                mXListView.setPullLoadEnable(false);
                            }
                            mXListView.stopRefresh();
                        } else {
                            // Out of range: page takes the server's currentPage, and an adapter,
                            // if one exists, is told that the list is now empty.
                            page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
                            mXListView.stopRefresh();
                            if (mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The reply has no list, so the list is emptied and pull-up loading is
                        // switched off.
                        mXListView.setPullLoadEnable(false);
                        list_Nearby.clear();
                        // No adapter exists yet when no earlier load built one.
                        if (mBaseAdapter != null) mBaseAdapter.notifyDataSetChanged();   //数据动态更新
                        mXListView.stopRefresh();
                    }
                } else {
                    // Rejected by the server: its message is shown and the current list is left as
                    // it was.
                    T.showShort(getActivity(), shopAllBean.getMessage());
                    mXListView.stopRefresh();
                }

                // The dialog is dismissed on a parsed reply and on an "error" reply.
                mCustomProgressDialog.dismiss();


            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                mCustomProgressDialog.dismiss();
                mXListView.stopRefresh();
            }
        }
    };
    private Runnable refreshRunnable;

    @OnClick({R.id.llayout_features, R.id.llayout_area, R.id.llayout_praise})
    public void onClick(View view) {
        // One method serves all three bars. The flag is read before it is flipped, so a tap while
        // it is true highlights the bar, and dismissing the popup restores the bar through
        // poponDismissListener.
        switch (view.getId()) {
            case R.id.llayout_features://打开功能列表
                openFeatures(view);
                if (features) {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.orangeStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selected_filter));
                } else {
                    mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
                    mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
                }
                // Equivalent to features = !features.
                features = features ? false : true;
                break;
            case R.id.llayout_area://打开地区列表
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
            case R.id.llayout_praise://打开好评列表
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // These calls remove only Runnables posted to the handlers. Worker threads already started
        // keep running and still deliver their messages, which the handlers drop once the view
        // is gone.
        NearByHandler.removeCallbacks(nearByRunnable);
        RefreshHandler.removeCallbacks(refreshRunnable);

        // Runs the generated unbind, which nulls all six bound fields.
        ButterKnife.unbind(this);
    }

    /**
     * 功能列表加载
     */
    public void openFeatures(View view) {
        // Inflates a new popup view on each call. Rows come from mSortListBeen, and the clear row
        // resets sortId.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_features, null);
        mListView = (ListView) v_span_one.findViewById(R.id.list_view);
        RelativeLayout mRlayoutFreaturesComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_features_complete);

        // The old pop_span is passed in but replaced with a new window. The new one drops down
        // below the tapped bar.
        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);

        if (mSortListBeen != null) {


            // Each map holds one "head" entry, which SimpleAdapter writes into tv_content of
            // list_item.
            List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < mSortListBeen.size(); i++) {
                Map<String, Object> listem = new HashMap<String, Object>();
                listem.put("head", mSortListBeen.get(i).getTypeName());
                listems.add(listem);
            }
            SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item,
                    new String[]{"head"}, new int[]{R.id.tv_content});

            mListView.setAdapter(simple);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Ignores taps that arrive after the popup has been dismissed.
                    if (pop_span.isShowing()) {
                        mTvFeatures.setText(mSortListBeen.get(position).getTypeName());
                        pop_span.dismiss();
                        // Choosing a type restarts at page 1, keeps the place and rating filters,
                        // and shows the dialog.
                        sortId = mSortListBeen.get(position).getTypeId();
                        page = 1;
                        RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                    }
                }
            });
        }

        mRlayoutFreaturesComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    mTvFeatures.setText("功能");
                    pop_span.dismiss();
                    // The clear row removes only the type filter and reloads from page 1.
                    sortId = "";
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });
    }

    /**
     * 地区列表加载
     */
    public void openArea(View view) {
        // Same steps as openFeatures, but rows come from mPlacesBeen and the choice sets placeId.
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
            SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item,
                    new String[]{"head"}, new int[]{R.id.tv_content});

            listView_area.setAdapter(simple);

            listView_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (pop_span.isShowing()) {
                        mTvArea.setText(mPlacesBeen.get(position).getPlaceName());
                        pop_span.dismiss();
                        placeId = mPlacesBeen.get(position).getPlaceId();
                        page = 1;
                        RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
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
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });


    }

    /**
     * 获取好评列表加载
     */
    public void praise(View view) {
        // Reuses the area popup layout and its ids, but fills the rows from the fixed praiseStr
        // instead of server data.
        v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
        listView_praise = (ListView) v_span_one.findViewById(R.id.listview_area);
        RelativeLayout rlayout_area_complete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);

        pop_span = initPopWindow(pop_span, v_span_one);
        pop_span.showAsDropDown(view);

        List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < praiseStr.length; i++) {
            Map<String, Object> listem = new HashMap<String, Object>();
            listem.put("head", praiseStr[i]);
            listems.add(listem);
        }
        SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item,
                new String[]{"head"}, new int[]{R.id.tv_content});

        listView_praise.setAdapter(simple);

        listView_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvHaoping.setText(praiseStr[position]);
                    // praiseStr has two entries, so only positions 0 and 1 can arrive here.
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

        rlayout_area_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pop_span.isShowing()) {
                    pop_span.dismiss();
                    mTvHaoping.setText("好评");
                    // Clearing removes the rating order and reloads from page 1 with the other
                    // filters kept.
                    reputaType = "";
                    page = 1;
                    RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, true);
                }
            }
        });

    }

    /**
     * 配置PopupWindow
     */
    private PopupWindow initPopWindow(PopupWindow popwin, View v) {
        // The popwin argument is overwritten and the content comes from v_span_one, so only the
        // returned window counts. Callers store it in pop_span.
        popwin = new PopupWindow(v_span_one, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置点击窗口外边窗口消失
        popwin.setFocusable(true);
        // Outside taps dismiss the popup, and the background drawable set below goes with that.
        popwin.setOutsideTouchable(true);
        //设置可点击
        popwin.setTouchable(true);
        // Every dismissal, whether from an item pick, a clear row or an outside tap, runs
        // poponDismissListener.
        popwin.setOnDismissListener(new poponDismissListener());
        popwin.setBackgroundDrawable(new BitmapDrawable());
        //设置动画
        popwin.setAnimationStyle(R.style.dialogWindowAnim);
        return popwin;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts at page 1 with the current filters and no dialog.
        page = 1;
        RefreshData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType, false);
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request, so NearByHandler sees the page being fetched. For
        // example, after page 1 this asks for page 2 and blocks further calls until the reply
        // re-arms canLoadMore.
        if (canLoadMore) {
            page++;
            initData("2000", LIST_TYPE, longitude, latitude, page, sortId, placeId, reputaType);
            canLoadMore = false;
        }

    }

    /**
     * Returns every highlighted bar to idle so that the flags and the bar styles agree again.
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
            // Sets the host window back to full opacity.
            backgroundAlpha(1f);

        }
    }

    // 设置背景透明度
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not just this fragment, and needs the
        // fragment to be attached.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getActivity().getWindow().setAttributes(lp);
    }
}
