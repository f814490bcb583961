/*
 * Shows an order for confirmation and submits it. On create it reads the order id from the
 * launching intent, posts a detail request on a background thread, and fills in the shop, product,
 * amounts, default car and first coupon from the reply handled by orderDetailHandler on the main
 * thread. The user can pick another car or coupon in child screens; their results come back
 * through onActivityResult, which updates carId, ucId and the payable total. Confirming sends the
 * order, car and optional coupon through modifyOrder, and modifyOrderHandler then opens the shop
 * list with the amount to pay. Both handlers share the progress dialog and treat the literal reply
 * "error" as a network failure.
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
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.umeng.message.PushAgent;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class OrderEnsureActivity extends Activity {

    private final static String TAG = "OrderEnsureActivity";
    /**
     * Shared by both requests: it is shown when a request starts and dismissed first thing in each
     * handler, whatever the reply.
     */
    private CustomProgressDialog mDialog;

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_shop_name)
    TextView tvShopName;
    @Bind(R.id.tv_shop_manager)
    TextView tvShopManager;
    @Bind(R.id.tv_shop_tel)
    TextView tvShopTel;
    @Bind(R.id.tv_product_name)
    TextView tvProductName;
    @Bind(R.id.tv_car_right)
    TextView tvCarRight;
    @Bind(R.id.tv_car_number)
    TextView tvCarNumber;
    @Bind(R.id.rl_car)
    RelativeLayout rlCar;
    @Bind(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @Bind(R.id.tv_order_amount_original)
    TextView tvOrderAmountOriginal;
    @Bind(R.id.tv_coupon_right)
    TextView tvCouponRight;
    @Bind(R.id.tv_coupon_name)
    TextView tvCouponName;
    @Bind(R.id.rl_coupon)
    RelativeLayout rlCoupon;
    @Bind(R.id.tv_order_amount_real)
    TextView tvOrderAmountReal;
    @Bind(R.id.btn_create_order)
    Button btnCreateOrder;
    /**
     * Read from the launching intent, sent with both requests and passed on after a successful
     * submit.
     */
    String orderId;
    /**
     * Order total kept as the server's decimal string, because coupon results recompute the
     * payable amount from it with BigDecimal; the detail reply must set it before a coupon result
     * can be used.
     */
    String total;
    String productName;
    /**
     * Null until a default car is found or one is picked; create-order refuses to go ahead while
     * it is null or empty.
     */
    String carId;
    String plateNum;
    /**
     * Its meaning depends on the coupon's consumeType: it is either subtracted from the total or
     * shown as the total itself.
     */
    String couponAmount;
    String couponName;
    /**
     * Coupon id sent with the submit; it is left out of the request when null or empty.
     */
    String ucId;


    /**
     * The order of steps matters: views must be bound before initData because the reply handler
     * writes into them, and initView must create mDialog before initData calls show on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_ensure);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        orderId = getIntent().getStringExtra("orderId");
        initView();
        initData();
    }

    private void initView() {
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
    }
    /**
     * Created with the activity on the main thread, so replies posted from the worker thread are
     * handled here and can update views. msg.obj carries the raw response body.
     */
    Handler orderDetailHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
            final String response = msg.obj.toString();
            Log.e(TAG, "response: " + response);
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorCode is parsed before result is checked because the failure branch
                    // below needs it.
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    if ("success".equals(jsonObject.getString("result"))) {
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        tvShopName.setText(obj.getString("_providerId"));
                        tvShopManager.setText(obj.getString("shopLinkMan"));
                        tvShopTel.setText(obj.getString("shopLinkPhone"));
                        productName = obj.getString("itemDescription");
                        tvProductName.setText(productName);
                        total = obj.getString("total");
                        tvOrderAmount.setText("¥ " + total);
                        tvOrderAmountOriginal.setText("¥ " + obj.getString("factTotal"));

                        // carList is read from the top-level reply, not from obj. If the key is
                        // absent, a JSONException ends the update in the catch, with the shop and
                        // amount fields already filled.
                        String carListStr = jsonObject.getString("carList");
                        if (Utils.notNullOrEmpty(carListStr)) {
                            JSONArray carList = jsonObject.getJSONArray("carList");
                            // The placeholder text is set first. Any car with isDefault "1"
                            // replaces it, and if several are flagged the last one wins. With no
                            // default car, carId stays null and submitting is blocked.
                            tvCarNumber.setText("未选择车辆");
                            for (int i = 0; i < carList.length(); i++) {
                                JSONObject car = carList.getJSONObject(i);
                                if ("1".equals(car.getString("isDefault"))) {
                                    carId = car.getString("carId");
                                    plateNum = car.getString("plateNum");
                                    tvCarNumber.setText(plateNum);
                                }
                            }

                        }
                        // The first coupon is applied automatically. The whole array string is
                        // kept so the coupon screen can list every coupon.
                        final String couponListStr = obj.getString("couponList");
                        if (Utils.notNullOrEmpty(couponListStr) && obj.getJSONArray("couponList").length() > 0) {
                            JSONArray couponList = obj.getJSONArray("couponList");
                            JSONObject coupon = couponList.getJSONObject(0);
                            tvCouponName.setText(coupon.getString("name"));
                            ucId = coupon.getString("ucId");
                            couponAmount = coupon.getString("amount");//优惠券优惠金额
                            String consumeType = coupon.getString("consumeType");
                            //不为空 点击进入优惠券选择页面
                            rlCoupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("couponListStr", couponListStr);
                                    intent.setClass(OrderEnsureActivity.this, CouponActivity.class);
                                    startActivityForResult(intent, 0);
                                }
                            });
                            // consumeType chooses how the payable total is shown. "0" subtracts
                            // the coupon from the total with a floor of zero: total "100.00" minus
                            // "30" shows 70.00, while minus "120" gives -20.00 and shows 0. "2"
                            // shows the coupon amount as the total. "1" shows 0. Any other value
                            // leaves the total label unset.
                            if ("0".equals(consumeType)) {
                                BigDecimal t1 = new BigDecimal(total);
                                BigDecimal t2 = new BigDecimal(couponAmount);
                                if (t1.subtract(t2).doubleValue() > 0) {
                                    tvOrderAmountReal.setText("合计：￥" + t1.subtract(t2));
                                } else {
                                    tvOrderAmountReal.setText("合计：￥0");
                                }
                            } else if ("2".equals(consumeType)){
                                tvOrderAmountReal.setText("合计：￥" + couponAmount);
                            } else if ("1".equals(consumeType)){
                                tvOrderAmountReal.setText("合计：￥0");
                            }
                        } else {
                            // With no coupons the payable amount is simply the order total, and
                            // couponAmount is set to "0".
                            couponAmount = "0";
                            tvCouponName.setText("暂无可用优惠券");
                            tvOrderAmountReal.setText("合计：￥" + total);
                        }
                    } else {
                        // Error codes from 1 to 20, and any negative code, count as not logged in
                        // and offer the SMS login screen. A code of 0 or above 20 (for example 21)
                        // shows the server's message instead.
                        if (errorCode <= 20 && errorCode != 0) {//未登录
                            new AlertDialog.Builder(OrderEnsureActivity.this).setTitle("提示")
                                    .setMessage("请先登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(OrderEnsureActivity.this, SmsLoginActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();

                        } else {
                            T.showLong(OrderEnsureActivity.this, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e1) {
                    // JSON errors are only printed; the dialog is already dismissed, so the screen
                    // keeps whatever was filled in so far.
                    e1.printStackTrace();
                }
            } else {
                T.showShort(OrderEnsureActivity.this, "请检查网络设置");
            }
        }
    };
    /**
     * Handles the submit reply on the main thread in the same way as the detail handler. On
     * success it moves to the shop list screen with the order id, the amount actually to pay from
     * factPay, the product name, and the member balance when vipInfo is present.
     */
    Handler modifyOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mDialog.dismiss();
            final String response = msg.obj.toString();
            Log.e(TAG, "response: " + response);
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    if ("success".equals(jsonObject.getString("result"))) {
                        Intent intent = new Intent();
                        String vipInfoStr = jsonObject.getString("vipInfo");
                        if (Utils.notNullOrEmpty(vipInfoStr)) {
                            JSONObject vipInfo = jsonObject.getJSONObject("vipInfo");
                            intent.putExtra("balance", vipInfo.getString("balance"));
                        }
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("factPay", jsonObject.getString("factPay"));
                        intent.putExtra("productName", productName);
                        // CLEAR_TOP means that if the target screen is already in the back stack,
                        // every screen above it, including this one, is finished.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setClass(OrderEnsureActivity.this, ShopListActivity.class);
                        startActivity(intent);
                    } else {
                        // Uses the same login rule as the detail request, but the server message
                        // is shown as a short toast instead of a long one.
                        if (errorCode <= 20 && errorCode != 0) {//未登录
                            new AlertDialog.Builder(OrderEnsureActivity.this).setTitle("提示")
                                    .setMessage("请先登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(OrderEnsureActivity.this, SmsLoginActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                        } else {
                            T.showShort(OrderEnsureActivity.this, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                T.showShort(OrderEnsureActivity.this, "请检查网络设置");
            }
        }
    };


    /**
     * The network check comes first; without a connection no request is made and the views keep
     * their layout defaults. The blocking POST runs on a new thread, and its reply reaches the
     * screen only through orderDetailHandler.
     */
    private void initData() {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", orderId);
            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.shop.example/app", _json, OkHttpHead.getInstance().setPowerShopHeaders("UserOrderInfoNew", OrderEnsureActivity.this), orderDetailHandler);
                    httpConnect.sendPost();
                }
            }).start();
            // Showing the dialog after the thread starts is fine: the reply cannot be handled
            // before this line, because the handler runs on the same main thread that is still
            // executing here.
            mDialog.show();
        } else {
            T.showShort(this, "请检查网络");
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_create_order, R.id.rl_car})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create_order://确认下单
                // A car is required. With carId null or empty, only a hint is shown and no
                // confirmation dialog appears.
                if (!Utils.notNullOrEmpty(carId)) {
                    T.showLong(this, "请选择车辆");
                    return;
                }
                // Submitting needs an explicit confirmation; the negative button just closes the
                // dialog.
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage("确认下单")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                modifyOrder();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();

                break;
            // The chosen car comes back in onActivityResult with result code 102.
            case R.id.rl_car:
                intent.setClass(this, ChooseCarActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Sends the order id and car id, and adds ucId only when a coupon is selected, so an order
     * without a coupon is submitted without that key. The reply goes to modifyOrderHandler.
     */
    private void modifyOrder() {
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("orderId", orderId);
            params.put("carId", carId);
            if (Utils.notNullOrEmpty(ucId)) {
                params.put("ucId", ucId);
            }
            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.shop.example/app", _json, OkHttpHead.getInstance().setPowerShopHeaders("UserOrderPayNew", OrderEnsureActivity.this), modifyOrderHandler);
                    httpConnect.sendPost();

                }
            }).start();
            mDialog.show();
        } else {
            T.showShort(this, "请检查网络");
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode, because both child screens are started with
        // request code 0: 102 means a car came back and 103 a coupon. Any other code, such as a
        // cancelled pick, changes nothing.
        switch (resultCode) {
            case 102://选择车辆
                // carId is replaced even when the extra is absent, but the plate label is updated
                // only when a plate came back.
                carId = data.getStringExtra("carId");
                plateNum = data.getStringExtra("plateNum");
                if (Utils.notNullOrEmpty(plateNum)) {
                    tvCarNumber.setText(plateNum);
                }
                break;
            case 103://选择优惠券
                 ucId = data.getStringExtra("ucId");
                 couponName = data.getStringExtra("couponName");
                 couponAmount = data.getStringExtra("couponAmount");
                String consumeType = data.getStringExtra("consumeType");

                // The coupon values are stored first, and the display changes only when a name is
                // present, using the same consumeType rules as the detail reply. Each
                // recomputation starts again from the original total, so picking one coupon after
                // another never compounds. For example, a total of 50 with a type "0" coupon of 20
                // shows 30.
                if (Utils.notNullOrEmpty(couponName)) {
                    if ("0".equals(consumeType)) {
                        tvCouponName.setText(couponName);
                        BigDecimal t1 = new BigDecimal(total);
                        BigDecimal t2 = new BigDecimal(couponAmount);
                        if (t1.subtract(t2).doubleValue() > 0) {
                            tvOrderAmountReal.setText("合计：￥" + t1.subtract(t2));
                        } else {
                            tvOrderAmountReal.setText("合计：￥0");
                        }
                    }else if ("2".equals(consumeType)){
                        tvCouponName.setText(couponName);
                        tvOrderAmountReal.setText("合计：￥" + couponAmount);
                    }else if ("1".equals(consumeType)){
                        tvCouponName.setText(couponName);
                        tvOrderAmountReal.setText("合计：￥0");
                    }


                }
                break;
        }
    }

}
