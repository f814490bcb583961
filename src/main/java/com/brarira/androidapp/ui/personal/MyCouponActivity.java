/*
 * Shows the coupons screen: it sets the coupon layout, writes a fixed title and routes two taps
 * through one handler. The back arrow closes the screen, and the history entry opens
 * HistoryCouponActivity on top of it.
 */
package com.brarira.androidapp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

/**
 * The coupons screen of the personal centre: title, back and the entry to the history coupons.
 */
public class MyCouponActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_history_coupon)
    TextView mTvHistoryCoupon;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的优惠券");
    }

    @Override
    protected void initData() {

    }

    /**
     * Both ids arrive here and the switch picks by id; any other id falls through with no action.
     */
    @OnClick({R.id.img_back, R.id.tv_history_coupon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history_coupon:
                startActivity(new Intent(this, HistoryCouponActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
