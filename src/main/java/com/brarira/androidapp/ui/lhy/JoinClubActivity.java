/*
 * Shows a club membership screen where the user picks hobbies and a card package and then places a
 * membership order. onResume posts a request on a background thread, and mhandler fills the two
 * grids from the reply; each row is a string map whose "checked" entry starts as "false". The
 * create-order click requires at least one checked hobby and one checked card, shows the progress
 * dialog, and then chains two posts. submitHobby sends the checked hobby ids, submitHandler calls
 * buyCard on success, and buyCardHandler opens EnsureCardActivity with the order details. Each
 * request thread hands its reply to a Handler created with the activity, so all reply handling and
 * view updates run on the main thread.
 */
package com.brarira.androidapp.ui.lhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.lhy.adapter.BaseAdapter;
import com.brarira.androidapp.ui.lhy.adapter.CategoryAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoinClubActivity extends Activity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.gv_hobby)
    GridView gvHobby;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.btn_create_order)
    Button btnCreateOrder;
    @Bind(R.id.tv_order_amount_real)
    TextView tvOrderAmountReal;

    /**
     * One map per hobby with typeName, typeId and checked. The same list object is cleared and
     * refilled in place and is handed to the hobby adapter, so both see the same rows.
     */
    private ArrayList<HashMap<String, String>> hobbies = new ArrayList<>();
    /**
     * One map per card with name, faceValue, cardId and checked; buyCard reads cardId from the
     * rows whose checked value parses as true.
     */
    private ArrayList<HashMap<String, String>> categories = new ArrayList<>();
    private CustomProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_club);
        // Binding has to follow setContentView, because every bound view is looked up in the
        // layout just set.
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // The dialog is shown when an order starts and is dismissed when a step fails, is
        // offline, or by buyCardHandler.
        mDialog = new CustomProgressDialog(this, "", R.drawable.frame);
        // The back key can cancel the dialog, but a touch outside it cannot.
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Posts an empty map, which Gson writes as "{}", with the HobbyList header, and mhandler
     * receives the reply. Offline, nothing is requested and both lists keep their current rows.
     */
    private void initData() {
        if (NetWorkUtils.isConnected(this)) {
            Map<String, String> params = new HashMap<>();
            Gson gson = new Gson();
            final String json = gson.toJson(params);
            // mRunable is overwritten by every request before its thread starts, so it only ever
            // refers to the newest request.
            mRunable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect mConnect = new HttpConnect("https://api.example/app", json,
                            OkHttpHead.getInstance()
                                    .setClubHeaders("HobbyList", JoinClubActivity.this),
                            mhandler);
                    mConnect.sendPost();
                }
            };
            // The post runs on its own thread because Android forbids network calls on the main
            // thread; the result comes back through mhandler.
            new Thread(mRunable).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Handles the HobbyList reply. The string "error" in msg.obj means the request failed and only
     * the network message is shown. Any result other than "success" is ignored without a message.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("TAG", "handleMessage: " + msg.obj.toString());
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("success".equals(jsonObject.optString("result"))) {
                        // optString turns a missing key into an empty string, which is what this
                        // check tests before the array is read.
                        if (Utils.notNullOrEmpty(jsonObject.optString("list"))) {
                            JSONArray list = jsonObject.optJSONArray("list");
                            // Clearing first makes a reply replace the earlier rows instead of
                            // appending to them. Every row starts unchecked, so earlier selections
                            // are lost.
                            hobbies.clear();
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject json = list.getJSONObject(i);

                                HashMap<String, String> map = new HashMap<>();

                                map.put("typeName", json.optString("typeName"));
                                map.put("checked", "false");
                                map.put("typeId", json.optString("typeId"));

                                hobbies.add(map);
                            }
                            // A new adapter is built on each reply over the same hobbies list.
                            BaseAdapter hobbyAdapter = new BaseAdapter(hobbies, JoinClubActivity.this);
                            gvHobby.setAdapter(hobbyAdapter);

                        }
                        if (Utils.notNullOrEmpty(jsonObject.optString("cards"))) {
                            JSONArray cards = jsonObject.optJSONArray("cards");

                            categories.clear();
                            for (int i = 0; i < cards.length(); i++) {
                                JSONObject json = cards.getJSONObject(i);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("name", json.optString("name"));
                                map.put("faceValue", json.optString("faceValue"));
                                map.put("checked", "false");
                                map.put("cardId", json.optString("cardId"));
                                categories.add(map);
                            }
                            // The card adapter also gets the amount TextView; nothing in this
                            // activity writes to tvOrderAmountReal itself.
                            CategoryAdapter categoryAdapter = new CategoryAdapter(categories, JoinClubActivity.this, tvOrderAmountReal);

                            gvCategory.setAdapter(categoryAdapter);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged, and the grids keep whatever adapters they
                    // had.
                    e.printStackTrace();
                }

            } else {
                T.showShort(JoinClubActivity.this, getResources().getString(R.string.networksettings));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate means that coming back to this screen, for example
        // from EnsureCardActivity, reloads both lists and clears the checks.
        initData();

    }

    @OnClick({R.id.iv_back, R.id.btn_create_order})
    public void onClick(View view) {
        // Hobbies are checked before cards, so with nothing checked only the hobby prompt appears.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_create_order:
                if (checkHobby()) {
                    if (checkCategory()) {
                        // The dialog is shown before the network check in submitHobby, which
                        // dismisses it when offline.
                        mDialog.show();
                        submitHobby();
                    } else {
                        T.showShort(JoinClubActivity.this, "请选择一种套餐");
                    }
                } else {
                    T.showShort(JoinClubActivity.this, "请选择至少一种爱好");
                }
                break;
        }
    }

    /**
     * Shared by initData, submitHobby and buyCard.
     */
    private Runnable mRunable;
    /**
     * Returns true at the first card row whose checked value parses as true (case-insensitive
     * "true"); an empty list gives false.
     */
    private boolean checkCategory() {
        boolean is = false;

        for (int i = 0; i < categories.size(); i++) {

            if (Boolean.parseBoolean(categories.get(i).get("checked"))) {
                is = true;
                break;
            }
        }
        return is;
    }

    /**
     * Same scan as checkCategory over the hobby rows; any value other than "true" counts as
     * unchecked.
     */
    private boolean checkHobby() {
        boolean is = false;

        for (int i = 0; i < hobbies.size(); i++) {

            if (Boolean.parseBoolean(hobbies.get(i).get("checked"))) {
                is = true;
                break;
            }
        }
        return is;
    }

    private void submitHobby() {
        if (NetWorkUtils.isConnected(this)) {
            ArrayList<String> hobbyIds = new ArrayList<>();

            // Collects the typeId of each checked hobby in list order.
            for (int i = 0; i < hobbies.size(); i++) {
                if (Boolean.parseBoolean(hobbies.get(i).get("checked"))) {
                    hobbyIds.add(hobbies.get(i).get("typeId"));
                }
            }
            // Example: checked typeIds 3 and 7 give the list string "[3, 7]", trimmed to "3, 7",
            // so the server receives one string separated by a comma and a space. An empty list
            // would turn "[]" into "", but onClick only calls this after checkHobby has found at
            // least one checked hobby.
            Map<String, String> params = new HashMap<>();

            // strip the surrounding brackets of the list's string form
            params.put("hobbyIds", hobbyIds.toString().substring(1, hobbyIds.toString().length() - 1));
            Gson gson = new Gson();
            final String json = gson.toJson(params);
            // First order step: the UserHobbySubmit request, whose reply goes to submitHandler.
            mRunable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect mConnect = new HttpConnect("https://api.example/app", json,
                            OkHttpHead.getInstance()
                                    .setClubHeaders("UserHobbySubmit", JoinClubActivity.this),
                            submitHandler);
                    mConnect.sendPost();
                }
            };
            new Thread(mRunable).start();
        } else {
            // The dialog was already shown by onClick, so every offline exit has to dismiss it.
            mDialog.dismiss();
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    /**
     * Only a "success" result moves on to buyCard and leaves the dialog showing. Every other
     * outcome dismisses it, showing either the server's message or the network message.
     */
    Handler submitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("TAG", "handleMessage: " + msg.obj.toString());
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("success".equals(jsonObject.optString("result"))) {
                        buyCard();
                    } else {
                        mDialog.dismiss();
                        T.showShort(JoinClubActivity.this, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mDialog.dismiss();
                    T.showShort(JoinClubActivity.this, getResources().getString(R.string.networksettings));
                }

            } else {
                mDialog.dismiss();
                T.showShort(JoinClubActivity.this, getResources().getString(R.string.networksettings));
            }
        }
    };

    /**
     * Second order step: sends the chosen cardId with the UserBuyVipSubmit header, and
     * buyCardHandler receives the reply.
     */
    private void buyCard() {
        if (NetWorkUtils.isConnected(this)) {
            Map<String, String> params = new HashMap<>();
            // Each checked row overwrites cardId, so if several rows are checked, the last one in
            // list order is sent; checkCategory only requires at least one.
            for (int i = 0; i < categories.size(); i++) {
                if (Boolean.parseBoolean(categories.get(i).get("checked"))) {
                    params.put("cardId", categories.get(i).get("cardId"));
                }
            }

            Gson gson = new Gson();
            final String json = gson.toJson(params);
            mRunable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect mConnect = new HttpConnect("https://api.example/app", json,
                            OkHttpHead.getInstance()
                                    .setClubHeaders("UserBuyVipSubmit", JoinClubActivity.this),
                            buyCardHandler);
                    mConnect.sendPost();
                }
            };
            new Thread(mRunable).start();
        } else {
            mDialog.dismiss();
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    Handler buyCardHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("TAG", "handleMessage: " + msg.obj.toString());
            String response = msg.obj.toString();
            // Dismissing before any branch means every outcome of the final step closes the
            // dialog.
            mDialog.dismiss();
            if (!response.equals("error")) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("success".equals(jsonObject.optString("result"))) {
                        Intent intent = new Intent();
                        intent.setClass(JoinClubActivity.this, EnsureCardActivity.class);
                        // Only "0" sets isPayPwdSet to false; any other value, including "" for a
                        // missing key, sets it to true.
                        if ("0".equals(jsonObject.optString("hasPwd"))) {
                            intent.putExtra("isPayPwdSet", false);
                        }else {
                            intent.putExtra("isPayPwdSet", true);
                        }
                        // The account, face value and order id come from the nested vipuser,
                        // vipcard and order objects of the reply.
                        intent.putExtra("vipNumber", jsonObject.optJSONObject("vipuser").optString("acount"));
                        intent.putExtra("faceValue", jsonObject.optJSONObject("vipcard").optString("faceValue"));
                        intent.putExtra("orderId", jsonObject.optJSONObject("order").optString("orderId"));
                        // Falls back to the mobile value under the same "nickName" extra when the
                        // nickname is empty.
                        if (Utils.notNullOrEmpty(jsonObject.optJSONObject("SU").optString("nickName"))){
                            intent.putExtra("nickName", jsonObject.optJSONObject("SU").optString("nickName"));
                        }else {
                            intent.putExtra("nickName", jsonObject.optJSONObject("SU").optString("mobile"));
                        }
                        // This activity stays in the back stack, so returning from the next screen
                        // runs onResume and reloads the lists.
                        startActivity(intent);
                    } else {
                        T.showShort(JoinClubActivity.this, jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    T.showShort(JoinClubActivity.this, getResources().getString(R.string.networksettings));
                }

            } else {
                T.showShort(JoinClubActivity.this, getResources().getString(R.string.networksettings));
            }
        }
    };
}
