/*
 * Signs a user in with a user name and password. onCreate binds the views, disables the login
 * button and watches both inputs, so the button is enabled only while neither is empty. A login
 * tap sends the credentials on a new thread. loginHandler shows the server's message and, on
 * success, saves the user id, token, nickname and mobile, then finishes with result 100. The other
 * two links open SMS login, which replaces this screen, or password reset, which is started for a
 * result.
 */
package com.brarira.androidapp.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.UserInfo;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.Resolve;
import com.brarira.androidapp.utils.SpUtils;
import com.brarira.androidapp.utils.T;
import com.umeng.message.PushAgent;

public class LoginActivity extends Activity {
    private static final String TAG = LoginActivity.class.getSimpleName();

    @Bind(R.id.edt_username)
    EditText mEdtUsername;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.tv_forgetpwd)
    TextView mTvForgetpwd;
    @Bind(R.id.tv_mobile_code_login)
    TextView mTvMobileCodeLogin;
    @Bind(R.id.llayout_code)
    LinearLayout mLlayoutCode;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.tv_login)
    TextView mTvLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usernamelogin);
        ButterKnife.bind(this);
        // The push agent is told of an app start each time this screen is created.
        PushAgent.getInstance(this).onAppStart();
        // The watcher fires only on text changes, so the starting state has to be set here.
        mTvLogin.setEnabled(false);
        // Both fields re-check the form with the same watcher, whichever is typed last.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (isComplete()) {
                    mTvLogin.setEnabled(true);
                    mTvLogin.setTextColor(getResources().getColor(R.color.greenStd));
                    mTvLogin.setBackground(getResources().getDrawable(R.drawable.login_select));
                } else {
                    mTvLogin.setEnabled(false);
                    mTvLogin.setTextColor(getResources().getColor(R.color.grayStd));
                    mTvLogin.setBackground(getResources().getDrawable(R.drawable.selected_login));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEdtUsername.addTextChangedListener(watcher);
        mEdtPwd.addTextChangedListener(watcher);
    }

    /**
     * Only emptiness is checked, so a single space counts as filled.
     */
    public boolean isComplete() {
        return !TextUtils.isEmpty(mEdtUsername.getText().toString()) && !TextUtils.isEmpty(mEdtPwd.getText().toString());
    }

    @OnClick({R.id.tv_login, R.id.tv_mobile_code_login, R.id.tv_forgetpwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                // Both fields are read at tap time and sent as typed, without trimming.
                onloginClick(mEdtUsername.getText().toString(), mEdtPwd.getText().toString());
                break;
            case R.id.tv_mobile_code_login:
                startActivity(new Intent(LoginActivity.this, SmsLoginActivity.class));
                finish();
                break;
            case R.id.tv_forgetpwd:
                // Unlike SMS login, this keeps the login screen on the stack, using request code
                // 0.
                startActivityForResult(new Intent(LoginActivity.this, ResetPwdActivity.class), 0);
                break;
        }
    }

    public void onbackClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                setResult(101);
                finish();
                break;
        }
    }

    /**
     * Without a connection this only shows a toast. Otherwise the JSON is built on the calling
     * thread, and a new thread posts it under the "UserLoginByLoginNameForApp" headers, with
     * loginHandler receiving the reply.
     */
    public void onloginClick(String userName, String userPass) {
        if (NetWorkUtils.isConnected(LoginActivity.this)) {
            final String _json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsLogin(userName, userPass));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.example/app",
                            _json,
                            OkHttpHead.getInstance().setSayogiHeaders("UserLoginByLoginNameForApp", LoginActivity.this),
                            loginHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(LoginActivity.this, "请检查网络");
        }
    }

    /**
     * Every reply is parsed with getResolveLogin and its message is shown, whatever the result;
     * only "success" stores the session and closes the screen.
     */
    Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            UserInfo mUserInfo = Resolve.getInstance().getResolveLogin(response);
            T.showShort(LoginActivity.this, mUserInfo.getMsg());
            if (mUserInfo.getResult().equals("success")) {
                //数据存在本地SharePreferences中
                SpUtils.getInstance(LoginActivity.this).save("userId", mUserInfo.getUserId());
                SpUtils.getInstance(LoginActivity.this).save("token", mUserInfo.getToken());
                SpUtils.getInstance(LoginActivity.this).save("nickName", mUserInfo.getNickName());
                SpUtils.getInstance(LoginActivity.this).save("mobile", mUserInfo.getMobile());
                // Result 100 is set after all four values are saved. On any other result the
                // activity stays open for another try.
                setResult(100);
                finish();
            }
        }
    };
}
