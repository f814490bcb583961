/*
 * Lets the user ask the backend to change the account's mobile number by entering an email
 * address. onCreate binds the views and keeps the send button disabled until the text watcher sees
 * a valid email. A tap on send checks the text again and calls getMobileCode, which builds a JSON
 * body and posts it from a new thread. The reply comes back through codeHandler on the main
 * thread. A "success" result closes the screen, and the literal "error" string shows a network
 * message.
 */
package com.brarira.androidapp.ui.login;

import android.app.Activity;
import android.os.Bundle;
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
import com.umeng.message.PushAgent;

public class ResetMobileActivity extends Activity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.edt_email)
    EditText mEdtEmail;
    @Bind(R.id.tv_send_email)
    TextView mTvSendEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_mobile);
        // ButterKnife.bind must come after setContentView so the views exist; the bound fields
        // stay null until it runs.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        mTvTitle.setText(getResources().getString(R.string.reset_mobile));
        // The field starts empty, so the button starts disabled; the watcher below is the only
        // code that enables it.
        mTvSendEmail.setEnabled(false);

        mEdtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the whole current text on every change, not just the changed part in s.
                // Enabled state, text colour and background switch together, so the button's look
                // matches whether tapping it does anything.
                if (isEmail(mEdtEmail.getText().toString())) {
                    mTvSendEmail.setEnabled(true);
                    mTvSendEmail.setTextColor(getResources().getColor(R.color.greenStd));
                    mTvSendEmail.setBackground(getResources().getDrawable(R.drawable.select_login));
                } else {
                    mTvSendEmail.setEnabled(false);
                    mTvSendEmail.setTextColor(getResources().getColor(R.color.grayStd));
                    mTvSendEmail.setBackground(getResources().getDrawable(R.drawable.selected_login));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Null or empty text returns false before Utils.isEmail is called.
     */
    public boolean isEmail(String string) {
        return !TextUtils.isEmpty(string) && Utils.isEmail(string);
    }


    @OnClick({R.id.tv_send_email, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_send_email:
                // The address is checked again at click time rather than relying on the button's
                // enabled state.
                if (isEmail(mEdtEmail.getText().toString())) {
                    getMobileCode(mEdtEmail.getText().toString());
                }
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity, the
     * main thread. Replies from HttpConnect, which receives this handler, are therefore handled
     * where finish and toasts may run.
     */
    Handler codeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            String codeResult = msg.obj.toString();
            // Any reply other than the literal "error" is parsed as a server answer. Only a
            // "success" result closes the screen; other results leave it open with no message.
            if (!codeResult.equals("error")) {
                Log.e("TAG", "response: " + codeResult);
                UserInfo mUserInfo = Resolve.getInstance().getResolvesave(codeResult, ResetMobileActivity.this);
                if (mUserInfo.getResult().equals("success")) {
                    finish();
                }
            } else {
                T.showShort(MyApplication.getAppContext(),
                        ResetMobileActivity.this.getResources().getString(R.string.networksettings));
            }
        }
    };

    public void getMobileCode(String email) {
        // With no connection, no thread is started and no request is sent.
        if (NetWorkUtils.isConnected(ResetMobileActivity.this)) {
            // The body is built on the calling thread and held in a final local so the Runnable
            // can capture it.
            final String json = HttpUtil.params2_json(OkHttpHead.getInstance().getParamsEamil(email));

            // The post runs on a separate thread because Android forbids network calls on the main
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The headers are built with the "UserChangeMobileByMailUrl" name, and
                    // codeHandler is handed over to receive the reply.
                    HttpConnect httpCodeConnect = new HttpConnect("http://backend.example/app",
                            json, OkHttpHead.getInstance().setConsoleHeaders("UserChangeMobileByMailUrl",
                            ResetMobileActivity.this), codeHandler);
                    httpCodeConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(ResetMobileActivity.this, getResources().getString(R.string.notsettings));
        }
    }
}
