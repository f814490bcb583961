/*
 * Shows the services one shop offers in one category, as loaded from the server, and turns the
 * user's choice into an order. Each request is posted on a background thread and handed a Handler
 * created on the main thread. getProductHandler parses the reply into listData and builds the
 * adapter. createOrderHandler opens the order confirmation screen. When priceType is "0" the
 * button orders the selected row; for any other value it starts a QR scan, and onActivityResult
 * reads the order id from the scanned code.
 */
package com.brarira.androidapp.ui.shop;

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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.zxing.integration.android.IntentIntegrator;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.ui.order.OrderEnsureActivity;
import com.brarira.androidapp.ui.shop.adapter.ProductAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.SpUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表：可选择服务
 */
public class ProductListActivity extends Activity {
    private static final String TAG = "ProductListActivity";
    /**
     * Created in initView, shown when a request starts, and dismissed by both handlers and in
     * onDestroy.
     */
    private CustomProgressDialog mCustomProgressDialog;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_create_order)
    Button btnCreateOrder;
    @Bind(R.id.listview)
    ListView listview;
    /**
     * Stays null until a non-empty product list has been parsed; onClick reads null as "nothing to
     * choose yet".
     */
    ProductAdapter productAdapter;
    @Bind(R.id.iv_product_bg)
    ImageView ivProductBg;
    /**
     * Holds one map per product, keyed name, price, status, productId, note and diyNote. A row's
     * position in the list view indexes this list, so the chosen productId is read with
     * listData.get(selectedPosition).
     */
    ArrayList<HashMap<String, String>> listData = new ArrayList<HashMap<String, String>>();
    /**
     * priceType picks the button's action: "0" creates an order from the selected row, and any
     * other value, null included, starts a QR scan.
     */
    String shopId, typeId, productId, priceType;
    /**
     * -1 means no row is selected. It is given to the adapter as the starting selection and
     * refreshed from the adapter on each create-order click.
     */
    int selectedPosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // bind must come after setContentView so that the ids resolve in the inflated layout, and
        // before ivProductBg is used below.
        ButterKnife.bind(this);
        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();

        Intent intent = getIntent();
        String mainImgId = intent.getStringExtra("mainImgId");
        String _mainImgId_fileExtend = intent.getStringExtra("_mainImgId_fileExtend");
        intent.getStringExtra("typeName");
        //进行图片处理
        Glide.with(this).load("http://img.shop-service.example/" + mainImgId + "." + _mainImgId_fileExtend + "@350w_250h_1e_1c_90Q.png").error(R.mipmap.wash).into(ivProductBg);
        // initView has to run first, because initData calls show() on the dialog that initView
        // creates.
        initView();
        initData();
    }

    private void initView() {
        mCustomProgressDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        // The dialog can be closed with the back key but not by a touch outside it.
        mCustomProgressDialog.setCancelable(true);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
    }

    private void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        typeId = intent.getStringExtra("typeId");
        priceType = intent.getStringExtra("priceType");
        // The same "0" test decides the branch in onClick, so the label and the action stay in
        // step.
        if (!"0".equals(priceType)) {
            btnCreateOrder.setText("扫码支付");
        }
        // When offline, no request is sent and productAdapter stays null, so the button can only
        // prompt the user to pick a service.
        if (NetWorkUtils.isConnected(this)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("shopId", shopId);
            params.put("typeId", typeId);
            final String _json = HttpUtil.params2_json(params);
            // The POST runs off the main thread, with the operation named through the headers from
            // OkHttpHead. The reply goes to getProductHandler, which closes the dialog shown
            // below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.shop-service.example/app", _json,
                            OkHttpHead.getInstance().setSCMHeaders("UserGetProductBySort", ProductListActivity.this), getProductHandler);
                    httpConnect.sendPost();
                }
            }).start();
            mCustomProgressDialog.show();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Bound for both ids by the view binder; the switch tells the back image apart from the
     * create-order button.
     */
    @OnClick({R.id.iv_back, R.id.btn_create_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create_order:
                // A null adapter means the list never loaded, so in both price modes the user is
                // only asked to pick a service.
                if (productAdapter == null) {
                    T.showLong(this, "请选择一种服务");
                    break;
                }
                if ("0".equals(priceType)) {
                    // The adapter owns the current selection. For example, picking the third row
                    // yields 2, and listData.get(2) holds that row's productId.
                    selectedPosition = productAdapter.getSelectedPosition();
                    if (selectedPosition == -1) {
                        T.showLong(this, "请选择一种服务");
                        break;
                    }
                    productId = listData.get(selectedPosition).get("productId");
                    createOrder();
                } else {
                    //扫码支付：需要先登录
                    String token = SpUtils.getInstance(this).getString("token", "");
                    if (!Utils.notNullOrEmpty(token)) {
                        new AlertDialog.Builder(this)
                                .setTitle("提示")
                                .setMessage("请先登录")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(new Intent(ProductListActivity.this, SmsLoginActivity.class));
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) { }
                                })
                                .show();
                        return;
                    }
                    // The scan result comes back through onActivityResult. With the orientation
                    // unlocked, the scanner can rotate.
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.setOrientationLocked(false);
                    integrator.initiateScan();
                }
                break;
        }
    }

    /**
     * Sends the chosen productId with the shopId as an order request, using a different header set
     * from the one used for the product list. createOrderHandler receives the reply.
     */
    private void createOrder() {
        if (NetWorkUtils.isConnected(this)) {
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", productId);
            params.put("shopId", shopId);
            final String _json = HttpUtil.params2_json(params);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("https://app.shop-service.example/app", _json,
                            OkHttpHead.getInstance().setPowerShopHeaders("UserMemberProductCreateForOrder", ProductListActivity.this), createOrderHandler);
                    httpConnect.sendPost();
                }
            }).start();
            mCustomProgressDialog.show();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }
    /**
     * msg.obj carries the response body, or the string "error" when the request failed, which only
     * shows a network toast.
     */
    Handler getProductHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The dialog is dismissed first, so it closes on every path below.
            mCustomProgressDialog.dismiss();
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String str_result = jsonObject.getString("result");
                    // A result other than "success" is dropped without any message.
                    if ("success".equals(str_result)) {
                        String str_list = jsonObject.getString("list");
                        // "list" is read as a string to test it for emptiness, then read again as
                        // an array to walk its items.
                        if (Utils.notNullOrEmpty(str_list)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            HashMap<String, String> map = null;
                            JSONObject product = null;
                            for (int i = 0; i < jsonArray.length(); i++) {
                                product = jsonArray.getJSONObject(i);
                                map = new HashMap<String, String>();
                                map.put("name", product.getString("name"));
                                map.put("price", product.getString("price"));
                                // Every row starts with status "0". A product missing any of the
                                // five read keys makes getString throw. The exception is only
                                // logged, so rows added before it stay in listData and no adapter
                                // is set.
                                map.put("status", "0");
                                map.put("productId", product.getString("productId"));
                                map.put("note", product.getString("note"));
                                map.put("diyNote", product.getString("diyNote"));
                                listData.add(map);
                            }
                            // Besides the rows, the adapter gets the list view and priceType;
                            // selectedPosition is its starting selection.
                            productAdapter = new ProductAdapter(ProductListActivity.this, listData, listview, selectedPosition,priceType);
                            listview.setAdapter(productAdapter);
                        } else {
                            T.showLong(ProductListActivity.this, "暂无服务");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };
    /**
     * Follows the same reply contract as getProductHandler: "error" means the request failed, and
     * anything else is parsed as JSON.
     */
    Handler createOrderHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mCustomProgressDialog.dismiss();
            String response = msg.obj.toString();
            Log.e(TAG, "response: " + response);
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorCode is read as a string and parsed before result is checked, so every
                    // reply is expected to carry it.
                    int errorCode = Integer.parseInt(jsonObject.getString("errorCode"));
                    String str_result = jsonObject.getString("result");
                    if ("success".equals(str_result)) {
                        String orderId = jsonObject.getString("orderId");
                        //进入确认界面
                        Intent intent = new Intent(ProductListActivity.this, OrderEnsureActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    } else {
                        // Any non-zero code up to 20, negatives included, is treated as a login
                        // problem. For example, 5 opens the login prompt, while 0 or 21 shows the
                        // server's message.
                        if (errorCode <= 20 && errorCode != 0) {
                            new AlertDialog.Builder(ProductListActivity.this)
                                    .setTitle("提示")
                                    .setMessage("请先登录")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(ProductListActivity.this, SmsLoginActivity.class));
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) { }
                                    })
                                    .show();
                        }else{
                            // optString gives an empty string when "message" is absent, so the
                            // toast can be blank.
                            String message = jsonObject.optString("message");
                            T.showLong(ProductListActivity.this,message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                T.showShort(MyApplication.getAppContext(), getResources().getString(R.string.networksettings));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the dialog in case a request is still pending when the activity goes away.
        mCustomProgressDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode alone, so any activity that returns RESULT_OK here is read as a
        // scan.
        switch (resultCode) {
            case Activity.RESULT_OK:
                IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

                // The parse result above is not used; the scanned text is read straight from the
                // SCAN_RESULT extra.
                String scanResult = data.getStringExtra("SCAN_RESULT");

                try {
                    // The code must hold JSON with an "id" field. For example, {"id":"123"} opens
                    // OrderEnsureActivity with orderId "123", while non-JSON text throws and shows
                    // the unrecognized-code toast.
                    if (Utils.notNullOrEmpty(scanResult)) {
                        JSONObject jsonObject = new JSONObject(scanResult);
                        String orderId = jsonObject.getString("id");
                        //进入确认界面
                        Intent intent = new Intent(this, OrderEnsureActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(this, "无法识别的二维码");
                }
                break;
        }
    }
}
