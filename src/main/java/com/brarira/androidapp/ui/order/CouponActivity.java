/*
 * Shows the coupons handed over by the caller as a JSON array string and returns the one the user
 * taps. onCreate sets the layout and binds the views, then runs initData. initData turns each
 * array element into a string map, gives the list to a CouponAdapter and installs an item
 * listener. Tapping a row sends the chosen coupon back with result code 103 and closes the screen;
 * the back button closes it without setting a result.
 */
package com.brarira.androidapp.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券活动页
 * 根据订单中提供的优惠券显示,用户可选其中一个
 */
public class CouponActivity extends Activity{
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.listview)
    ListView listview;

    /**
     * couponList holds one map per array element, in array order, so a list position indexes it
     * directly.
     */
    String couponListStr;
    ArrayList<HashMap<String,String>> couponList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // Must follow setContentView, since binding looks the views up in the inflated layout, and
        // initData needs listview to be set.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        initData();
    }

    private void initData(){
        couponListStr = getIntent().getStringExtra("couponListStr");
        try {
            // A missing key in any element throws JSONException, which skips the adapter and
            // listener setup, so the list shows no rows.
            JSONArray jsonArray = new JSONArray(couponListStr);
            for (int i=0;i<jsonArray.length();i++){
                JSONObject coupon = jsonArray.getJSONObject(i);
                HashMap<String,String> map = new HashMap<>();
                map.put("endDate",coupon.getString("endDate"));
                map.put("amount",coupon.getString("amount"));
                map.put("name",coupon.getString("name"));
                map.put("ucId",coupon.getString("ucId"));
                map.put("consumeType",coupon.getString("consumeType"));
                map.put("minAmount",coupon.getString("minAmount"));
                couponList.add(map);
            }
            CouponAdapter adapter = new CouponAdapter(this,couponList,listview);
            listview.setAdapter(adapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    intent.putExtra("ucId",couponList.get(position).get("ucId"));
                    intent.putExtra("couponName",couponList.get(position).get("name"));
                    intent.putExtra("consumeType",couponList.get(position).get("consumeType"));
                    intent.putExtra("couponAmount",couponList.get(position).get("amount"));
                    // The caller reads ucId, couponName, consumeType and couponAmount under result
                    // code 103.
                    setResult(103,intent);
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
