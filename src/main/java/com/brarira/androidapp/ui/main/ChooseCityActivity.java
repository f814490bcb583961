/*
 * Shows the cities fetched from the server as tappable tags and returns the chosen one to the
 * caller. onCreate binds the views and starts an asynchronous GET. OkHttp's callback thread hands
 * the body, or the marker "error", to the main-thread handler, which parses it with Gson and fills
 * the flow layout through a TagAdapter. Tapping a tag stores its place id in the "city"
 * preferences and finishes with code 703 and the name as an extra.
 */
package com.brarira.androidapp.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.CityBean;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.message.PushAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @info : 选择城市
 */
public class ChooseCityActivity extends Activity {


    private static final String TAG = ChooseCityActivity.class.getSimpleName();
    @Bind(R.id.city_flowlayout)
    TagFlowLayout mCityFlowlayout;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    ArrayList<CityBean.ListBean> listbean;
    /**
     * The handler is created on the main thread with no looper argument, so messages sent from the
     * network callback run on the UI thread, where views may be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both a transport failure and a non-2xx status arrive as the string "error", so
            // either one shows the network-settings toast and leaves the layout empty.
            if ("error".equals(msg.obj)) {//请求失败
                T.showShort(ChooseCityActivity.this, getResources().getString(R.string.networksettings));
                return;
            }
            CityBean citybean = new Gson().fromJson(msg.obj.toString(), CityBean.class);


            // The parsed result field decides the outcome: "success" installs the list, and any
            // other value shows the server's message as a toast.
            if (citybean.getResult().equals("success")) {
                listbean = (ArrayList<CityBean.ListBean>) citybean.getList();
                mCityFlowlayout.setAdapter(new TagAdapter(listbean) {
                    @Override
                    public View getView(FlowLayout parent, int position, Object o) {
                        TextView tv = (TextView) LayoutInflater.from(ChooseCityActivity.this).inflate(R.layout.city_tv, mCityFlowlayout, false);
                        tv.setText(listbean.get(position).getPlaceName());
                        return tv;
                    }
                });


            } else {
                T.showShort(ChooseCityActivity.this, citybean.getMessage());


            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosecity);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        // initData runs first, but its response is queued on the main thread until onCreate
        // returns, so the tag listener is attached before any tag can exist.
        initData();
        initView();
    }

    private void initView() {
        mCityFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Log.e(TAG, "onTagClick: " + listbean.get(position).getPlaceName());
                // commit writes synchronously, so the place id is stored before the caller gets
                // its result, which carries only the name.
                SharedPreferences sharedPreferences = getSharedPreferences("city", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("cityId", listbean.get(position).getPlaceId());
                editor.commit();
                Intent intent = new Intent();
                intent.putExtra("cityName", listbean.get(position).getPlaceName());
                // Code 703 lets the caller tell a picked city from the back button, which finishes
                // with RESULT_OK.
                setResult(703, intent);
                finish();
                return true;
            }
        });
    }

    private void initData() {
        // With no connection no request is sent, so the layout stays empty and only a toast
        // appears.
        if (NetWorkUtils.isConnected(ChooseCityActivity.this)) {

            OkHttpClient mClient = new OkHttpClient();

            Request mRequest = new Request.Builder()
                    .get().url("http://citylist.example/app")
                    .headers(OkHttpHead.getInstance().setConsoleHeaders("OisCityList", ChooseCityActivity.this))
                    .build();

            mClient.newCall(mRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    handler.obtainMessage(0, "error").sendToTarget();
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // body().string() reads the whole body on this background thread. A failed
                    // status becomes the "error" marker, so the handler treats it like onFailure.
                    String response1 = response.isSuccessful() ? response.body().string() : "error";
                    Log.e(TAG, "onResponse: " + response1);
                    handler.obtainMessage(0, response1).sendToTarget();
                }
            });
        } else {
            T.showShort(this, this.getResources().getString(R.string.notsettings));
        }

    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        setResult(RESULT_OK);
        finish();
    }
}
