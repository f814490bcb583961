/*
 * Lets the user settle one order from the VIP balance, through PayPwdInputActivity, or through the
 * external PayActivity. initData copies the order id, amount and product name from the launching
 * intent into fields, and shows the balance when one is given. Each button starts its screen for a
 * result under its own request code. onActivityResult closes this screen only on that screen's
 * success signal.
 */
package com.brarira.androidapp.ui.order;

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
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.jiahuaandroid.alipay.PayActivity;

/**
 * The choice of payment for an unpaid order: the product, the amount and the VIP balance, paid by
 * VIP card (its pay password) or by Alipay.
 */
public class PayChoiceActivity extends BaseActivity {
    /**
     * Request codes that tell onActivityResult which payment screen replied.
     */
    private static final int VIP_PAY = 0;
    private static final int ALIPAY = 1;

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_product_name)
    TextView mTvProductName;
    @Bind(R.id.tv_fact_pay)
    TextView mTvFactPay;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.btn_vip_pay)
    Button mBtnVipPay;
    @Bind(R.id.btn_alipay)
    Button mBtnAlipay;

    private String mOrderId;
    private String mFactPay;
    private String mProductName;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_choice);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("orderId");
        mFactPay = intent.getStringExtra("factPay");
        mProductName = intent.getStringExtra("productName");
        String balance = intent.getStringExtra("balance");
        mTvProductName.setText(mProductName);
        mTvFactPay.setText("¥ " + mFactPay);
        // When Utils.notNullOrEmpty rejects the balance, the text 未开通会员卡 appears instead of an
        // amount.
        mTvBalance.setText(Utils.notNullOrEmpty(balance) ? "¥ " + balance : "未开通会员卡");
    }

    @OnClick({R.id.img_back, R.id.btn_vip_pay, R.id.btn_alipay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_vip_pay:
                Intent vip = new Intent(this, PayPwdInputActivity.class);
                vip.putExtra("orderId", mOrderId);
                // The VIP screen gets the amount as a double, while the other screen gets the raw
                // string. factPay must parse as a number: "12.50" becomes 12.5, but a null or
                // non-numeric value makes the tap throw.
                vip.putExtra("factPay", Double.parseDouble(mFactPay));
                startActivityForResult(vip, VIP_PAY);
                break;
            case R.id.btn_alipay:
                Intent alipay = new Intent(this, PayActivity.class);
                alipay.putExtra("subject", mProductName);
                alipay.putExtra("body", mProductName);
                alipay.putExtra("price", mFactPay);
                startActivityForResult(alipay, ALIPAY);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A VIP payment counts as done only on result code 104; any other code keeps this screen
        // open for another try.
        if (requestCode == VIP_PAY && resultCode == 104) {
            finish();
        } else if (requestCode == ALIPAY && data != null) {
            // The other screen reports through a boolean "result" extra, and a missing extra
            // counts as not paid. A null data intent is skipped with no message.
            if (data.getBooleanExtra("result", false)) {
                T.showShort(this, "支付成功");
                finish();
            } else {
                T.showShort(this, "支付未完成");
            }
        }
    }
}
