/*
 * Shows a paged list of shops for list type "1", fetched for the coordinates that the hosting
 * CuringActivity holds, with three dropdown filters: sort, place and rating order.
 * onActivityCreated copies the coordinates, sets up the list, and asks for page 1 through
 * initData. initData and RefreshData each post the same request on a new thread. The reply comes
 * back as a Message: AllCuringHandlder appends it to list_curingAll, while RefreshHandler replaces
 * the contents. Filter picks and pull-to-refresh set page to 1 and call RefreshData. Load-more
 * increments page, and canLoadMore lets only one such request run at a time.
 */
package com.brarira.androidapp.ui.curingshop.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

/**
 * XListView calls onRefresh on a pull-down and onLoadMore on a pull-up, or when the list scrolls
 * to its end.
 */
public class FragmentCuringAll extends Fragment implements XListView.IXListViewListener {
	private static final String TAG = FragmentCuringAll.class.getSimpleName();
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
	ListView mListView;
	XListView mXListView;
	private BaseAdapter mBaseAdapter;
	/**
	 * The adapter is built over this very list, so adding to it or clearing it changes what the
	 * rows show once the adapter is notified. The field is never reassigned.
	 */
	private ArrayList<ShopTextBean.ListBean> list_curingAll = new ArrayList<>();
	/**
	 * mSortListBeen and mPlacesBeen are replaced by every successful reply. They stay null until
	 * the first one arrives, and until then the sort and place dropdowns open with no rows.
	 */
	ArrayList<ShopTextBean.SortListBean> mSortListBeen;
	ArrayList<ShopTextBean.PlacesBean> mPlacesBeen;
	/**
	 * A new window is built on every tab click. The item listeners act only while it is showing.
	 */
	PopupWindow pop_span;
	View v_span_one;
	/**
	 * Each flag is true while its tab has its normal look. onClick highlights the tab and clears
	 * the flag; poponDismissListener restores the look and sets the flag back to true.
	 */
	boolean features = true;
	boolean praise = true;
	boolean area = true;
	/**
	 * Row 0 sets reputaType to "0" and row 1 sets it to "1".
	 */
	String[] praiseStr = {"评价从高到低","评价从低到高"};
	ListView listView_area;
	ListView listView_praise;
	/**
	 * Holds the page most recently requested. onLoadMore raises it before sending, and stepBack
	 * lowers it again when no page came back.
	 */
	int page = 1; //页码
	/**
	 * The reset buttons in the dropdowns set these back to "", the value they start with. Every
	 * request sends all three, so the filters combine.
	 */
	String sortId = "",placeId = "",reputaType = "";// 分类标识,地区标识,好评类型
	/**
	 * Taken from each successful reply. Integer.parseInt throws if the reply's text is not a
	 * number.
	 */
	int maxPage;
	/**
	 * Sent as typeId in every request this fragment makes.
	 */
	private String LIST_TYPE = "1";
	/**
	 * Copied once in onActivityCreated, so later changes in the activity do not reach these
	 * requests.
	 */
	double longitude,latitude; //经度，纬度
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Gates onLoadMore so only one load-more request runs at a time. onLoadMore clears it, and it
	 * is set again when the reply to that request arrives or the request can't be sent.
	 */
	private boolean canLoadMore = true;

