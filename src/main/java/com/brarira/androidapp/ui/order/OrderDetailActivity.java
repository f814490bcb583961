/*
 * Shows an existing order fetched from the server and sends the user on to payment. onCreate reads
 * the order id, the amount to pay and the product name from the launching intent, and it opens
 * PayChoiceActivity at once when that amount is not zero. Every onResume calls initData, which
 * posts the order id from a background thread. getOrderDetailHandler then receives the reply on
 * the main thread and either fills the shop, order, coupon and status views or asks the user to
 * log in. The create-order button opens the pay screen again with the same extras.
 */
package com.brarira.androidapp.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.umeng.message.PushAgent;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已经创建好的订单，在此展示
 */
public class OrderDetailActivity extends Activity{

    private static final String TAG = "OrderDetailActivity";
    String orderId;
    String factPay;
    String productName;
    /**
     * Starts empty so that the button handler still passes a non-null balance when the intent
     * carried none.
     */
    String balance = "";

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;

    @Bind(R.id.tv_order_status)
    TextView tvOrderStatus;

    @Bind(R.id.tv_order_id)
    TextView tvOrderId;

    @Bind(R.id.tv_shop_name)
    TextView tvShopName;

    @Bind(R.id.tv_shop_manager)
    TextView tvShopManager;

    @Bind(R.id.tv_shop_tel)
    TextView tvShopTel;

    @Bind(R.id.tv_time)
    TextView tvTime;

    @Bind(R.id.tv_product_name)
    TextView tvProductName;

    @Bind(R.id.tv_car_number)
    TextView tvCarNumber;

    @Bind(R.id.rl_car)
    RelativeLayout rlCar;

    @Bind(R.id.tv_order_amount)
    TextView tvOrderAmount;

    @Bind(R.id.tv_order_amount_original)
    TextView tvOrderAmountOriginal;

    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;

    @Bind(R.id.rl_coupon)
    RelativeLayout rlCoupon;

    @Bind(R.id.btn_create_order)
    Button btnCreateOrder;

    @Bind(R.id.tv_order_amount_real)
    TextView tvOrderAmountReal;

    @Bind(R.id.rl_pay)
    RelativeLayout rlPay;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must come before the views are used below; ivBack gets its click listener here
        // rather than through an annotation.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        Intent mIntent = getIntent();
        orderId = mIntent.getStringExtra("orderId");
        factPay = mIntent.getStringExtra("factPay");
        productName = mIntent.getStringExtra("productName");

        //若是待支付订单，进行支付跳转
        if (Double.valueOf(factPay)!=0.00){
            Intent intent = new Intent(this,PayChoiceActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("factPay", factPay);
            intent.putExtra("productName", productName);
            // balance is copied over only when the intent carries it, otherwise the empty default
            // remains.
            if (mIntent.getStringExtra("balance")!=null){
                balance = mIntent.getStringExtra("balance");
                intent.putExtra("balance", balance);
            }
            startActivity(intent);
        }

        //(关闭当前页面)
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the pay or login screen closes, so
        // the shown status follows the latest server reply.
        initData();
    }

    /**
     * A Handler built without a looper uses the thread that creates it, here the main thread
     * during activity construction, so handleMessage may update views directly.
     */
    Handler getOrderDetailHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response = msg.obj.toString();
            Log.e(TAG,"response: "+response);
            // The literal text "error" is treated as a network failure; any other text is parsed
            // as JSON.
            if (!response.equals("error")){
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorCode is read before the result check but is used only when result is
                    // not success.
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    if ("success".equals(jsonObject.getString("result"))){

                        JSONObject obj = jsonObject.getJSONObject("obj");

                        //商户信息
                        tvShopName.setText(obj.getString("_providerId"));
                        tvShopManager.setText(obj.getString("shopLinkMan"));
                        tvShopTel.setText(obj.getString("shopLinkPhone"));

                        //订单信息
                        tvProductName.setText(obj.getString("itemDescription"));//订单名称
                        tvOrderAmount.setText("¥ "+obj.getString("total"));//订单原价
                        tvOrderAmountOriginal.setText("¥ "+obj.getString("factTotal"));//订单总价
                        tvOrderId.setText(obj.getString("codeNum"));//订单编号
                        // optString gives an empty string instead of throwing when the order has
                        // no car id.
                        tvCarNumber.setText(obj.optString("_carId"));//车牌号
                        tvOrderAmountReal.setText("合计：￥"+obj.getString("factTotal"));
                        tvTime.setText(obj.getString("orderTime"));

                        //优惠券信息
                        if (Utils.notNullOrEmpty(jsonObject.optString("usecoupon"))){
                            JSONObject coupon = jsonObject.optJSONObject("usecoupon");
                            tvCouponName.setText(coupon.getString("_couponId"));//优惠券名称
                        }else {
                            tvCouponName.setText("未使用优惠券");
                        }

                        String status = obj.getString("status");
                        // Status 0 gets the gray badge and keeps the pay bar; any other status
                        // turns the badge green and hides the pay bar, so a status of "2" shows
                        // its _status text in green with no pay button.
                        switch (status){
                            case "0":
                                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.darkGrayStd));
                                tvOrderStatus.setText(obj.getString("_status"));
                                break;
                            default:
                                tvOrderStatus.setBackgroundColor(getResources().getColor(R.color.greenStd));
                                tvOrderStatus.setText(obj.getString("_status"));
                                rlPay.setVisibility(View.GONE);
                                break;
                        }

                    } else if (errorCode <= 20 && errorCode != 0){
                        //请先登录
                        new AlertDialog.Builder(OrderDetailActivity.this)
                                .setTitle("提示")
                                .setMessage("请先登录")
                                .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Login opens on top of this screen, so coming back runs
                                        // onResume and fetches the order again.
                                        startActivity(new Intent(OrderDetailActivity.this,SmsLoginActivity.class));
                                    }
                                })
                                .setNegativeButton("取消",new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                T.showShort(OrderDetailActivity.this,"请检查网络设置");
            }
        }
    };

    private void initData(){
        // With no network nothing is requested, and the views keep whatever text they already
        // showed.
        if (NetWorkUtils.isConnected(this)) {
            final HashMap<String, String> params = new HashMap<>();
            params.put("id", orderId);
            // The parameters are built and serialized on the main thread; the worker thread only
            // sends the prepared body.
            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.shop.example/app", _json,
                            OkHttpHead.getInstance().setPowerShopHeaders("UserOrderInfoNew", OrderDetailActivity.this),
                            getOrderDetailHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(OrderDetailActivity.this, "请检查网络");
        }
    }

    /**
     * 跳转去往支付选择页
     */

    @OnClick(R.id.btn_create_order)
    public void onClick() {
        // Sends the same extras as onCreate, except that balance is always included, empty when
        // the launching intent had none.
        Intent intent = new Intent(this,PayChoiceActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("factPay", factPay);
        intent.putExtra("productName", productName);
        intent.putExtra("balance", balance);
        startActivity(intent);
    }
}
