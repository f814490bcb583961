/*
 * Shows a membership home page: a header with the user's name, avatar and membership details, a
 * grid of category tiles, a rules link and one action button. Whenever the fragment resumes or is
 * shown again, initData starts a request on a new thread and hands mhandler to it. mhandler parses
 * the JSON reply and switches the header among three states: logged out, logged in without
 * membership, and member. Tile and rules taps go through onClick, which opens ShoplistActivity
 * with a sortId or RulesActivity. The handler and onClick both write to or read fields that exist
 * only after the binding in onCreateView.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.brarira.androidapp.R;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.ui.login.SmsLoginActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentLeyouhui extends Fragment {
    /**
     * Holds only the most recent request runnable; each initData call replaces it.
     */
    private Runnable mRunable;

    /**
     * These fields are package-private because the binder in this package assigns them directly;
     * all 21 ids must be present in the layout or binding throws.
     */
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rlayout_top_bg)
    RelativeLayout mRlayoutTopBg;
    @Bind(R.id.llayout_eat)
    LinearLayout mLlayoutEat;
    @Bind(R.id.llayout_live)
    LinearLayout mLlayoutLive;
    @Bind(R.id.llayout_play)
    LinearLayout mLlayoutPlay;
    @Bind(R.id.llayout_bodybuilding)
    LinearLayout mLlayoutBodybuilding;
    @Bind(R.id.llayout_beautiful)
    LinearLayout mLlayoutBeautiful;
    @Bind(R.id.llayout_private)
    LinearLayout mLlayoutPrivate;
    @Bind(R.id.llayout_coming_soon_007)
    LinearLayout mLlayoutComingSoon007;
    @Bind(R.id.llayout_coming_soon_008)
    LinearLayout mLlayoutComingSoon008;
    @Bind(R.id.llayout_other)
    LinearLayout mLlayoutOther;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_vip_number)
    TextView tvVipNumber;
    @Bind(R.id.iv_head)
    CircleImageView ivHead;
    @Bind(R.id.iv_is_vip)
    CircleImageView ivIsVip;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_rule)
    TextView tvRule;
    @Bind(R.id.tv_commit)
    TextView tvCommit;
    @Bind(R.id.rl_qr_code)
    RelativeLayout rlQrCode;
    @Bind(R.id.iv_qr_code_view)
    ImageView ivQrCodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view to container, so it is not attached
        // here.
        View view = inflater.inflate(R.layout.activity_lyh_home_page, container, false);
        // Binding has to follow inflation and come before any reply or click, since both use the
        // bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The no-argument constructor in a field initializer ties the handler to the looper of the
     * thread that builds the fragment, normally the main thread, where these view updates must
     * run. It reads msg.obj as the response text, and the literal "error" marks a failed request.
     */
    Handler mhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Skips the update when the fragment has no view, for example when a reply arrives
            // after the view was destroyed.
            if (getView() == null) return;
            Log.e("TAG", "handleMessage: "  + msg.obj.toString());
            String response = msg.obj.toString();
            if (!response.equals("error")) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Any other result value, or a reply that is not valid JSON, leaves the
                        // header as it was.
                        if ("success".equals(jsonObject.optString("result"))) {
                            // optString yields an empty string when "user" is absent, so this test
                            // separates the two logged-in states from the logged-out state in the
                            // final else.
                            if (Utils.notNullOrEmpty(jsonObject.optString("user"))) {
                                JSONObject user = jsonObject.optJSONObject("user");
                                // Falls back to the mobile field when the nickname is empty.
                                if (Utils.notNullOrEmpty(user.optString("nickName"))) {
                                    tvUserName.setText(user.optString("nickName"));
                                } else {
                                    tvUserName.setText(user.optString("mobile"));
                                }
                                String photoId = user.optString("avatarFileId");
                                String photoIdFileExtend = user.optString("_avatarFileId_fileExtend");
                                String photoIdSeq = user.optString("_avatarFileId_seq");
                                // The sequence is part of the file name only when it is present.
                                // With avatarFileId "a1", sequence "3" and extension "jpg" the
                                // name is a1_3.jpg, and without a sequence it is a1.jpg, both
                                // followed by the same fixed suffix. The placeholder shows while
                                // loading and on failure.
                                if (Utils.notNullOrEmpty(photoIdSeq)) {
                                    Glide.with(getActivity())
                                            .load("http://img.club-app.example/" + photoId + "_" + photoIdSeq + "." + photoIdFileExtend + "@86w_86h_1e_1c_90Q.png")
                                            .placeholder(R.mipmap.head_placeholder)
                                            .error(R.mipmap.head_placeholder)
                                            .dontAnimate()
                                            .into(ivHead);
                                } else {
                                    Glide.with(getActivity())
                                            .load("http://img.club-app.example/" + photoId + "." + photoIdFileExtend + "@86w_86h_1e_1c_90Q.png")
                                            .placeholder(R.mipmap.head_placeholder)
                                            .error(R.mipmap.head_placeholder)
                                            .dontAnimate()
                                            .into(ivHead);
                                }
                                // A non-empty vipUser marks a member; the QR image is then fetched
                                // for the userId inside the SU object, at size 400.
                                if (Utils.notNullOrEmpty(jsonObject.optString("vipUser"))) {
                                    String userId = jsonObject.optJSONObject("SU").optString("userId");

                                    Glide.with(getActivity())
                                            .load("http://app.club-app.example/qrCode?idValue=" + userId + "&className=com.application.powershop.manage.model.VIPUser&size=" + 400)

                                            .dontAnimate()
                                            .into(ivQrCodeView);

                                    JSONObject obj = jsonObject.optJSONObject("vipUser");
                                    tvUserName.setVisibility(View.VISIBLE);
                                    ivQrCode.setVisibility(View.VISIBLE);
                                    // The small QR icon opens the full-size overlay, and tapping
                                    // the overlay hides it again with INVISIBLE, which keeps its
                                    // layout space.
                                    ivQrCode.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rlQrCode.setVisibility(View.VISIBLE);
                                        }
                                    });
                                    // Prefixes the acount field, so acount "1024" displays as
                                    // No.1024.
                                    tvVipNumber.setText("No." + obj.optString("acount"));
                                    tvVipNumber.setVisibility(View.VISIBLE);
                                    tvAccount.setVisibility(View.VISIBLE);
                                    tvAccount.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getActivity(), AccountActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    rlQrCode.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            rlQrCode.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    // Members get no action button.
                                    tvCommit.setVisibility(View.GONE);
                                } else {
                                    // In the non-member state the same button becomes a join
                                    // button. The member number is hidden with INVISIBLE so it
                                    // keeps its space, while the account link is removed with
                                    // GONE.
                                    ivQrCode.setVisibility(View.INVISIBLE);
                                    tvCommit.setText("立即加入");
                                    // Every reply replaces the button's previous listener, so the
                                    // button acts on the latest state.
                                    tvCommit.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(getActivity(), JoinClubActivity.class);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    tvCommit.setVisibility(View.VISIBLE);
                                    tvUserName.setVisibility(View.VISIBLE);
                                    tvAccount.setVisibility(View.GONE);
                                    tvVipNumber.setVisibility(View.INVISIBLE);
                                }
                            } else {
                                tvUserName.setVisibility(View.GONE);
                                ivQrCode.setVisibility(View.INVISIBLE);
                                // Resets the avatar, since an earlier reply may have loaded a
                                // user's photo into it.
                                ivHead.setImageResource(R.mipmap.head_placeholder);
                                tvVipNumber.setVisibility(View.INVISIBLE);
                                tvCommit.setText("立即登录");
                                tvCommit.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(), SmsLoginActivity.class);
                                        // The login screen is launched through the activity, so
                                        // its result goes to the host activity, not to this
                                        // fragment. The header still refreshes, because this
                                        // fragment's onResume runs when the login screen closes.
                                        getActivity().startActivityForResult(intent, 602);

                                    }
                                });
                                tvCommit.setVisibility(View.VISIBLE);
                                tvAccount.setVisibility(View.GONE);

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            } else {
                // A failed request only shows the network settings message; the views stay
                // unchanged.
                T.showShort(getActivity(), getResources().getString(R.string.networksettings));
            }
        }
    };

    /**
     * Sends the request only when a connection is reported; otherwise it shows a message and the
     * header keeps its previous content.
     */
    private void initData() {
        // 判断网络并发送请求
        if (NetWorkUtils.isConnected(getActivity())) {
            Map<String, String> params = new HashMap<String, String>();
            // The params map is empty, so the request body is the JSON text {}.
            final String json = new Gson().toJson(params);
            // The request runs on its own thread because Android does not allow network calls on
            // the main thread; mhandler goes with it so the views are updated on the handler's
            // thread. Each call starts a new thread, so showing the fragment again while a request
            // is pending runs a second request.
            mRunable = new Runnable() {
                @Override
                public void run() {
                    HttpConnect mConnect = new HttpConnect("http://app.club-app.example/app", json, OkHttpHead.getInstance().setClubHeaders("UserJoinLYHShow", getActivity()), mhandler);
                    mConnect.sendPost();
                }
            };
            new Thread(mRunable).start();
        } else {
            T.showShort(getActivity(), getResources().getString(R.string.notsettings));
        }
    }

    @OnClick({R.id.llayout_eat, R.id.llayout_live, R.id.llayout_play, R.id.llayout_bodybuilding, R.id.llayout_beautiful, R.id.llayout_private, R.id.llayout_coming_soon_007, R.id.llayout_coming_soon_008, R.id.llayout_other, R.id.tv_rule})
    public void onClick(View view) {
        // ShoplistActivity is the default target; only the rules link changes the class, and it
        // carries no sortId.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ShoplistActivity.class);
        // Each tile sets its own sortId, from 170001 for llayout_eat to 170009 for llayout_other;
        // tapping llayout_play, for example, opens the list with sortId "170003".
        switch (view.getId()) {
            case R.id.tv_rule:
                intent.setClass(getActivity(), RulesActivity.class);
                break;
            case R.id.llayout_eat:
                intent.putExtra("sortId", "170001");

                break;
            case R.id.llayout_live:
                intent.putExtra("sortId", "170002");

                break;
            case R.id.llayout_play:
                intent.putExtra("sortId", "170003");

                break;
            case R.id.llayout_bodybuilding:
                intent.putExtra("sortId", "170004");

                break;
            case R.id.llayout_beautiful:
                intent.putExtra("sortId", "170005");

                break;
            case R.id.llayout_private:
                intent.putExtra("sortId", "170006");

                break;
            case R.id.llayout_coming_soon_007:
                intent.putExtra("sortId", "170007");

                break;
            case R.id.llayout_coming_soon_008:
                intent.putExtra("sortId", "170008");

                break;
            case R.id.llayout_other:
                intent.putExtra("sortId", "170009");

                break;
        }
        startActivity(intent);
    }

    /**
     * Hiding and showing through a fragment transaction does not call onResume, so the reload also
     * runs here when the fragment becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the login, join or account screens,
        // so the header reflects the latest server state.
        initData();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; nothing in this fragment handles a returned result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