	public FragmentCuringAll() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_allbse, container, false);
		// Fills the @Bind fields and the @OnClick wiring through the generated ViewBinder. onClick
		// and the dismiss listener depend on these fields.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast throws ClassCastException if any other activity hosts this fragment.
		CuringActivity mCuringActivity = (CuringActivity) getActivity();
		longitude = mCuringActivity.longitude;
		latitude = mCuringActivity.latitude;
		// initView must come first, because initData uses mXListView and mCustomProgressDialog,
		// which initView creates.
		initView();
		initData(LIST_TYPE,longitude,latitude,page,sortId,placeId,reputaType,true);
	}

	/**
	 * The body JSON is built on the calling thread and the POST runs on a new thread. The reply,
	 * or the string "error", reaches AllCuringHandlder as msg.obj. Offline, no thread starts and
	 * the pending load-more is undone.
	 */
	private void initData(String typeId,double longitude,double latitude,int currentPage,String sortId,String placeId,String reputaType,boolean showDialog) {
		if (NetWorkUtils.isConnected(getActivity())) {
			String _json = HttpUtil.params_object(OkHttpHead.getInstance()
					.setParamsShop(currentPage,sortId,placeId,reputaType,"",typeId));
			// Kept in a field so onDestroyView can pass it to removeCallbacks.
			allCuringRunable = new Runnable() {
				@Override
				public void run() {
					HttpConnect httpConnect = new HttpConnect("http://app.example/app", _json, OkHttpHead
							.getInstance().setSayogiXYHeaders("UserShopBySortFetch",longitude,latitude), AllCuringHandlder);
					httpConnect.sendPost();
				}
			};
			new Thread(allCuringRunable).start();
			// Only the first load passes true. onLoadMore passes false, and the list footer shows
			// the load instead.
			if (showDialog){
				mCustomProgressDialog.show();
			}
		}else {
			T.showShort(getActivity(),getResources().getString(R.string.notsettings));
			mXListView.stopLoadMore();
			// This undoes the increment from onLoadMore, for example page 3 back to 2. On the
			// first load page stays 1.
			stepBack();
		}
	}

	/**
	 * A load-more that brought no page asks for the same page again next time, and the next
	 * load-more may run.
	 */
	private void stepBack() {
		// The guard keeps page at 1 or more.
		if (page > 1) {
			page--;
		}
		canLoadMore = true;
	}

	private Runnable allCuringRunable;
	Handler AllCuringHandlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A reply that arrives after the view is gone is dropped.
			if (getView() == null) return;
			String json = msg.obj.toString();
			// The string "error" marks a request that failed; anything else is parsed as a
			// ShopTextBean.
			if (!json.equals("error")) {
				ShopTextBean shopAllBean = new Gson().fromJson(json, ShopTextBean.class);
				mCustomProgressDialog.dismiss();
				if (shopAllBean.getResult().equals("success")) {
					maxPage = Integer.parseInt(shopAllBean.getPage().getMaxPage()); // 页数
					mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
					mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>)shopAllBean.getPlaces();
					ArrayList<ShopTextBean.ListBean> list = (ArrayList<ShopTextBean.ListBean>) shopAllBean
							.getList();
					if (list != null){
						// Example with maxPage 3: page 2 is appended and the adapter notified, and
						// page 3 is appended and load-more is switched off.
						if(page <= maxPage){
							list_curingAll.addAll(list);
							// Page 1 gets a fresh adapter over list_curingAll. Later pages only
							// notify it, and load-more is allowed again after that. The first load
							// never cleared canLoadMore.
							if (page == 1) {
								mBaseAdapter = new BaseAdapter(list_curingAll, getActivity());
								mXListView.setAdapter(mBaseAdapter);
							} else {
								mBaseAdapter.notifyDataSetChanged();
								canLoadMore = true;
							}
							mXListView.stopLoadMore();
							if (page == maxPage){
								mXListView.setPullLoadEnable(false);
							}
						}else {
							// Asking past the last page appends nothing. page takes the server's
							// current page, for example a request for 4 with 3 as the last page
							// leaves page at 3.
							page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
							mXListView.stopLoadMore();
							canLoadMore = true;
						}
					}else {
						mXListView.stopLoadMore();
						stepBack();
					}
				}else {
					// A reply whose result is not "success" shows the server's message and undoes
					// the page step.
					T.showShort(getActivity(), shopAllBean.getMessage());
					mXListView.stopLoadMore();
					stepBack();
				}
			}else {
				// The application context is used for the toast here, not the activity.
				T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
				mCustomProgressDialog.dismiss();
				mXListView.stopLoadMore();
				stepBack();
			}
		}
	};

	/**
	 * Sends the same request as initData, but the reply goes to RefreshHandler, which replaces the
	 * list instead of extending it. Every caller sets page to 1 first, so nothing is stepped back
	 * when offline. Only the refresh header is stopped.
	 */
	private void RefreshData(String typeId,final double longitude,final double latitude, int currentPage, String sortId, String placeId, String reputaType, boolean showDialog){
		if (NetWorkUtils.isConnected(getActivity())){
			String _json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(currentPage,sortId,placeId,reputaType,"",typeId));
			refreshRunnable = new Runnable() {
				@Override
				public void run() {
					HttpConnect httpConnect = new HttpConnect("http://app.example/app", _json,
							OkHttpHead.getInstance().setSayogiXYHeaders("UserShopBySortFetch",longitude,latitude),
							RefreshHandler);
					httpConnect.sendPost();
				}
			};
			new Thread(refreshRunnable).start();
			if (showDialog){
				mCustomProgressDialog.show();
			}
		}else {
			T.showShort(getActivity(),getResources().getString(R.string.notsettings));
			mXListView.stopRefresh();
		}
	}
	private Runnable refreshRunnable;
	/**
	 * Takes replies for pull-to-refresh and filter changes. It follows the same "error" and
	 * "success" checks as AllCuringHandlder, but it never touches canLoadMore.
	 */
	Handler RefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (getView() == null) return;
			String json = msg.obj.toString();
			if (!json.equals("error")) {
				ShopTextBean shopAllBean = new Gson().fromJson(json, ShopTextBean.class);
				if (shopAllBean.getResult().equals("success")) {
					mSortListBeen = (ArrayList<ShopTextBean.SortListBean>) shopAllBean.getSortList();
					mPlacesBeen = (ArrayList<ShopTextBean.PlacesBean>)shopAllBean.getPlaces();
					maxPage = Integer.parseInt(shopAllBean.getPage().getMaxPage());
					ArrayList<ShopTextBean.ListBean> list = (ArrayList<ShopTextBean.ListBean>) shopAllBean.getList();
					if (list != null){
						// Clearing here, before the page check, means that even the
						// page-out-of-range branch below ends with an empty list.
						list_curingAll.clear();
						if (page <= maxPage){
							list_curingAll.addAll(list);
							// Callers set page to 1, so this is the usual branch. A load-more that
							// raised page while the refresh was in flight leads to the notify
							// branch instead.
							if (page == 1) {
								mBaseAdapter = new BaseAdapter(list_curingAll, getActivity());
								mXListView.setAdapter(mBaseAdapter);
							} else {
								mBaseAdapter.notifyDataSetChanged();
							}
							// Fewer than 10 rows, for example 7, switches load-more off, and 10 or
							// more switches it on. The last-page check below runs afterward, so a
							// single page of 12 rows with maxPage 1 still ends with load-more off.
							if (list_curingAll.size() < 10){
								mXListView.setPullLoadEnable(false);
							}else {
								mXListView.setPullLoadEnable(true);
							}
							if (page == maxPage){
								mXListView.setPullLoadEnable(false);
							}
							mXListView.stopRefresh();
						}else {
							if (mBaseAdapter != null) {
								mBaseAdapter.notifyDataSetChanged();
							}
							page = Integer.parseInt(shopAllBean.getPage().getCurrentPage());
							mXListView.stopRefresh();
						}
					}else {
						// A reply with no list leaves the list empty and stops further pages.
						mXListView.setPullLoadEnable(false);
						list_curingAll.clear();
						// There is no adapter yet when no first page has loaded; the null-list case
						// does not create one.
						if (mBaseAdapter != null) {
							mBaseAdapter.notifyDataSetChanged();
						}
						mXListView.stopRefresh();
					}
				}else {
					T.showShort(getActivity(), shopAllBean.getMessage());
					mXListView.stopRefresh();
				}
				// Dismissed for both success and failure replies; "error" dismisses it below.
				mCustomProgressDialog.dismiss();
			}else {
				T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
				mCustomProgressDialog.dismiss();
				mXListView.stopRefresh();
			}
		}
	};

	private void initView() {
		// The list is looked up in the activity's window, not in the view this fragment inflated.
		mXListView = (XListView) getActivity().findViewById(R.id.list_view_all);
		mXListView.setPullRefreshEnable(true);
		mXListView.setPullLoadEnable(true);
		mXListView.setAutoLoadEnable(true);
		mXListView.setXListViewListener(this);
		mXListView.setRefreshTime(Utils.getTime());
		mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(),ShopDetailActivity.class);
				// The list's positions run one ahead of list_curingAll: position 1 opens index 0.
				intent.putExtra("memberId", list_curingAll.get(position - 1).getMemberId());
				intent.putExtra("shopName",list_curingAll.get(position - 1).getName());
				startActivity(intent);
			}
		});
		//初始化对话框
		mCustomProgressDialog = new CustomProgressDialog(getActivity(), "",
				R.drawable.frame);
		// Back can cancel the dialog, but a touch outside it cannot.
		mCustomProgressDialog.setCancelable(true);
		mCustomProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onDestroyView() {
		// This only removes queued Runnables. The request threads post Messages, which can still
		// arrive after the view is gone; the handlers drop them.
		AllCuringHandlder.removeCallbacks(allCuringRunable);
		RefreshHandler.removeCallbacks(refreshRunnable);
		super.onDestroyView();
		// unbind runs after the superclass call and sets the six bound fields to null.
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.llayout_features, R.id.llayout_area, R.id.llayout_praise})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.llayout_features:
				openFeatures(view);
				if (features){
					mTvFeatures.setTextColor(getResources().getColor(R.color.orangeStd));
					mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selected_filter));
				}else {
					mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
					mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				}
				features = !features;
				break;
			case R.id.llayout_area:
				openArea(view);
				if (area){
					mTvArea.setTextColor(getResources().getColor(R.color.orangeStd));
					mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selected_filter));
				}else {
					mTvArea.setTextColor(getResources().getColor(R.color.blackStd));
					mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				}
				area = !area;
				break;
			case R.id.llayout_praise:
				praise(view);
				if (praise){
					mTvHaoping.setTextColor(getResources().getColor(R.color.orangeStd));
					mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selected_filter));
				}else {
					mTvHaoping.setTextColor(getResources().getColor(R.color.blackStd));
					mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				}
				praise = !praise;
				break;
		}
	}

	/**
	 * A new layout and window are created on each call. Picking a sort name stores its typeId,
	 * shows the name on the tab and reloads from page 1 with the dialog. The reset button restores
	 * the label and clears sortId.
	 */
	public void openFeatures(View view) {
		v_span_one = LayoutInflater.from(getActivity()).inflate(
				R.layout.popupwidnw_features, null);
		mListView = (ListView) v_span_one.findViewById(R.id.list_view);
		RelativeLayout mRlayoutFreaturesComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_features_complete);
		pop_span = initPopWindow(pop_span, v_span_one);
		pop_span.showAsDropDown(view);
		if (mSortListBeen != null){
			List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < mSortListBeen.size(); i++) {
				Map<String, Object> listem = new HashMap<String, Object>();
				listem.put("head", mSortListBeen.get(i).getTypeName());
				listems.add(listem);
			}
			SimpleAdapter simple = new SimpleAdapter(getActivity(), listems,
					R.layout.list_item, new String[]{"head"},
					new int[]{R.id.tv_content});
			mListView.setAdapter(simple);
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
				                        int position, long id) {
					// The window may already have closed through an outside touch; in that case
					// the pick is ignored.
					if (pop_span.isShowing()) {
						pop_span.dismiss();
						mTvFeatures.setText(mSortListBeen.get(position).getTypeName());
						// placeId and reputaType keep their values, so this narrows the current
						// place and rating filters instead of replacing them.
						sortId = mSortListBeen.get(position).getTypeId();
						page = 1;
						RefreshData(LIST_TYPE,longitude, latitude,page, sortId, placeId, reputaType,true);
					}
				}
			});
		}
		mRlayoutFreaturesComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop_span.isShowing()) {
					pop_span.dismiss();
					mTvFeatures.setText("功能");
					sortId = "";
					page = 1;
					RefreshData(LIST_TYPE,longitude, latitude, page, sortId, placeId, reputaType,true);
				}
			}
		});
	}

	/**
	 * This works like openFeatures, but over the places from the last reply, setting placeId.
	 */
	public void openArea(View view) {
		v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
		listView_area = (ListView) v_span_one.findViewById(R.id.listview_area);
		RelativeLayout mRalyoutAreaComplete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);
		pop_span = initPopWindow(pop_span, v_span_one);
		pop_span.showAsDropDown(view);
		if (mPlacesBeen != null){
			List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < mPlacesBeen.size(); i++) {
				Map<String, Object> listem = new HashMap<String, Object>();
				listem.put("head", mPlacesBeen.get(i).getPlaceName());
				listems.add(listem);
			}
			SimpleAdapter simple = new SimpleAdapter(getActivity(), listems,
					R.layout.list_item, new String[]{"head"},
					new int[]{R.id.tv_content});
			listView_area.setAdapter(simple);
			listView_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (pop_span.isShowing()) {
						// Here the label is set before the dismiss. The dismiss listener only
						// changes colours and backgrounds, so the order does not affect the text.
						mTvArea.setText(mPlacesBeen.get(position).getPlaceName());
						pop_span.dismiss();
						placeId = mPlacesBeen.get(position).getPlaceId();
						page = 1;
						RefreshData(LIST_TYPE,longitude, latitude, page, sortId, placeId, reputaType,true);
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
					RefreshData(LIST_TYPE,longitude, latitude, page, sortId, placeId,
							reputaType,true);
				}
			}
		});
	}

	public void praise(View view) {
		// This reuses the place dropdown's layout and ids, but fills it from the fixed praiseStr
		// array, so its rows exist even before any reply.
		v_span_one = LayoutInflater.from(getActivity()).inflate(R.layout.popupwidnw_area, null);
		listView_praise = (ListView) v_span_one.findViewById(R.id.listview_area);
		RelativeLayout tv_area_complete = (RelativeLayout) v_span_one.findViewById(R.id.rlayout_area_complete);
		pop_span = initPopWindow(pop_span, v_span_one);
		pop_span.showAsDropDown(view);
		List<Map<String, Object>> listems = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < praiseStr.length; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("head", praiseStr[i]);
			listems.add(listem);
		}
		SimpleAdapter simple = new SimpleAdapter(getActivity(), listems, R.layout.list_item, new String[]{"head"}, new int[]{R.id.tv_content});
		listView_praise.setAdapter(simple);
		listView_praise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				if (pop_span.isShowing()) {
					pop_span.dismiss();
					mTvHaoping.setText(praiseStr[position]);
					// Only two rows exist, so every pick sets reputaType.
					if (position == 0){
						reputaType = "0";
					}else if (position == 1){
						reputaType = "1";
					}
					page = 1;
					RefreshData(LIST_TYPE,longitude, latitude, page, sortId, placeId, reputaType,true);
				}
			}
		});
		tv_area_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pop_span.isShowing()) {
					pop_span.dismiss();
					mTvHaoping.setText("好评");
					reputaType = "";
					page = 1;
					RefreshData(LIST_TYPE,longitude, latitude, page, sortId, placeId, reputaType,true);
				}
			}
		});
	}

	/**
	 * Builds a new window around v_span_one, the view each caller has just inflated. The popwin
	 * argument is overwritten, and the caller stores the result in pop_span. Because the window is
	 * focusable and touchable outside, a touch outside it closes it and runs poponDismissListener.
	 */
	private PopupWindow initPopWindow(PopupWindow popwin, View v) {
		popwin = new PopupWindow(v_span_one, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		popwin.setFocusable(true);
		popwin.setOutsideTouchable(true);
		popwin.setTouchable(true);
		popwin.setOnDismissListener(new poponDismissListener());
		popwin.setBackgroundDrawable(new BitmapDrawable());
		popwin.setAnimationStyle(R.style.dialogWindowAnim);
		return popwin;
	}

	//刷新
	@Override
	public void onRefresh() {
		// The refresh header shows progress, so no dialog is shown. The current filters are kept.
		page = 1;
		RefreshData(LIST_TYPE, longitude,latitude,page,sortId,placeId, reputaType,false);
	}

	//加载
	@Override
	public void onLoadMore() {
		// Example: page 2 is in flight and canLoadMore is false, so a second pull is ignored. The
		// reply, or stepBack, allows the next one.
		if (canLoadMore){
			page++;
			canLoadMore = false;
			initData(LIST_TYPE,longitude, latitude, page, sortId, placeId, reputaType,false);
		}
	}

	/**
	 * Returns any tab still marked as highlighted to its normal colour and background, and
	 * restores full window opacity. This runs for every dropdown, whichever tab opened it.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			if (!features) {
				mTvFeatures.setTextColor(getResources().getColor(R.color.blackStd));
				mLlayoutFeatures.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				features = true;
			}
			if (!area){
				mTvArea.setTextColor(getResources().getColor(R.color.blackStd));
				mLlayoutArea.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				area = true;
			}
			if (!praise){
				mTvHaoping.setTextColor(getResources().getColor(R.color.blackStd));
				mLlayoutPraise.setBackground(getResources().getDrawable(R.drawable.selector_llayout));
				praise = true;
			}
			backgroundAlpha(1.0f);
		}
	}

	public void backgroundAlpha(float bgAlpha) {
		// The activity's current window attributes are read, changed only in alpha, and written
		// back, so the other attributes stay as they were.
		WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		getActivity().getWindow().setAttributes(lp);
	}
}
