/*
 * Hosts two shop tabs in a ViewPager and is also where an order confirmation lands. initView sets
 * the title from title() and recolours the labels per page. initData stores the intent's
 * coordinates in public fields, fills the pager from pages() and opens an order detail if the
 * intent carries one. onNewIntent does the same check for intents delivered to the running screen.
 * title() and pages() are protected, so a subclass can change the heading and tabs while keeping
 * the rest.
 */
package com.brarira.androidapp.ui.shop.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.ui.order.OrderDetailActivity;
import com.brarira.androidapp.ui.shop.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * The car-wash shops: all shops and the nearby ones as two tabs. The fragments read the device's
 * position from latitude and longitude, which come from the intent. A confirmed order returns to
 * this screen and opens its detail.
 */
public class ShopListActivity extends BaseFragmentActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_all)
    TextView mTvAll;
    @Bind(R.id.tv_nearby)
    TextView mTvNearby;
    @Bind(R.id.shop_viewpager)
    ViewPager mShopViewpager;

    /**
     * Both are 0 before initData and stay 0 when the extras are missing.
     */
    public double latitude;
    public double longitude;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_list);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(title());
        mShopViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Selected page 0 gives tv_all orange and tv_nearby black; page 1 does the
                // reverse.
                mTvAll.setTextColor(getResources().getColor(position == 0 ? R.color.orangeStd : R.color.blackStd));
                mTvNearby.setTextColor(getResources().getColor(position == 1 ? R.color.orangeStd : R.color.blackStd));
            }
        });
    }

    @Override
    protected void initData() {
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        mShopViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages()));
        openOrder(getIntent());
    }

    /** A confirmed order comes back here (orderId, factPay, productName, balance): its detail opens. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // super.onNewIntent does not replace getIntent(), so later getIntent() calls still see the
        // first intent's extras.
        openOrder(intent);
    }

    private void openOrder(Intent intent) {
        // Only a non-null orderId opens the detail, and all extras, not just the four named ones,
        // are copied into it.
        if (intent.getStringExtra("orderId") != null) {
            Intent detail = new Intent(this, OrderDetailActivity.class);
            detail.putExtras(intent);
            startActivity(detail);
        }
    }

    protected String title() {
        return "洗车";
    }

    /** The fragments of the two tabs, all shops first. */
    protected ArrayList<Fragment> pages() {
        ArrayList<Fragment> pages = new ArrayList<>();
        // Order matters: index 0 must be the all-shops tab and index 1 the nearby tab, to match
        // onClick and the colour listener.
        pages.add(new FragmentAllbse());
        pages.add(new FragmentNearby());
        return pages;
    }

    @OnClick({R.id.img_back, R.id.tv_all, R.id.tv_nearby})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_all:
                mShopViewpager.setCurrentItem(0);
                break;
            case R.id.tv_nearby:
                mShopViewpager.setCurrentItem(1);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
