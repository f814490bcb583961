/*
 * Shows the member's account. initData checks the network, then posts an empty JSON body with club
 * headers for the UserJoinLYHShow action on a new thread. HttpConnect passes the reply to
 * mHandler, which writes vipUser.acount and vipUser.balance into the two text views, or shows a
 * network toast on "error". The clicks open the recharge list, open the pay password screen or
 * finish.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's VIP account: its number and balance (UserJoinLYHShow's vipUser), the recharge list
 * and the pay password.
 */
public class AccountActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_vip_number)
    TextView mTvVipNumber;
    @Bind(R.id.tv_balance)
    TextView mTvBalance;
    @Bind(R.id.tv_recharge_list)
    TextView mTvRechargeList;
    @Bind(R.id.tv_pay_pwd)
    TextView mTvPayPwd;

    /**
     * Created on the main thread while the activity is built, so handleMessage runs there and may
     * touch views. As an anonymous inner class it keeps a reference to the activity until any
     * pending message has been handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (response.equals("error")) {
                T.showShort(AccountActivity.this, getResources().getString(R.string.networksettings));
                return;
            }
            try {
                // Expects {"vipUser": {"acount": ..., "balance": ...}} with that key spelling,
                // e.g. a balance of "20.5" shows as "¥ 20.5". A missing key or text that is not
                // JSON throws a JSONException, which is only logged and leaves the views
                // unchanged.
                JSONObject vipUser = new JSONObject(response).getJSONObject("vipUser");
                mTvVipNumber.setText("No." + vipUser.getString("acount"));
                mTvBalance.setText("¥ " + vipUser.getString("balance"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的账户");
    }

    @Override
    protected void initData() {
        // Checked first so that no thread starts while offline; in that case the toast uses
        // notsettings rather than networksettings.
        if (NetWorkUtils.isConnected(this)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect connect = new HttpConnect("http://app.club-app.example/app", "{}",
                            OkHttpHead.getInstance().setClubHeaders("UserJoinLYHShow", AccountActivity.this), mHandler);
                    connect.sendPost();
                }
            }).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    @OnClick({R.id.img_back, R.id.tv_recharge_list, R.id.tv_pay_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_list:
                startActivity(new Intent(this, RechargeListActivity.class));
                break;
            case R.id.tv_pay_pwd:
                startActivity(new Intent(this, ResetPayPwdActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
