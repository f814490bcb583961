/*
 * Lists one-letter entries in a RecyclerView with a scale-in animation and shows a toast of the
 * tapped entry. Views are bound in setContentView(Bundle), and initView and initData read those
 * fields, so they depend on it having run first. initData builds the list, wraps its adapter for
 * animation and attaches the click listener.
 */
package com.brarira.androidapp.ui.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.ui.personal.adapter.MyRecylecViewAdapter;
import com.brarira.androidapp.utils.T;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class HistoryCouponActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recyclerView_history_coupon)
    RecyclerView mRecyclerViewHistoryCoupon;
    ArrayList<String> list;


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historycoupon);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("历史优惠券");
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        // Codes 65 through 89 give 25 one-letter entries, "A" through "Y"; the upper bound is
        // exclusive, so "Z" is not included.
        for ( int i= 65;i< 90 ;i++){
            list.add(String.valueOf((char)i));//char 类型要转换  int ASCII码
        }
        MyRecylecViewAdapter adapter = new MyRecylecViewAdapter(list);
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapter);
        scaleAdapter.setDuration(500);
        // Each item animates only the first time it appears, over 500 ms with a mild overshoot,
        // and not again when scrolled back into view.
        scaleAdapter.setFirstOnly(true);
        scaleAdapter.setInterpolator(new OvershootInterpolator(.5f));

        mRecyclerViewHistoryCoupon.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHistoryCoupon.setAdapter(scaleAdapter);
        //给adapter设置点击事件
        adapter.setOnItemClickListener(new MyRecylecViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                T.showShort(HistoryCouponActivity.this, list.get(position));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
