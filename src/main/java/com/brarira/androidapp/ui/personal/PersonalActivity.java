/*
 * Shows a screen of tappable rows and labels, each of which opens another activity with an
 * explicit Intent. setContentView(Bundle) inflates activity_personal and binds the fields via
 * ButterKnife. The generated binder routes taps to onClick(View), whose switch picks the target
 * activity by view id.
 */
package com.brarira.androidapp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.ui.login.SmsLoginActivity;

public class PersonalActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_set_up)
    TextView mTvSetUp;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.llayout_vehicle)
    LinearLayout mLlayoutVehicle;
    @Bind(R.id.iv_you)
    ImageView mIvYou;
    @Bind(R.id.rlayout_coupon)
    RelativeLayout mRlayoutCoupon;
    @Bind(R.id.rlayout_my_order)
    RelativeLayout mRlayoutMyOrder;
    @Bind(R.id.rlayout_my_activity)
    RelativeLayout mRlayoutMyActivity;
    @Bind(R.id.rlayout_my_email)
    RelativeLayout mRlayoutMyEmail;
    @Bind(R.id.llayout_persoal)
    LinearLayout mLlayoutPersoal;

    @Override
    protected void initView() {

    }


    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Every id listed here gets a listener that calls this method. For example, tapping
     * rlayout_my_order arrives with view.getId() equal to R.id.rlayout_my_order and starts
     * MyorderActivity. This activity stays beneath it on the back stack because finish() is not
     * called.
     */
    @OnClick({R.id.tv_set_up, R.id.tv_login, R.id.llayout_vehicle, R.id.rlayout_coupon, R.id.rlayout_my_order, R.id.rlayout_my_activity, R.id.rlayout_my_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_set_up:
                Intent intent = new Intent(this, SetupActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, SmsLoginActivity.class));
                break;
            case R.id.llayout_vehicle:
                startActivity(new Intent(this, VehicleActivity.class));
                break;
            case R.id.rlayout_coupon:
                startActivity(new Intent(this, MyCouponActivity.class));
                break;
            case R.id.rlayout_my_order:
                startActivity(new Intent(this, MyorderActivity.class));
                break;
            case R.id.rlayout_my_activity:
                startActivity(new Intent(this, MyActivity.class));
                break;
            case R.id.rlayout_my_email:
                startActivity(new Intent(this, BindEmailActivity.class));
                break;
        }
    }

    /**
     * llayout_persoal is routed here instead of to onClick(View), so this handler receives no view
     * and does no id check.
     */
    @OnClick(R.id.llayout_persoal)
    public void onClick() {
    }
}
