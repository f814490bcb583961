/*
 * Runs a password reset by email in two server calls. The first sends the email address and stores
 * the msgNum returned in the reply. The second sends the code, email, that msgNum and the new
 * password, and on success finishes the activity. Each call builds its JSON on the calling thread
 * and posts it with HttpConnect on a new thread. The reply comes back to a Handler that parses it
 * with Resolve. A shared TextWatcher enables the reset button only when the email is valid and
 * every field is filled. A 60-second TimeCount keeps the get-code label disabled and counting
 * down.
 */
package com.brarira.androidapp.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.UserInfo;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.Resolve;
import com.brarira.androidapp.utils.Utils;

public class FragmentEmail extends Fragment {
    private final static String TAG = FragmentEmail.class.getSimpleName();
    @Bind(R.id.edt_email)
    EditText mEdtEmail;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.tv_get_code)
    TextView mTvGetCode;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.edt_new_pwd)
    EditText mEdtNewPwd;
    @Bind(R.id.btn_reset)
    Button mBtnReset;
    /**
     * Created in onActivityCreated and cancelled in onDestroyView.
     */
    private TimeCount mTimeCount;
    /**
     * Null until a get-code reply succeeds, so a reset sent before that passes null.
     */
    private String msgNum;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_email, container, false);
        // Binding must happen here, because onActivityCreated uses the bound fields right after.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts disabled because every field is empty at first.
        mBtnReset.setEnabled(false);
        // 60000 ms total with 1000 ms ticks, so the label counts down in whole seconds.
        mTimeCount = new TimeCount(60000, 1000);
        // Every field is watched, so the reset button updates whichever field changes last.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The CharSequence is ignored and all four fields are checked again on every edit.
                if (isComplete(mEdtEmail.getText().toString())) {
                    mBtnReset.setEnabled(true);
                    // Green text with one drawable marks the enabled state; the else branch uses
                    // gray text with another drawable.
                    mBtnReset.setTextColor(getResources().getColor(R.color.greenStd));
                    mBtnReset.setBackground(getResources().getDrawable(R.drawable.login_select));
                } else {
                    mBtnReset.setEnabled(false);
                    mBtnReset.setTextColor(getResources().getColor(R.color.grayStd));
                    mBtnReset.setBackground(getResources().getDrawable(R.drawable.selected_login));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mEdtEmail.addTextChangedListener(watcher);
        mEdtCode.addTextChangedListener(watcher);
        mEdtPwd.addTextChangedListener(watcher);
        mEdtNewPwd.addTextChangedListener(watcher);
    }

    public boolean isEmail(String email) {
        // The empty check runs first, so Utils.isEmail only sees non-empty input.
        return !TextUtils.isEmpty(email) && Utils.isEmail(email);
    }

    public boolean isComplete(String email) {
        // This does not compare the two passwords; onClick does that.
        return isEmail(email) && !TextUtils.isEmpty(mEdtCode.getText().toString()) &&
                !TextUtils.isEmpty(mEdtPwd.getText().toString()) && !TextUtils.isEmpty(mEdtNewPwd.getText().toString());
    }

    @OnClick({R.id.tv_get_code, R.id.btn_reset})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (isEmail(mEdtEmail.getText().toString())) {
                    // The countdown starts when the request is sent, so the button stays locked even
                    // if sending fails.
                    getEmailCode(mEdtEmail.getText().toString());
                } else {
                    Toast.makeText(getActivity(), "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reset:
                String pwd = mEdtPwd.getText().toString();
                String pwdNew = mEdtNewPwd.getText().toString();
                // Checked again here because the click can arrive before the watcher runs again.
                if (isComplete(mEdtEmail.getText().toString())) {
                    // An exact string comparison, so "abc" and "abc " count as different.
                    if (pwd.equals(pwdNew)) {
                        Reset(mEdtCode.getText().toString(), mEdtEmail.getText().toString(), msgNum, pwd);
                    } else {
                        com.brarira.androidapp.utils.T.showShort(getActivity(), "两次密码不一致,请重新输入");
                    }
                }
                break;
        }
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment.
     */
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the view is destroyed, getView is null and the reply is dropped.
            if (getView() == null) return;
            String response = msg.obj.toString();
            // The string "error" is handled as a network failure; any other reply is parsed.
            if (response.equals("error")) {
                com.brarira.androidapp.utils.T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            } else {
                UserInfo mUserInfo = Resolve.getInstance().getResolvesave(response, getActivity());
                if (mUserInfo.getResult().equals("success")) {
                    // Result code 400 tells the calling activity the reset succeeded before it
                    // closes.
                    getActivity().setResult(400);
                    getActivity().finish();
                }
            }
        }
    };

    public void Reset(final String code, final String email, final String msgNum, final String pwd) {
        if (NetWorkUtils.isConnected(getActivity())) {
            // The JSON is built before the thread starts, so the worker reads only final locals.
            final String _json = HttpUtil.params_json(OkHttpHead.getInstance().getParamsEmailPwd(code, email, msgNum, pwd));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://api.example/app", _json,
                            OkHttpHead.getInstance().setConsoleHeaders("UserResetPwd", getActivity()), resetHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            com.brarira.androidapp.utils.T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    /**
     * On success it only stores msgNum and touches no views, so only the failure branch checks
     * getView.
     */
    Handler emailHadler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                Log.e("TAG", "response: " + response);
                UserInfo mUserInfo = Resolve.getInstance().getResolveShort(response, getActivity());
                if (mUserInfo.getResult().equals("success")) {
                    // A later successful reply replaces msgNum, so a reset uses the newest code
                    // request.
                    msgNum = mUserInfo.getMsgNum();
                    Log.e(TAG, "response: " + msgNum);
                }
            } else if (getView() != null) {
                com.brarira.androidapp.utils.T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };

    public void getEmailCode(String email) {
        if (NetWorkUtils.isConnected(getActivity()) == true) {
            final String _json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsEamil(email));
            // The timer starts only when connected, before the worker thread sends the request.
            mTimeCount.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://api.example/app", _json,
                            OkHttpHead.getInstance().setConsoleHeaders("UserResetPwdByMail", getActivity()), emailHadler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            com.brarira.androidapp.utils.T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so the timer stops here; the handlers may still fire afterwards
        // and skip the views.
        mTimeCount.cancel();
        ButterKnife.unbind(this);
    }

    /**
     * Drives the get-code label from the fragment's fields, so it must be cancelled before the
     * views are unbound.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example 42000 ms left shows "42秒"; the label is disabled again on each tick.
            mTvGetCode.setText((millisUntilFinished / 1000) + "秒");
            mTvGetCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enables the label and restores its text from the resetcode string.
            mTvGetCode.setEnabled(true);
            mTvGetCode.setText(getResources().getString(R.string.resetcode));
        }
    }
}
