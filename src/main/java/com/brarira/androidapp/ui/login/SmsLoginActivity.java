/*
 * Lets a user sign in either with a mobile number and an SMS code or with a user name and
 * password, swapping the same two text fields between the two modes. The isLogin flag picks the
 * mode: false is the SMS mode the screen opens in, true is user-name mode, and both the text
 * watcher and onClick branch on it. In SMS mode a code request fills msgNum and mobilee through
 * codeHandler, and the later login request sends those together with the typed code. Each request
 * runs on a new thread and its reply comes back through a Handler on the main thread. A successful
 * login saves the user's details through SpUtils and finishes with result 100, while the back
 * button finishes with 101.
 */
package com.brarira.androidapp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.UserInfo;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.Resolve;
import com.brarira.androidapp.utils.SpUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.umeng.message.PushAgent;

import java.util.HashMap;

public class SmsLoginActivity extends Activity {
    private static final String TAG = SmsLoginActivity.class.getSimpleName();
    @Bind(R.id.image_back)
    ImageView mImageBack;
    @Bind(R.id.edt_mobile)
    EditText mEdtMobile;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.llayout_code)
    LinearLayout mLlayoutCode;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    @Bind(R.id.tv_username_login)
    TextView mTvUsernameLogin;
    @Bind(R.id.tv_resetmobile)
    TextView mTvResetmobile;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.iv_userInfo)
    ImageView mIvUserInfo;
    @Bind(R.id.iv_lock)
    ImageView mIvLock;
    /**
     * false means SMS-code mode and true means user name and password; only the tv_username_login
     * click flips it.
     */
    boolean isLogin = false;
    /**
     * Created in initView, shown just before a login request and dismissed by whichever login
     * handler receives the reply.
     */
    CustomProgressDialog mCustomProgressDialog;
    /**
     * Constructed on the main thread along with the activity, so replies posted from the worker
     * threads run on the UI thread, where views and the dialog may be touched. msg.obj is read as
     * text, and the literal "error" is the failure signal.
     */
    Handler SmsloginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog was shown when the request went out, so every reply must dismiss it,
            // failure included.
            mCustomProgressDialog.dismiss();
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                Log.e(TAG, "login response received");
                UserInfo mUserInfo = Resolve.getInstance().getResolveLogin(response);
                T.showShort(SmsLoginActivity.this, mUserInfo.getMsg());
                // Only a result of "success" stores the session and closes the screen; any other
                // result shows the server's msg and leaves the user on this screen.
                if (mUserInfo.getResult().equals("success")) {
                    SpUtils.getInstance(SmsLoginActivity.this).save("userId", mUserInfo.getUserId());
                    SpUtils.getInstance(SmsLoginActivity.this).save("token", mUserInfo.getToken());
                    SpUtils.getInstance(SmsLoginActivity.this).save("nickName", mUserInfo.getNickName());
                    SpUtils.getInstance(SmsLoginActivity.this).save("mobile", mUserInfo.getMobile());
                    // Result code 100 marks a successful login, as distinct from 101 on the back
                    // path.
                    setResult(100);
                    finish();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };
    private TimeCount mTimeCount;
    /**
     * Both stay null until a code request succeeds. mobilee holds the number the server sent back,
     * not whatever is currently in the field.
     */
    private String msgNum, mobilee;
    /**
     * Receives the reply to the code request. It never touches the progress dialog, because
     * getMobileCode does not show it.
     */
    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                Log.e(TAG, "response: " + response);
                UserInfo mUserInfo = Resolve.getInstance().getResolveShort(response, SmsLoginActivity.this);
                // msgNum and mobilee are replaced only on success, so a failed later request keeps
                // the values from an earlier success.
                if (mUserInfo.getResult().equals("success")) {
                    msgNum = mUserInfo.getMsgNum();
                    mobilee = mUserInfo.getMobile();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };
    /**
     * Handles the user-name login reply the same way SmsloginHandler does: dismiss the dialog,
     * parse, show msg, and on success save userId, token, nickName and mobile, then finish with
     * 100.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCustomProgressDialog.dismiss();
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                Log.e(TAG, "login response received");
                UserInfo mUserInfo = Resolve.getInstance().getResolveLogin(response);
                T.showShort(SmsLoginActivity.this, mUserInfo.getMsg());
                if (mUserInfo.getResult().equals("success")) {
                    SpUtils.getInstance(SmsLoginActivity.this).save("userId", mUserInfo.getUserId());
                    SpUtils.getInstance(SmsLoginActivity.this).save("token", mUserInfo.getToken());
                    SpUtils.getInstance(SmsLoginActivity.this).save("nickName", mUserInfo.getNickName());
                    SpUtils.getInstance(SmsLoginActivity.this).save("mobile", mUserInfo.getMobile());
                    setResult(100);
                    finish();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smslogin);
        ButterKnife.bind(this);
        //Push
        PushAgent.getInstance(this).onAppStart();
        // Starts disabled because both fields start empty; only the watcher below can enable it.
        mTvLogin.setEnabled(false);
        // 60000 ms in 1000 ms steps gives the 60-second resend lock shown on tv_get_code.
        mTimeCount = new TimeCount(60000, 1000);// 构造CountDownTimer对象
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the login button on every edit of the code or the mobile field.
                Log.e(TAG, "onTextChanged: " + isLogin);
                // User-name mode: any non-empty pair enables login, for example "a" and "b".
                if (isLogin == true) {
                    if (isComplete()) {
                        mTvLogin.setEnabled(true);
                        mTvLogin.setTextColor(getResources().getColor(R.color.greenStd));
                        mTvLogin.setBackground(getResources().getDrawable(R.drawable.login_select));
                    } else {
                        mTvLogin.setTextColor(getResources().getColor(R.color.grayStd));
                        mTvLogin.setBackground(getResources().getDrawable(R.drawable.selected_login));
                        mTvLogin.setEnabled(false);
                    }
                } else {
                    // SMS mode: the number must pass Utils.isPhoneNum and the code must be exactly
                    // 4 characters, so "123" keeps the button off and "1234" turns it on.
                    if (isMobile(mEdtMobile.getText().toString()) && mEdtCode.getText().toString().length() == 4) {
                        mTvLogin.setEnabled(true);
                        mTvLogin.setTextColor(getResources().getColor(R.color.greenStd));
                        mTvLogin.setBackground(getResources().getDrawable(R.drawable.login_select));
                    } else {
                        mTvLogin.setTextColor(getResources().getColor(R.color.grayStd));
                        mTvLogin.setBackground(getResources().getDrawable(R.drawable.selected_login));
                        mTvLogin.setEnabled(false);
                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // One watcher serves both fields, so a change to either one re-checks the pair as a whole.
        mEdtMobile.addTextChangedListener(watcher);
        mEdtCode.addTextChangedListener(watcher);
        // Builds the progress dialog before any click can start a request that shows it.
        initView();
    }

    private void initView() {
        // The back key can dismiss it, but a touch outside cannot.
        mCustomProgressDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * True when both fields hold at least one character; TextUtils.isEmpty only checks length, so
     * spaces count as content.
     */
    public boolean isComplete() {
        if (!TextUtils.isEmpty(mEdtCode.getText().toString()) && !TextUtils.isEmpty(mEdtMobile.getText().toString())) {
            return true;
        }
        return false;
    }

    public boolean isMobile(String mobile) {
        return Utils.isPhoneNum(mobile);
    }

    @OnClick({R.id.tv_login, R.id.image_back, R.id.tv_get_code, R.id.tv_username_login, R.id.tv_resetmobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // The progress dialog is shown only when a request starts, so not when there is no
                // network, nor in SMS mode when mobilee is empty.
                if (isLogin == true) {
                    onloginClick(mEdtMobile.getText().toString(), mEdtCode.getText().toString());
                } else {
                    // The request sends the number the server echoed with the code, plus its
                    // msgNum, so editing the mobile field after requesting a code does not change
                    // what is sent.
                    if (!TextUtils.isEmpty(mobilee))
                        onSmsloginClick(mobilee, mEdtCode.getText().toString(), msgNum);
                }
                break;
            case R.id.image_back:
                // Result 101 marks leaving without a login.
                setResult(101);
                finish();
                break;
            case R.id.tv_get_code:
                String mobile = mEdtMobile.getText().toString();
                Log.e(TAG, "onClick: " + mobile);
                // The check runs before anything is sent, so an invalid number starts neither the
                // countdown nor a request.
                if (isMobile(mobile)) {
                    // The countdown starts when the request is sent, so a failed request still
                    // locks the button for 60 s.
                    getMobileCode(mobile);
                } else {
                    T.showShort(SmsLoginActivity.this, "输入的手机号码不合法");
                }
                break;
            case R.id.tv_username_login:
                // Switching from user-name mode back to SMS mode: the resend button returns, the
                // mobile field is limited to 11 characters and the code to 4, and both fields are
                // cleared.
                if (isLogin == true) {
                    mTvUsernameLogin.setText(getResources().getString(R.string.username_login));
                    mIvUserInfo.setImageResource(R.mipmap.mobile);
                    mImageBack.setImageResource(R.mipmap.exit);
                    mIvLock.setImageResource(R.mipmap.lock);
                    mTvResetmobile.setText(getResources().getString(R.string.reset_mobile));
                    mTvGetCode.setVisibility(View.VISIBLE);
                    mEdtCode.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(4)
                    });
                    mEdtMobile.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(11)
                    });
                    mEdtCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEdtMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
                    mEdtCode.setHint(getResources().getString(R.string.codes));
                    mEdtMobile.setHint(getResources().getString(R.string.mobile));
                    // Clearing fires the watcher while isLogin still holds the old mode; with both
                    // fields empty, either rule disables login.
                    mEdtMobile.setText("");
                    mEdtCode.setText("");
                } else {
                    // Switching from SMS mode to user-name mode: the resend button is hidden, both
                    // fields are widened to 20 characters and the second field takes password
                    // input.
                    mTvUsernameLogin.setText(getResources().getString(R.string.phone_verification_code));
                    mIvUserInfo.setImageResource(R.mipmap.user);
                    mImageBack.setImageResource(R.mipmap.exit);
                    mIvLock.setImageResource(R.mipmap.lock);
                    mTvResetmobile.setText(getResources().getString(R.string.forget_pwd));
                    mTvGetCode.setVisibility(View.GONE);
                    mEdtCode.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(20)
                    });
                    mEdtMobile.setFilters(new InputFilter[]{
                            new InputFilter.LengthFilter(20)
                    });
                    mEdtCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mEdtMobile.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                    mEdtCode.setHint(getResources().getString(R.string.pwd));
                    mEdtMobile.setHint(getResources().getString(R.string.user_name));
                    mEdtMobile.setText("");
                    mEdtCode.setText("");
                }
                // Toggles the mode, so the next click on this link takes the other branch.
                isLogin = isLogin ? false : true;
                break;
            case R.id.tv_resetmobile:
                Log.e(TAG, "isLogin: " + isLogin);
                // In user-name mode the link opens password reset with request code 0; in SMS mode
                // it opens mobile reset without asking for a result.
                if (isLogin == true) {
                    startActivityForResult(new Intent(SmsLoginActivity.this, ResetPwdActivity.class), 0);
                } else {
                    startActivity(new Intent(SmsLoginActivity.this, ResetMobileActivity.class));
                }
                break;
        }
    }


    /**
     * Puts mobile, checkCode and msgNum under a "user" key, builds the JSON body, shows the dialog
     * and posts the request on a new thread, with the reply going to SmsloginHandler. Without a
     * network only a message is shown and nothing is sent.
     */
    public void onSmsloginClick(String mobile, String code, String msgNum) {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            params.put("checkCode", code);
            params.put("msgNum", msgNum);
            HashMap<String, HashMap<String, String>> paramss = new HashMap<>();
            paramss.put("user", params);
            final String _json = HttpUtil.params_json(paramss);
            mCustomProgressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The worker thread only sends; all UI work waits for the handler on the main
                    // thread.
                    HttpConnect httpConnect = new HttpConnect("https://app.login-host.example/app", _json, OkHttpHead.getInstance().setSayogiHeaders("UserLoginForApp", SmsLoginActivity.this), SmsloginHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Requests an SMS code for the number, with the reply going to codeHandler. No progress dialog
     * is shown for this request.
     */
    public void getMobileCode(String mobile) {
        if (NetWorkUtils.isConnected(this)) {
            final String _json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsMobile(mobile));
            mTimeCount.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.login-host.example/app", _json, OkHttpHead.getInstance().setConsoleHeaders("UserLoginCheckByMobile", SmsLoginActivity.this), codeHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * User-name login: builds the params from name and password through OkHttpHead, shows the
     * dialog and posts on a new thread, with the reply going to loginHandler. It names a different
     * service than the SMS path.
     */
    public void onloginClick(String name, String pwd) {
        if (NetWorkUtils.isConnected(this)) {
            final String _json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsLogin(name, pwd));
            mCustomProgressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.login-host.example/app", _json, OkHttpHead.getInstance().setSayogiHeaders("UserLoginByLoginNameForApp", SmsLoginActivity.this), loginHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer write to tv_get_code after the
        // screen is gone.
        mTimeCount.cancel();
    }

    /**
     * Drives the resend button: each tick disables it and shows a seconds label, and the finish
     * re-enables it with the resend text. It is an inner class so it can reach the activity's
     * views and resources.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvGetCode.setEnabled(true);
            //设置按钮显示文字
            mTvGetCode.setText(getResources().getString(R.string.resetcode));
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Whole seconds come from integer division, for example 42300 ms left shows 42.
            // Disabling on every tick keeps the button locked for the whole run.
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒");
            mTvGetCode.setEnabled(false);
        }

    }
}
