/*
 * Resets a password by phone: the user requests an SMS code, then submits the code, a new password
 * and its confirmation. onActivityCreated disables the submit button and attaches one watcher to
 * all four inputs, so the button is enabled only while isComplete holds. A tap on tv_code sends a
 * code request on a new thread and starts a one-minute countdown on tv_code. codeHandler keeps the
 * msgNum and mobile returned in a successful reply. A tap on btn_update checks that both passwords
 * match and sends them with those stored values; on success resetHandler closes the activity with
 * result 400.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.Resolve;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;

public class FragmentMobile extends Fragment {
    private static final String TAG = FragmentMobile.class.getSimpleName();
    @Bind(R.id.edt_phone)
    EditText mEdtPhone;
    @Bind(R.id.edt_code)
    EditText mEdtCode;
    @Bind(R.id.tv_code)
    TextView mTvCode;
    @Bind(R.id.edt_pwd)
    EditText mEdtPwd;
    @Bind(R.id.edt_pwd_confirm)
    EditText mEdtPwdConfirm;
    @Bind(R.id.btn_update)
    Button mBtnUpdate;

    /**
     * Created in onActivityCreated and cancelled in onDestroyView; it drives tv_code's countdown.
     */
    private TimeCount mTimeCount;
    /**
     * msgNum and mobile are set only by codeHandler from a successful code reply and are passed
     * unchanged to Reset. Until such a reply arrives, both are null.
     */
    private String msgNum;
    private String mobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        // Binding has to happen here, before onActivityCreated reads mBtnUpdate and the edit
        // texts.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mBtnUpdate.setEnabled(false);
        // 60000 ms in total with a tick every 1000 ms gives one update per second for a minute.
        mTimeCount = new TimeCount(60000, 1000);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Every field re-checks the form, so the field filled last sets the button's state.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // isComplete reads all four fields, not only the phone, so an edit to any field
                // re-evaluates the whole form. The color and drawable give the enabled and
                // disabled looks.
                if (isComplete(mEdtPhone.getText().toString())) {
                    mBtnUpdate.setEnabled(true);
                    mBtnUpdate.setTextColor(getResources().getColor(R.color.greenStd));
                    mBtnUpdate.setBackground(getResources().getDrawable(R.drawable.login_select));
                } else {
                    mBtnUpdate.setEnabled(false);
                    mBtnUpdate.setTextColor(getResources().getColor(R.color.grayStd));
                    mBtnUpdate.setBackground(getResources().getDrawable(R.drawable.selected_login));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mEdtPhone.addTextChangedListener(watcher);
        mEdtCode.addTextChangedListener(watcher);
        mEdtPwd.addTextChangedListener(watcher);
        mEdtPwdConfirm.addTextChangedListener(watcher);


    }

    /**
     * The literal string "error" marks a failed request and brings up the network-settings toast.
     * Any other text is parsed, and only a result of "success" ends the activity with result code
     * 400.
     */
    Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getView() == null) return;
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                // A reply that parses but has any other result leaves the screen unchanged and
                // shows no message.
                UserInfo mUserInfo = Resolve.getInstance().getResolveShort(response, getActivity());
                if (mUserInfo.getResult().equals("success")) {
                    getActivity().setResult(400);
                    getActivity().finish();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };

    /**
     * Null or empty text is rejected before Utils.isPhoneNum sees it.
     */
    public boolean isMobile(String phone) {
        return !TextUtils.isEmpty(phone) && Utils.isPhoneNum(phone);
    }

    /**
     * The phone is passed in, while the code and both password fields are read straight from their
     * views. All four must be non-empty and the phone must pass isMobile.
     */
    public boolean isComplete(String phone) {
        return isMobile(phone) && !TextUtils.isEmpty(mEdtCode.getText().toString()) && !TextUtils.isEmpty(mEdtPwd.getText().toString())
                && !TextUtils.isEmpty(mEdtPwdConfirm.getText().toString());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the countdown stops here and a reply that arrives
        // after this point touches no view.
        mTimeCount.cancel();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_code, R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_code:
                if (isMobile(mEdtPhone.getText().toString())) {
                    // The countdown starts when the request is sent, so the button stays locked
                    // for the full minute even if the request fails.
                    getMobileCode(mEdtPhone.getText().toString());
                } else {
                    T.showShort(getActivity(), "请输入正确的手机号");
                }
                break;
            case R.id.btn_update:
                // The two passwords are compared exactly, so a trailing space in only one of them
                // fails the match.
                String pwd = mEdtPwd.getText().toString();
                String repeatPwd = mEdtPwdConfirm.getText().toString();
                // When the form is incomplete the tap does nothing and shows no message.
                if (isComplete(mEdtPhone.getText().toString())) {
                    if (pwd.equals(repeatPwd)) {
                        // The confirmation text is sent as the new password, and here it equals
                        // pwd. mobile and msgNum are the fields from the last code reply, not the
                        // phone field's current text.
                        Reset(mEdtCode.getText().toString(), mobile, msgNum, mEdtPwdConfirm.getText().toString());
                    } else {
                        T.showShort(getActivity(), "密码不一致,请重新输入");
                    }
                }
                break;
        }
    }

    /**
     * Without a connection this only shows a toast. Otherwise the parameters are turned into JSON
     * on the calling thread, and a new thread posts them under the "UserResetPwd" headers, with
     * resetHandler receiving the reply.
     */
    public void Reset(String code, String mobile, String msgNum, String NewPwd) {
        if (NetWorkUtils.isConnected(getActivity())) {
            final String _json = HttpUtil.params_json(OkHttpHead.getInstance().getParamsMobilePwd(code, mobile, msgNum, NewPwd));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.example/app",
                            _json,
                            OkHttpHead.getInstance().setConsoleHeaders("UserResetPwd", getActivity()),
                            resetHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Storing msgNum and mobile touches no view, so getView is checked only before the toast. A
     * reply with any result other than success leaves the earlier msgNum and mobile in place.
     */
    Handler codeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                UserInfo mUserInfo = Resolve.getInstance().getResolveShort(response, getActivity());
                if (mUserInfo.getResult().equals("success")) {
                    msgNum = mUserInfo.getMsgNum();
                    mobile = mUserInfo.getMobile();
                }
            } else if (getView() != null) {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };

    /**
     * The parameter mobile hides the field of the same name; the field changes only when
     * codeHandler handles the reply. The countdown starts only when a connection exists, and
     * before the request thread is launched.
     */
    public void getMobileCode(String mobile) {
        if (NetWorkUtils.isConnected(getActivity())) {
            final String _json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsMobile(mobile));
            mTimeCount.start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.example/app",
                            _json,
                            OkHttpHead.getInstance().setConsoleHeaders("UserResetPwdByMobile", getActivity()),
                            codeHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    /**
     * An inner class, so it can reach the fragment's mTvCode and getResources.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left shows 59 followed by the seconds
            // suffix. tv_code is disabled again on every tick.
            mTvCode.setText((millisUntilFinished / 1000) + "秒");
            mTvCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Once the minute runs out, tv_code is enabled again and shows the resetcode string,
            // so another code can be requested.
            mTvCode.setEnabled(true);
            mTvCode.setText(getResources().getString(R.string.resetcode));
        }
    }
}
