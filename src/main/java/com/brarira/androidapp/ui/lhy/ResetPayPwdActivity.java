/*
 * Runs the first step of resetting the payment password: the user enters a mobile number, requests
 * an SMS code, then submits the code for checking. setCodes starts a one-minute resend countdown
 * and posts the number on a background thread, and handel stores the msgNum from its reply on the
 * main thread. save posts the code, the mobile and that msgNum nested under "check", and
 * saveHandler then opens FirstInputPayPwdActivity with the mobile. A RESULT_OK coming back from
 * that screen is passed on to this screen's caller and closes it.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.UserInfo;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.Resolve;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;

import java.util.HashMap;

public class ResetPayPwdActivity extends BaseActivity {
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_mobile)
    EditText mEdtMobile;
    @Bind(R.id.tv_get_codes)
    TextView mTvGetCodes;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.tv_save)
    TextView mTvSave;
    /**
     * Countdown that locks the get-code text for one minute after each code request.
     */
    private TimeCount mTimeCount;//定时器
    private CustomProgressDialog mDialog;
    /**
     * Id returned with a successful code request and sent back with the check. It stays null until
     * handel sees a success reply, and each new successful request overwrites it.
     */
    private String msgNum;
    /**
     * Mobile captured when save is pressed, so the next screen receives the number that was
     * checked even if the field is edited while the request runs.
     */
    private String mobile;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forgetpaypwd);
    }

    @Override
    protected void initView() {
        // Back can cancel the dialog but touching outside cannot; saveHandler dismisses it when
        // the check reply arrives.
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mTvTitle.setText("设置交易密码");
        //初始化定时器
        mTimeCount = new TimeCount(60000, 1000);
        //判断按钮是否可点击
        mEdtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save stays disabled only while both fields are empty; text in either one enables
                // it. This watcher sits on the code field alone, so editing the mobile field does
                // not re-run the check.
                if (TextUtils.isEmpty(mEdtMobile.getText().toString()) && TextUtils.isEmpty(mEdtCode.getText().toString())) {
                    mTvSave.setEnabled(false);
                    mTvSave.setTextColor(getResources().getColor(R.color.selected_login));
                    mTvSave.setBackgroundResource(R.drawable.selected_login);
                } else {
                    mTvSave.setEnabled(true);
                    mTvSave.setTextColor(getResources().getColor(R.color.greenStd));
                    mTvSave.setBackgroundResource(R.drawable.login_select);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.tv_save, R.id.tv_get_codes, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                save(mEdtCode.getText().toString());
                break;
            case R.id.tv_get_codes:
                setCodes(mEdtMobile.getText().toString());
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void save(String codes) {
        // Network is checked first, then the code; either failure shows a toast and sends nothing.
        if (NetWorkUtils.isConnected(this)) {
            if (Utils.notNullOrEmpty(codes)) {
                mobile = mEdtMobile.getText().toString();
                HashMap<String, String> params = new HashMap<>();
                params.put("checkCode", codes);
                params.put("mobile", mEdtMobile.getText().toString());
                params.put("msgNum", msgNum);
                // The body is nested, e.g.
                // {"check":{"checkCode":"123456","mobile":"...","msgNum":"..."}}, with all three
                // values in one inner object.
                HashMap<String, HashMap<String, String>> paramss = new HashMap<>();
                paramss.put("check", params);
                Gson gson = new Gson();
                final String json = gson.toJson(paramss);
                // The post runs off the main thread and its result comes back through saveHandler,
                // so nothing here waits for it.
                Runnable mRunable = new Runnable() {
                    @Override
                    public void run() {
                        HttpConnect connect = new HttpConnect("https://app.payservice.example/app", json, OkHttpHead.getInstance().setConsoleHeaders("UserResetPayPwdByMobileCheck", ResetPayPwdActivity.this), saveHandler);
                        connect.sendPost();
                    }
                };
                new Thread(mRunable).start();
                mDialog.show();
            } else {
                T.showShort(this, "验证码不能为空");
            }
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    private void setCodes(String mobile) {
        if (NetWorkUtils.isConnected(this)) {
            if (Utils.notNullMobile(mobile)) {
                // The countdown starts before the request is sent, so the get-code text is locked
                // even if the request later fails.
                mTimeCount.start();
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("type", "1");
                final String json = new Gson().toJson(params);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        HttpConnect connect = new HttpConnect("https://app.payservice.example/app", json, OkHttpHead.getInstance().setConsoleHeaders("UserResetPayPwdByMobileNoCheckCode", ResetPayPwdActivity.this), handel);
                        connect.sendPost();
                    }
                };
                new Thread(runnable).start();
            } else {
                T.showShort(this, getResources().getString(R.string.mobile_Str));
            }
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Each tick blocks clicks on the get-code text and shows the seconds left. onFinish sets the
     * resend label and makes the text clickable again.
     */
    public class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            mTvGetCodes.setText("重新验证");
            mTvGetCodes.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            mTvGetCodes.setClickable(false);
            // Integer division drops the fraction, e.g. 42500 ms left shows "42s".
            mTvGetCodes.setText(millisUntilFinished / 1000 + "s");
        }
    }

    /**
     * Created on the main thread with no Looper argument, so it is bound to the main looper and
     * may touch views. msg.obj carries the response text, and the literal "error" marks a failed
     * request.
     */
    Handler handel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserInfo mUserInfo;
            String response = msg.obj.toString();
            Log.e("TAG", "handleMessage: " + response);
            if (!response.equals("error")) {
                mUserInfo = Resolve.getInstance().getResolveShort(response, ResetPayPwdActivity.this);
                // Only a "success" result updates msgNum. Any other result keeps the earlier value
                // and shows nothing.
                if (mUserInfo.getResult().equals("success")) {
                    msgNum = mUserInfo.getMsgNum();
                }
            } else {
                T.showShort(ResetPayPwdActivity.this, getResources().getString(R.string.networksettings));
            }
        }
    };

    /**
     * Dismisses the progress dialog first so it closes on every outcome. On success it moves to
     * the password entry step with the mobile saved in save; a failed result shows the server's
     * message.
     */
    Handler saveHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            mDialog.dismiss();
            if (!response.equals("error")) {
                UserInfo mUserInfo = Resolve.getInstance().getResolvesave(response, ResetPayPwdActivity.this);
                if (mUserInfo.getResult().equals("success")) {
                    Intent intent = new Intent(ResetPayPwdActivity.this, FirstInputPayPwdActivity.class);
                    intent.putExtra("mobile", mobile);
                    // Request code 0 is never checked, because onActivityResult reacts to the
                    // result code alone.
                    startActivityForResult(intent, 0);
                } else {
                    T.showShort(ResetPayPwdActivity.this, mUserInfo.getMsg());
                }
            } else {
                T.showShort(ResetPayPwdActivity.this, "请检查网络设置");
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK forwards the result and closes this screen; any other code leaves the
        // user here to try again.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
}
