/*
 * Runs a paged shop search. initView reads the search condition, type id and coordinates from the
 * intent and sets up the pull-to-refresh list, and initData asks for page 1. After that, each pull
 * calls load with page 1 and each scroll to the end calls it with the next page. load posts the
 * request from a new thread and hands mHandler to HttpConnect. handleMessage then either shows an
 * error or merges the page into mList, the list the adapter shows. mPage is the shared state, set
 * only from the server's current page.
 */
package com.brarira.androidapp.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.ShopTextBean;
import com.brarira.androidapp.ui.shop.adapter.BaseAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.xlistview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The shops whose name contains the search condition, a page at a time; a row opens the shop.
 */
public class SearChListActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.list_view_search)
    XListView mListViewSearch;

    /**
     * Shown by mAdapter; only handleMessage changes it, and each change is followed by
     * notifyDataSetChanged.
     */
    private final ArrayList<ShopTextBean.ListBean> mList = new ArrayList<>();
    private BaseAdapter mAdapter;
    private String mCondition;
    private String mTypeId;
    private double mLongitude;
    private double mLatitude;
    /**
     * The last page the server confirmed, not the last one asked for; onLoadMore asks for mPage +
     * 1.
     */
    private int mPage = 1;

    /**
     * Created on the UI thread, so handleMessage runs there and may touch views even though the
     * request ran elsewhere.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The reply is a string, and the literal "error" marks a failed request.
            String response = msg.obj.toString();
            // Both indicators stop first so they end on every outcome, error or not.
            mListViewSearch.stopRefresh();
            mListViewSearch.stopLoadMore();
            if (response.equals("error")) {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
                return;
            }
            ShopTextBean bean = new Gson().fromJson(response, ShopTextBean.class);
            if (!bean.getResult().equals("success")) {
                T.showShort(SearChListActivity.this, bean.getMessage());
                return;
            }
            // Page 1 means a fresh search, so the old rows are cleared; later pages append. With
            // currentPage 2 and maxPage 3, loading more stays enabled; at currentPage 3 it turns
            // off.
            mPage = Integer.parseInt(bean.getPage().getCurrentPage());
            if (mPage == 1) {
                mList.clear();
            }
            mList.addAll(bean.getList());
            mAdapter.notifyDataSetChanged();
            mListViewSearch.setPullLoadEnable(mPage < Integer.parseInt(bean.getPage().getMaxPage()));
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_list);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mCondition = intent.getStringExtra("condition");
        // A missing "search" extra gives the type id "0".
        mTypeId = String.valueOf(intent.getIntExtra("search", 0));
        mLongitude = intent.getDoubleExtra("longitude", 0);
        mLatitude = intent.getDoubleExtra("latitude", 0);
        mTvTitle.setText(mCondition);
        mAdapter = new BaseAdapter(mList, this);
        mListViewSearch.setAdapter(mAdapter);
        mListViewSearch.setPullRefreshEnable(true);
        mListViewSearch.setPullLoadEnable(true);
        mListViewSearch.setAutoLoadEnable(true);
        mListViewSearch.setXListViewListener(this);
        mListViewSearch.setRefreshTime(Utils.getTime());
        mListViewSearch.setHint("没有找到相关商家");
        mListViewSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's header row is position 0.
                Intent intent = new Intent(SearChListActivity.this, ShopDetailActivity.class);
                // So tapping list position 3 opens mList entry 2; memberId and shopName are what
                // ShopDetailActivity receives.
                intent.putExtra("memberId", mList.get(position - 1).getMemberId());
                intent.putExtra("shopName", mList.get(position - 1).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        load(1);
    }

    private void load(int page) {
        if (NetWorkUtils.isConnected(this)) {
            // Parameters are built and serialised on the calling thread; only the post runs on the
            // new thread.
            HashMap<String, Object> params = OkHttpHead.getInstance().setParamsShop(page, "", "", "", "", mTypeId);
            params.put("condition", mCondition);
            final String json = HttpUtil.params_object(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("http://app.shopserver.example/app", json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserShopBySortFetch", mLongitude, mLatitude), mHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            // With no network nothing is sent and mPage keeps its value.
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    @Override
    public void onRefresh() {
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(mPage + 1);
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
