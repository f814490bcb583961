/*
 * Confirms the card purchase. initData fills in the name, VIP number and face value from intent
 * extras and reads whether a pay password is already set. The pay button then either opens
 * PayChoiceActivity with the order id, the face value as factPay and a fixed product name, or
 * first opens ResetPayPwdActivity for a result and pays once it returns RESULT_OK.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.ui.order.PayChoiceActivity;

/**
 * The card just bought: the member, the VIP number and the card's face value; its order is paid
 * through PayChoiceActivity, after the user has set a pay password.
 */
public class EnsureCardActivity extends BaseActivity {
    /**
     * Request code that links the ResetPayPwdActivity result back to onActivityResult.
     */
    private static final int SET_PAY_PWD = 0;

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_nick_name)
    TextView mTvNickName;
    @Bind(R.id.tv_vip_number)
    TextView mTvVipNumber;
    @Bind(R.id.tv_face_value)
    TextView mTvFaceValue;
    @Bind(R.id.btn_pay)
    Button mBtnPay;

    /**
     * Starts from the isPayPwdSet extra, which defaults to false, and becomes true after a
     * successful password screen, so a later tap pays directly.
     */
    private boolean mPayPwdSet;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ensure_card);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("确认开卡");
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mPayPwdSet = intent.getBooleanExtra("isPayPwdSet", false);
        mTvNickName.setText(intent.getStringExtra("nickName"));
        // A missing extra gives null, which is shown as "No.null".
        mTvVipNumber.setText("No." + intent.getStringExtra("vipNumber"));
        mTvFaceValue.setText("¥ " + intent.getStringExtra("faceValue"));
    }

    private void pay() {
        Intent intent = new Intent(this, PayChoiceActivity.class);
        // Read from the launching intent on each call rather than from fields, so pay sends the
        // same values whether it runs from a click or after a returned result.
        intent.putExtra("orderId", getIntent().getStringExtra("orderId"));
        intent.putExtra("factPay", getIntent().getStringExtra("faceValue"));
        intent.putExtra("productName", "乐游汇会员卡");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SET_PAY_PWD && resultCode == RESULT_OK) {
            mPayPwdSet = true;
            pay();
        }
    }

    @OnClick({R.id.img_back, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                if (mPayPwdSet) {
                    pay();
                } else {
                    startActivityForResult(new Intent(this, ResetPayPwdActivity.class), SET_PAY_PWD);
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
