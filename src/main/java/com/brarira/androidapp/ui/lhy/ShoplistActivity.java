/*
 * Shows a paged list of shops for the sortId passed in the starting intent, fetching ten items per
 * request and opening a shop's detail screen when a row is tapped. Requests are built by
 * loadingData (first load and load-more) or Refresh (pull-to-refresh), sent on a new background
 * thread, and answered through handel or refreshHandel respectively. Both handlers parse the reply
 * into a ClubShopListBean, put its items into list_shop and either set a fresh lyhBaseAdapter on
 * page 1 or notify the existing one. The fields page, maxpage and canLoadMore tie these steps
 * together, and pull-load is turned off once page reaches maxpage.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.utils.DensityUtil;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 商家列表页
 */

public class ShoplistActivity extends BaseActivity implements XListView.IXListViewListener {

    private static final String TAG = ShoplistActivity.class.getSimpleName();
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.xlist_lyh_shop_list)
    XListView mXlistLyhShopList;
    private JSONArray jsonarray = null;
    /**
     * Category key from the starting intent, sent with every list request: first load, load-more
     * and refresh alike.
     */
    private String sortId = null;
    /**
     * 当前页的商家列表
     */
    private ArrayList<ClubShopListBean.ListBean> list;
    /*
    * 商家集合
    * **/
    private ArrayList<ClubShopListBean.ListBean> list_shop = new ArrayList<>();
    /**
     * One-based page last requested; onRefresh resets it to 1, onLoadMore raises it, and a handler
     * may step it back or replace it with the server's current page.
     */
    private int page = 1;
    /**
     * Page count from the last successful reply; compared with page to decide whether pull-load
     * stays enabled.
     */
    private int maxpage;
    /**
     * Guard for load-more. It is cleared when a next-page request starts and set again when a
     * later page is shown or the request fails (which steps page back), so repeated scroll events
     * don't start several requests at once.
     */
    boolean canLoadMore = true;
    private Runnable mRunable;
    private Runnable refreshRunable;
    /**
     * Created afresh whenever page 1 arrives; later pages reuse it through notifyDataSetChanged.
     */
    private lyhBaseAdapter lyhAdapter;
    ArrayList<lyhInfo> mList;
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Horizontal margin in pixels, subtracted twice from the screen width to size each row's
     * image.
     */
    int left;
    /**
     * Rewritten on every getView call; it depends only on screen width and left, so every row gets
     * the same value.
     */
    private int imgHeight;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lyh_shoplist);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("商家列表");
        mXlistLyhShopList.setPullRefreshEnable(true);
        mXlistLyhShopList.setPullLoadEnable(true);
        mXlistLyhShopList.setAutoLoadEnable(true);
        //设置下拉刷新和上拉加载的监听
        mXlistLyhShopList.setXListViewListener(this);
        mXlistLyhShopList.setRefreshTime(Utils.getTime());
        Intent intent = getIntent();
        // May be null if the intent carries no sortId; it is passed on unchanged to the request
        // parameters.
        sortId = intent.getStringExtra("sortId");
        // getDimension returns pixels as a float; the cast drops the fraction, so 32.5 becomes 32.
        left = (int) getResources().getDimension(R.dimen.activity_horizontal_margin);
        mCustomProgressDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        // Back can cancel the dialog, but a tap outside it cannot.
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData() {
        Log.e(TAG, "initData: " + sortId);
        // The dialog is dismissed in handel when a reply arrives, or in loadingData when offline.
        mCustomProgressDialog.show();
        // page still holds its initial 1 here, so the reply takes handel's new-adapter branch.
        loadingData(page, "10", sortId);

        mXlistLyhShopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(ShoplistActivity.this,ShopdetailActivity.class);
                // position 0 是列表头部
                intent.putExtra("id",list_shop.get(position-1).getMemberId());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求商家数据
     */
    private void loadingData(int page, String size, String sortId) {
        // When offline no request is made, and the state a pending load-more set up is undone here
        // instead of in handel.
        if (NetWorkUtils.isConnected(this)) {
            // Page, size and sortId are packed into the JSON body on the calling thread, before
            // the worker starts.
            final String json = new Gson().toJson(OkHttpHead.getInstance().setParamsCLUBShoplist(page, size, sortId));
            mRunable = new Runnable() {
                @Override
                public void run() {
                    // sendPost runs on the thread started below, off the UI thread; handel is
                    // handed over to receive the reply.
                    HttpConnect connect = new HttpConnect("https://api.mall.example/app", json, OkHttpHead.getInstance().setClubHeaders("UserGetLYHShopFetch", ShoplistActivity.this), handel);
                    connect.sendPost();
                }
            };
            new Thread(mRunable).start();
        } else {
            mCustomProgressDialog.dismiss();
            mXlistLyhShopList.stopLoadMore();
            // Only a load-more leaves canLoadMore false, so undoing its page++ makes the next pull
            // ask for the same page again.
            if (!canLoadMore) {
                page--;
                canLoadMore = true;
            }
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * 刷新的数据
     * **/
    private void Refresh(int page, String size, String sortId) {
        // Same request as loadingData but answered by refreshHandel; offline, only the refresh
        // indicator is stopped.
        if (NetWorkUtils.isConnected(this)) {
            final String json = new Gson().toJson(OkHttpHead.getInstance().setParamsCLUBShoplist(page, size, sortId));
            refreshRunable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect connect = new HttpConnect("https://api.mall.example/app", json, OkHttpHead.getInstance().setClubHeaders("UserGetLYHShopFetch", ShoplistActivity.this), refreshHandel);
                    connect.sendPost();
                }
            };
            new Thread(refreshRunable).start();
        } else {
            mXlistLyhShopList.stopRefresh();
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Handles replies to loadingData; msg.obj is expected to be either the response text or the
     * string error.
     */
    Handler handel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("TAG", "list: " + msg.obj.toString());
            if (!msg.obj.toString().equals("error")) {
                Gson gson = new Gson();
                ClubShopListBean shopPage = gson.fromJson(msg.obj.toString(), ClubShopListBean.class);
                // Closed only after the reply parses; the error branch below closes it separately.
                mCustomProgressDialog.dismiss();
                if (shopPage.getResult().equals("success")) {
                    list = (ArrayList<ClubShopListBean.ListBean>) shopPage.getList();
                    maxpage = Integer.parseInt(shopPage.getPage().getMaxPage());
                    if (list != null) {
                        // With maxpage 3, a load-more for page 2 appends, notifies the adapter and
                        // re-arms canLoadMore; page 3 then appends and turns pull-load off because
                        // page equals maxpage.
                        if (page <= maxpage) {
                            list_shop.addAll(list);
                            if (page == 1) {
                                lyhAdapter = new lyhBaseAdapter();
                                mXlistLyhShopList.setAdapter(lyhAdapter);
                            } else {
                                lyhAdapter.notifyDataSetChanged();
                                canLoadMore = true;
                            }
                            if (page == maxpage) {
                                mXlistLyhShopList.setPullLoadEnable(false);
                            } else {
                                mXlistLyhShopList.setPullLoadEnable(true);
                            }
                        } else {
                            // A page beyond maxpage is not shown; page is replaced by the server's
                            // current page and loading is re-armed.
                            page = Integer.parseInt(shopPage.getPage().getCurrentPage());
                            canLoadMore = true;
                        }
                    } else {
                        // A successful reply with no list disables pull-load; a load-more that
                        // lands here is stepped back by the check after stopLoadMore.
                        Log.e(TAG, "listView: listView 为空");
                        mXlistLyhShopList.setPullLoadEnable(false);
                        T.showShort(ShoplistActivity.this, "暂无商家");
                    }
                } else {
                    // A non-success result shows the server's message and appends nothing.
                    T.showShort(ShoplistActivity.this, shopPage.getMessage());
                }
                mXlistLyhShopList.stopLoadMore();
                // A load-more that showed no page asks for the same page again next time.
                if (!canLoadMore) {
                    page--;
                    canLoadMore = true;
                }

            } else {
                // Request failed: close the dialog, end the load-more animation and undo a pending
                // page++, as in the offline branch.
                mCustomProgressDialog.dismiss();
                mXlistLyhShopList.stopLoadMore();
                if (!canLoadMore) {
                    page--;
                    canLoadMore = true;
                }
                T.showShort(ShoplistActivity.this, getResources().getString(R.string.networksettings));
            }
        }
    };
    /**
     * Handles replies to Refresh with the same page checks as handel, but it replaces list_shop
     * instead of appending, leaves canLoadMore and the dialog alone, and stops the refresh
     * indicator on every path.
     */
    Handler refreshHandel = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")){
                Gson gson = new Gson();
                ClubShopListBean shopPage = gson.fromJson(response, ClubShopListBean.class);
                if (shopPage.getResult().equals("success")){
                    maxpage = Integer.parseInt(shopPage.getPage().getMaxPage());
                    list = (ArrayList<ClubShopListBean.ListBean>) shopPage.getList();
                    if (list != null){
                        // Old items are cleared only when the reply holds a list, so a failed
                        // refresh keeps what is shown.
                        list_shop.clear();
                        if (page <= maxpage) {
                            list_shop.addAll(list);
                            // With page at 1, as onRefresh sets it, the cleared list is shown
                            // through a new adapter.
                            if (page == 1) {
                                lyhAdapter = new lyhBaseAdapter();
                                mXlistLyhShopList.setAdapter(lyhAdapter);
                            } else {
                                lyhAdapter.notifyDataSetChanged();
                            }
                            if (page == maxpage) {
                                mXlistLyhShopList.setPullLoadEnable(false);
                            } else {
                                mXlistLyhShopList.setPullLoadEnable(true);
                            }
                            mXlistLyhShopList.stopRefresh();
                        } else {
                            page = Integer.parseInt(shopPage.getPage().getCurrentPage());
                            mXlistLyhShopList.stopRefresh();
                        }
                    }else{
                        mXlistLyhShopList.stopRefresh();
                    }
                }else{
                    T.showShort(ShoplistActivity.this,shopPage.getMessage());
                    mXlistLyhShopList.stopRefresh();
                }
            }else{
                T.showShort(MyApplication.getAppContext(),getResources().getString(R.string.networksettings));
                mXlistLyhShopList.stopRefresh();
            }
        }
    };

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    /**
     * 下拉刷新的方法
     */
    @Override
    public void onRefresh() {
        // Refresh restarts from the first page, so a later load-more continues from page 2.
        page = 1;
        Refresh(page, "10", sortId);
    }

    /**
     * 上拉加载更多的方法
     */
    @Override
    public void onLoadMore() {
        // Ignored while a next-page request is still pending. Each accepted call moves page
        // forward by one, and a failed one moves it back.
        if (canLoadMore) {
            page++;
            canLoadMore = false;
            loadingData(page, "10", sortId);
        }
    }

    class lyhBaseAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts every shop loaded so far across pages, not just the latest reply held in
            // list.
            return list_shop == null ? 0 : list_shop.size();
        }

        @Override
        public Object getItem(int position) {
            return list_shop == null ? 0 : list_shop.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHodel mViewHodel;
            // Rows are inflated once and then reused; the holder caches child views so a recycled
            // row skips findViewById.
            if (convertView == null) {
                mViewHodel = new ViewHodel();
                convertView = LayoutInflater.from(ShoplistActivity.this).inflate(R.layout.item_shop_list, null);
                mViewHodel.mTvAd = (TextView) convertView.findViewById(R.id.tv_ad);
                mViewHodel.mTvaddress = (TextView) convertView.findViewById(R.id.tv_address);
                mViewHodel.llayout_ad = (LinearLayout) convertView.findViewById(R.id.llayout_ad);
                mViewHodel.iv_shoplist = (ImageView) convertView.findViewById(R.id.iv_shopList);
                convertView.setTag(mViewHodel);
            } else {
                mViewHodel = (ViewHodel) convertView.getTag();
            }
            String noteId = list_shop.get(position).get_noteId();
            final String address = list_shop.get(position).getAddress();
            String imgId = list_shop.get(position).getImgId();
            String _imgId_fileExtend = list_shop.get(position).get_imgId_fileExtend();
            String _imgId_seq = list_shop.get(position).get_imgId_seq();
            WindowManager wm = (WindowManager) ShoplistActivity.this
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // Keeps a 16:9 ratio of the width inside both margins; integer division comes first,
            // so width 1080 and left 32 give 1016 / 16 = 63, times 9 = 567.
            imgHeight = (width - left * 2) / 16 * 9;
            Log.e(TAG,"getView: "+imgHeight+" px dp "+DensityUtil.px2dip(ShoplistActivity.this,imgHeight));
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams) mViewHodel.iv_shoplist.getLayoutParams();
            layoutparams.height = imgHeight;
            mViewHodel.iv_shoplist.setLayoutParams(layoutparams);
            String url;
            // With a sequence value the image name gets an underscore and that value before the
            // extension; both forms end with a size suffix built from the same width and height.
            if (Utils.notNullOrEmpty(_imgId_seq)){
                url = "http://img.mall.example/" + imgId + "_" + _imgId_seq + "." + _imgId_fileExtend + "@"+ (width - left * 2) +"w_"+
                        imgHeight +"h_1e_1c_90Q.png";
            }else{
                url = "http://img.mall.example/" + imgId + "." + _imgId_fileExtend + "@"+ (width - left * 2) +"w_"+
                        imgHeight +"h_1e_1c_90Q.png";
            }

            // The same placeholder is shown while loading and if loading fails.
            Glide.with(ShoplistActivity.this).load(url)
                    .placeholder(R.mipmap.shopplaceholder).error(R.mipmap.shopplaceholder).into(mViewHodel.iv_shoplist);
            // The note row is hidden with GONE when noteId is empty, so a recycled row does not
            // keep an earlier item's note.
            if (Utils.notNullOrEmpty(noteId)) {
                mViewHodel.llayout_ad.setVisibility(View.VISIBLE);
                mViewHodel.mTvAd.setText(noteId);
            } else {
                mViewHodel.llayout_ad.setVisibility(View.GONE);
            }
            mViewHodel.mTvaddress.setText("商家地址:" + address);

            return convertView;
        }

        /**
         * Cached child views of one row, stored as that row view's tag.
         */
        class ViewHodel {
            ImageView iv_shoplist;
            TextView mTvAd;
            TextView mTvaddress;
            LinearLayout llayout_ad;
        }
    }
}
