/*
 * Shows the user's recharge orders as a paged list with pull-to-refresh and load-more. initData
 * shows the progress dialog and loads page 1. onLoadMore moves the shared page counter forward and
 * uses the same request path, whose mHandler appends each page to listAll. onRefresh resets page
 * to 1 and goes through refreshHandler, which empties listAll before refilling it. Both handlers
 * run on the main thread and share page, maxpage, listAll, mAdapter and canLoadMore. canLoadMore
 * is cleared when a load-more starts and set again once that load-more ends.
 */
package com.brarira.androidapp.ui.lhy;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.lhy.adapter.RechargelistAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;

public class RechargeListActivity extends BaseActivity implements XListView.IXListViewListener {


    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.xlistview)
    XListView mXlistview;
    /**
     * Every loaded row in page order. The adapter is built over this same list, so
     * notifyDataSetChanged picks up rows appended later.
     */
    private ArrayList<RecharListBean.ListBean> listAll = new ArrayList<>();
    /**
     * Rows of the most recent reply only.
     */
    private ArrayList<RecharListBean.ListBean> list;
    /**
     * Last page number, parsed from the server's reply each time one arrives.
     */
    private int maxpage;
    private RechargelistAdapter mAdapter;
    /**
     * Page most recently requested, starting at 1.
     */
    private int page = 1;
    /**
     * Guards against overlapping load-more requests; it is reset when a later page has been
     * appended, and when a load-more fails, which also steps page back.
     */
    boolean canLoadMore = true;
    private Runnable mRunnable;
    private CustomProgressDialog mDialog;
    /**
     * Refresh uses its own runnable field, separate from mRunnable.
     */
    private Runnable RefresgRunable;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rechargelist);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("充值列表");
        // Load-more starts enabled. mHandler turns it off once the last page arrives, and
        // refreshHandler can turn it back on.
        mXlistview.setPullLoadEnable(true);
        mXlistview.setRefreshTime(Utils.getTime());
        mXlistview.setAutoLoadEnable(true);
        mXlistview.setPullRefreshEnable(true);
        mXlistview.setXListViewListener(this);
        mXlistview.setHint(getResources().getString(R.string.recharge_Str));
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initData() {
        // Only the first load shows the dialog; it is dismissed by mHandler, or when offline.
        mDialog.show();
        LoadingData(page);
    }

    /**
     * Posts the page number and a page size of 10, nested under "page", with the UserVipOrderFetch
     * header; mHandler receives the reply.
     */
    private void LoadingData(int page) {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("currentPage ", page + "");
            params.put("size", "10");

            HashMap<String, Object> paramss = new HashMap<>();
            paramss.put("page", params);
            Gson gson = new Gson();
            final String json = gson.toJson(paramss);
            mRunnable = new Runnable() {
                @Override
                public void run() {

                    HttpConnect connect = new HttpConnect("https://api.example/app", json,
                            OkHttpHead.getInstance().setClubHeaders("UserVipOrderFetch", RechargeListActivity.this), mHandler);

                    connect.sendPost();
                }
            };
            new Thread(mRunnable).start();

        } else {
            // Offline during a load-more, when canLoadMore is false, the page is stepped back: for
            // example, a request for page 3 goes back to 2, so the next load-more asks for 3
            // again.
            mDialog.dismiss();
            mXlistview.stopLoadMore();
            if (!canLoadMore) {
                page--;
                canLoadMore = true;
            }
            T.showShort(this, getResources().getString(R.string.networksettings));

        }
    }

    /**
     * Sends the same request as LoadingData but without the dialog, and its reply goes to
     * refreshHandler. Offline, it only stops the refresh indicator.
     */
    private void Refresh(int page) {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("currentPage ", page + "");
            params.put("size", "10");

            HashMap<String, Object> paramss = new HashMap<>();
            paramss.put("page", params);
            Gson gson = new Gson();
            final String json = gson.toJson(paramss);
            RefresgRunable = new Runnable() {
                @Override
                public void run() {

                    HttpConnect connect = new HttpConnect("https://api.example/app", json,
                            OkHttpHead.getInstance().setClubHeaders("UserVipOrderFetch", RechargeListActivity.this), refreshHandler);

                    connect.sendPost();
                }
            };
            new Thread(RefresgRunable).start();

        } else {
            mXlistview.stopRefresh();
            T.showShort(this, getResources().getString(R.string.networksettings));

        }
    }

    /**
     * Handles replies for the first load and for each load-more.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                mRechBean = new Gson().fromJson(response, RecharListBean.class);
                mDialog.dismiss();
                if (mRechBean.getResult().equals("success")) {
                    list = (ArrayList<RecharListBean.ListBean>) mRechBean.getList();
                    maxpage = Integer.parseInt(mRechBean.getPage().getMaxPage());
                    if (list != null) {
                        // Example: with maxpage 3, page 2's rows are appended and the adapter is
                        // notified; once page 3 arrives, load-more is switched off.
                        if (page <= maxpage) {
                            listAll.addAll(list);
                            // Only the first page builds the adapter; later pages reuse it over
                            // the grown listAll.
                            if (page == 1) {
                                mAdapter = new RechargelistAdapter(listAll, RechargeListActivity.this);
                                mXlistview.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                                canLoadMore = true;
                            }
                            if (page == maxpage) {
                                mXlistview.setPullLoadEnable(false);
                            }
                        } else {
                            // A page beyond maxpage appends nothing, and page is reset to the
                            // server's currentPage.
                            page = Integer.parseInt(mRechBean.getPage().getCurrentPage());
                            canLoadMore = true;
                        }

                    } else {
                        mXlistview.stopLoadMore();
                    }
                } else {
                    T.showShort(RechargeListActivity.this, mRechBean.getMessage());
                }
                // Every path that got a reply stops the load-more indicator here.
                mXlistview.stopLoadMore();
                // A load-more that appended no page asks for the same page again next time.
                if (!canLoadMore) {
                    page--;
                    canLoadMore = true;
                }

            } else {
                mDialog.dismiss();
                mXlistview.stopLoadMore();
                if (!canLoadMore) {
                    page--;
                    canLoadMore = true;
                }
                T.showShort(RechargeListActivity.this, getResources().getString(R.string.notsettings));

            }
        }
    };
    RecharListBean mRechBean;
    /**
     * Refresh replies replace the list instead of extending it. canLoadMore is left untouched, so
     * a load-more still pending keeps its own state.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                mRechBean = new Gson().fromJson(response, RecharListBean.class);
                if (mRechBean.getResult().equals("success")) {
                    list = (ArrayList<RecharListBean.ListBean>) mRechBean.getList();
                    maxpage = Integer.parseInt(mRechBean.getPage().getMaxPage());
                    if (list != null) {
                        // Clearing happens only when the reply carries a list, so a failed refresh
                        // leaves the current rows on screen.
                        listAll.clear();
                        if (page <= maxpage) {
                            listAll.addAll(list);
                            if (page == 1) {
                                mAdapter = new RechargelistAdapter(listAll, RechargeListActivity.this);
                                mXlistview.setAdapter(mAdapter);
                            } else {
                                mAdapter.notifyDataSetChanged();
                            }
                            // Turns load-more back on when pages remain, undoing the switch-off
                            // mHandler made at the last page.
                            if (page == maxpage) {
                                mXlistview.setPullLoadEnable(false);
                            } else {
                                mXlistview.setPullLoadEnable(true);
                            }
                            mXlistview.stopRefresh();
                        } else {
                            // As in mHandler, a page beyond maxpage resets page to the server's
                            // currentPage.
                            page = Integer.parseInt(mRechBean.getPage().getCurrentPage());
                            mXlistview.stopRefresh();
                        }

                    } else {
                        mXlistview.stopRefresh();
                    }
                } else {
                    T.showShort(RechargeListActivity.this, mRechBean.getMessage());
                    mXlistview.stopRefresh();
                }

            } else {
                mXlistview.stopRefresh();
                T.showShort(RechargeListActivity.this, getResources().getString(R.string.notsettings));

            }
        }
    };

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Every refresh restarts from the first page.
        page = 1;
        Refresh(page);
    }

    @Override
    public void onLoadMore() {
        // canLoadMore stays false while a load-more is pending, so repeated callbacks do nothing.
        // Example: page goes from 1 to 2 and page 2 is requested.
        if (canLoadMore) {
            page += 1;
            canLoadMore = false;
            LoadingData(page);
        }
    }
}
