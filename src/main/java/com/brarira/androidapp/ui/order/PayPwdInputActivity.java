/*
 * Shows the amount due and a six-cell password grid, and pays the order once six digits are
 * entered. onCreate binds views, attaches the grid listener, reads orderId and factPay from the
 * intent and builds the progress dialog. vipCardPay posts the id and password from a worker thread
 * and shows the dialog; vipHandler dismisses it and acts on the reply. Success returns result 104
 * and closes, a wrong password clears the grid for another try, and nonzero codes up to 20 offer a
 * login screen.
 */
package com.brarira.androidapp.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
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
import com.brarira.androidapp.ui.main.DisplayWebViewActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 *     支付密码输入
 */
public class PayPwdInputActivity extends Activity {

    @Bind(R.id.pswView)
    GridPasswordView gpvNormal;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    /**
     * Spinner covering the request; back can dismiss it but a touch outside cannot, and
     * handleMessage dismisses it on every reply.
     */
    private CustomProgressDialog mDialog;

    String orderId;
    String firstPwd;
    Double factPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_input);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // The listener is attached before the extras are read, so orderId is still null here,
        // which is fine only because no input can arrive during onCreate.
        setPwdChangedListener();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        // A missing factPay extra falls back to 0, so the price label reads "0.0"; an extra of
        // 12.5 reads "12.5".
        factPay = intent.getDoubleExtra("factPay",0);
        tvPrice.setText(""+factPay);
        initView();
    }

    private void initView() {
        // The dialog is built here, after setPwdChangedListener, so it exists by the time the first
        // six-digit entry triggers vipCardPay.
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        tvForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayPwdInputActivity.this, DisplayWebViewActivity.class);
                intent.putExtra("url", "https://www.paystore.example/wap_custom/center/index.html#!/forget_paykey?native");//  交易密码忘记页
                startActivity(intent);
            }
        });
    }

    /**
     * 监听输入支付密码  当密码满6位时 请求网络
     */
    void setPwdChangedListener() {
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // This fires on every change, so a new request goes out each time the text reaches
                // exactly six digits; after a wrong password the grid is cleared, so the next six
                // digits retry.
                if (psw.length() == 6) {
                    firstPwd = psw;
                    vipCardPay();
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

    /**
     * The view binder's debounced listener on tv_cancel calls this. Finishing without setResult
     * leaves the caller with the default canceled result.
     */
    @OnClick({ R.id.tv_cancel})
    public void onClick() {
        finish();
    }
/*    会员卡支付
    ACTION = "VipCardPay"，ID=单据号，PWD=会员支付密码 */
    private void vipCardPay() {
        // Without a connection only a toast appears and the grid keeps its six digits, so the user
        // must delete and retype a digit to retry.
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", orderId);
            params.put("pwd",firstPwd);

            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The action name "VipCardPay" goes in the headers; vipHandler is handed to
                    // the connection, and its handleMessage reads msg.obj as the reply text.
                    HttpConnect httpConnect = new HttpConnect("https://app.paystore.example/app", _json,
                            OkHttpHead.getInstance().setPowerShopHeaders("VipCardPay", PayPwdInputActivity.this), vipHandler);
                    httpConnect.sendPost();
                }
            }).start();
            mDialog.show();
        } else {
            T.showShort(PayPwdInputActivity.this, "请检查网络");
        }
    }

    /**
     * Created with no Looper argument in a field initializer, so it binds to the main thread that
     * constructs the activity and can update views in handleMessage.
     */
    Handler vipHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
            String returnValue = msg.obj.toString();
            // A reply of exactly "error" is treated as a connection failure; anything else must be
            // JSON whose errorCode is a numeric string.
            if (!returnValue.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(returnValue);
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    // Codes are checked in order: 0 pays, 101 is a wrong password, and any other
                    // code up to 20, negatives included, prompts login. For example, 7 opens the
                    // login dialog, while 150 matches no branch and shows nothing.
                    if (errorCode == 0 ){  //  成功
                            T.showShort(PayPwdInputActivity.this, "支付成功");
                        // This is the only place a result is set, so the caller sees 104 in
                        // onActivityResult only after a successful payment.
                        PayPwdInputActivity.this.setResult(104);
                        PayPwdInputActivity.this.finish();
                    }else if (errorCode == 101){ //  密码错误
                        if (gpvNormal != null) gpvNormal.clearPassword();  // 已离开本页时控件已解绑
                        T.showShort(PayPwdInputActivity.this, "密码错误");  // 密码错误
                    }
                    else if (errorCode<=20 && errorCode !=0)  {   //  未登录
                        // The positive button opens SmsLoginActivity without finishing this
                        // screen, which stays below it on the back stack.
                        new AlertDialog.Builder(PayPwdInputActivity.this).setTitle("提示").setMessage("请先登录").setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(PayPwdInputActivity.this, SmsLoginActivity.class);
                                        startActivity(intent);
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
                T.showShort(PayPwdInputActivity.this, "请检查网络设置");
            }
        }
    };
}
