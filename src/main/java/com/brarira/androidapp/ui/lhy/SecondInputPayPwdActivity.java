/*
 * Collects the payment password a second time and, when it matches the first entry passed in the
 * intent, posts the mobile and password on a background thread. The six-cell grid's change
 * listener drives the flow: a full entry is compared, a match calls setPayPwd, and a mismatch
 * clears the grid for another try. setPwdHandler reads the JSON reply on the main thread. On
 * success it returns RESULT_OK and closes; for certain error codes it offers a login prompt.
 */
package com.brarira.androidapp.ui.lhy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondInputPayPwdActivity extends Activity {
    @Bind(R.id.pswView)
    GridPasswordView gpvNormal;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    private CustomProgressDialog mDialog;
    /**
     * secondPwd holds the second entry. firstPwd and mobile come from the "pwd" and "mobile"
     * extras read in onCreate, and stay null if the caller left them out.
     */
    String secondPwd;
    String firstPwd;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_pay_pwd);
        // Binding must come before setPwdChangedListener, which uses gpvNormal.
        ButterKnife.bind(this);
        setPwdChangedListener();
        Intent intent = getIntent();
        firstPwd = intent.getStringExtra("pwd");
        mobile = intent.getStringExtra("mobile");
        initView();
    }

    private void initView() {
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
    }

    void setPwdChangedListener() {
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Only a full six-character entry is checked, and partial text while typing is
                // ignored. For example, "12345" does nothing, while "123456" equal to firstPwd
                // calls setPayPwd.
                if (psw.length() == 6) {
                    secondPwd = psw;
                    if (secondPwd.equals(firstPwd)) {
                        setPayPwd();
                    } else {
                        T.showShort(SecondInputPayPwdActivity.this, "两次输入的支付密码不一致");
                        // Clearing lets the user retype, and firstPwd is kept so the next full
                        // entry is compared against it again.
                        gpvNormal.clearPassword();
                    }
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        finish();
    }

    private void setPayPwd() {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("mobile", mobile);
            // firstPwd equals secondPwd whenever this runs, since setPayPwd is only called after
            // the match.
            params.put("pwd", firstPwd);
            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.payservice.example/app", _json, OkHttpHead.getInstance().setConsoleHeaders("UserResetPayPwdAfterCheck", SecondInputPayPwdActivity.this), setPwdHandler);
                    httpConnect.sendPost();
                }
            }).start();
            mDialog.show();
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    /**
     * A field created on the main thread, so it is bound to the main looper. msg.obj holds the
     * reply text, and "error" marks a failed request. The dialog is dismissed first so it closes
     * on every outcome.
     */
    Handler setPwdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
            String responseResult = msg.obj.toString();
            if (!responseResult.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    // getString throws JSONException when errorCode or result is missing. The
                    // catch below absorbs it and shows the user nothing.
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    if ("success".equals(jsonObject.getString("result"))) {
                        T.showShort(SecondInputPayPwdActivity.this, "设置成功");
                        SecondInputPayPwdActivity.this.setResult(RESULT_OK);
                        SecondInputPayPwdActivity.this.finish();
                    } else if (errorCode <= 20 && errorCode != 0) {
                        new AlertDialog.Builder(SecondInputPayPwdActivity.this).setTitle("提示").setMessage("请先登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(SecondInputPayPwdActivity.this, SmsLoginActivity.class));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                T.showShort(SecondInputPayPwdActivity.this, "请检查网络设置");
            }
        }
    };
}
