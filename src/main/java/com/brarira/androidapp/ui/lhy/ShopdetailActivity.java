/*
 * Shows one shop's details: a rotating image banner, the name, address, offer text and usage
 * notes, and a QR code image when the shop has a linked user. The shop id comes from the launching
 * intent. initData posts a request on a background thread, and the reply arrives in mHandler,
 * which parses it into shopDetail and files and fills the views. The banner adapter reads files
 * and the screen width stored by initView, and the phone menu reads shopDetail, so both rely on a
 * successful reply having arrived first.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.base.BaseActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.BottomMenuDialog;

import java.util.ArrayList;

public class ShopdetailActivity extends BaseActivity {

    private String id;
    private Runnable mRunnable;
    private ArrayList<ClubShopDetailBean.ObjBean.FilesBean> files;
    private BottomMenuDialog mBottomMenuDialog;
    ClubShopDetailBean shopDetail;
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.tv_adress)
    TextView mTvAdress;
    @Bind(R.id.tv_welfare)
    TextView mTvWelfare;
    @Bind(R.id.tv_method)
    TextView mTvMethod;
    @Bind(R.id.iv_code)
    ImageView mIvCode;
    @Bind(R.id.roll_view_pager)
    RollPagerView mRollViewPager;
    @Bind(R.id.llayout_page)
    LinearLayout mLlayoutPage;
    @Bind(R.id.rlayout_code_height)
    RelativeLayout mRlayoutCodeHeight;
    @Bind(R.id.llayout_height)
    LinearLayout mLlayoutHeight;
    @Bind(R.id.iv_phone)
    ImageView mIvPhone;
    @Bind(R.id.img_error)
    ImageView mImgError;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        // The layout must be inflated and bound before initView runs, because every @Bind field is
        // null until ButterKnife.bind. id is null if the intent carries no "id" extra.
        setContentView(R.layout.activity_lyhshopdetail);
        ButterKnife.bind(this);
        id=getIntent().getStringExtra("id");
    }

    int width;
    @Override
    protected void initView() {
        mTvTitle.setText("商家详情");
        mRollViewPager.setPlayDelay(5000);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The display width in pixels is kept in a field because the banner adapter reuses it to
        // size its image requests.
        width = windowManager.getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) mLlayoutPage.getLayoutParams();
        // Integer division happens first. For a 1080-pixel width the banner is (1080/16)*9 = 67*9
        // = 603 pixels high, close to 16:9, and the lower block is 67*14 = 938 pixels.
        param2.height = ((width / 16) * 9);
        mLlayoutPage.setLayoutParams(param2);
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) mLlayoutHeight.getLayoutParams();
        param1.height = ((width / 16) * 14);
        mLlayoutHeight.setLayoutParams(param1);
    }


    @Override
    protected void initData() {
        // With no connection nothing is requested and no message is ever handled, so the text
        // fields and the banner stay empty.
        if (NetWorkUtils.isConnected(this)){
            Gson gson = new Gson();
            String json = gson.toJson(OkHttpHead.getInstance().setParamsCLUBShopDetails(id));
            mRunnable = new Runnable() {
                @Override
                public void run() {
                    // The request runs off the main thread, and its reply comes back through
                    // mHandler. handleMessage expects msg.obj to be either the response text or
                    // the literal "error".
                    HttpConnect httpConnect = new HttpConnect("http://app.shop.example/app", json, OkHttpHead.getInstance().setClubHeaders("VenderDetail", ShopdetailActivity.this), mHandler);
                    httpConnect.sendPost();
                }
            };
            new Thread(mRunnable).start();
        }
    }

    /**
     * This handler is created as a field with the no-argument constructor, so it is tied to the
     * looper of the thread that constructs the activity, the main thread. handleMessage therefore
     * runs where views may be updated.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String response=msg.obj.toString();
            Log.e("TAG", "mHandler: "+response );
            if (response.equals("error")){
                T.showShort(ShopdetailActivity.this, getResources().getString(R.string.networksettings));
                return;
            }
            Gson gson1 = new Gson();
            shopDetail = gson1.fromJson(response, ClubShopDetailBean.class);
            // Any result other than "success" shows the server's message and leaves files null, so
            // the banner gets no adapter.
            if (shopDetail.getResult().equals("success")){
                mTvHome.setText(shopDetail.getObj().getName());
                mTvAdress.setText(shopDetail.getObj().getAddress());
                mTvWelfare.setText(shopDetail.getObj().get_contentId_notag());
                mTvMethod.setText(shopDetail.getObj().getUseExplain());
                files = (ArrayList<ClubShopDetailBean.ObjBean.FilesBean>) shopDetail.getObj().getFiles();
                // An adapter is set only when files is non-null, because NoamlAdapter reads
                // files.size() when it is constructed. A null list hides the banner and shows the
                // error image instead.
                if (files!=null){
                    mRollViewPager.setAdapter(new NoamlAdapter());
                    mRollViewPager.setHintView(new IconHintView(ShopdetailActivity.this, R.mipmap.yuan1, R.mipmap.yuan2, 32));
                }else {
                    mRollViewPager.setVisibility(View.GONE);
                    mImgError.setVisibility(View.VISIBLE);
                }
                // The QR code is requested only when the SU part has a non-empty user id and a
                // user object is present. It is loaded with the application context, not the
                // activity.
                if (Utils.notNullOrEmpty(shopDetail.getSU().getUserId())){
                    ClubShopDetailBean.UserBean user = shopDetail.getUser();
                    Log.e("TAG", "handleMessage: "+user );
                    if (user!=null){
                        Glide.with(MyApplication.getAppContext()).load("http://app.shop.example/qrCode?idValue="+ shopDetail.getSU().getUserId()+"&className=com.application.powershop.manage.model.VIPUser&size=400").into(mIvCode);
                    }
                }
            }else {
                T.showShort(ShopdetailActivity.this,shopDetail.getMessage());
            }
        }
    };

    class NoamlAdapter extends StaticPagerAdapter {
        /**
         * The page count is fixed from files at construction. add and minus change it by one,
         * clamped to the range 1 to files.size(), and notifyDataSetChanged redraws the pager.
         */
        private int count = files.size();

        public void add() {
            Log.i("RollViewPager", "Add");
            ++count;
            if(count>files.size())count=files.size();
            notifyDataSetChanged();
        }

        public void minus() {
            Log.i("RollViewPager", "Minus");
            --count;
            if(count<1)count=1;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            String url=null;
            String fileId = files.get(position).getFileId();
            String fileSeq = files.get(position).get_fileId_seq();
            String fileExtend = files.get(position).get_fileId_fileExtend();
            if(Utils.notNullOrEmpty(fileSeq)){
                url="http://img.shop.example/"+fileId+"_"+fileSeq+"."+fileExtend+"@"+width+"w_"+((width/16)*9)+"h_1e_1c_90Q.png";
            }else {
                url="http://img.shop.example/"+fileId+"."+fileExtend+"@"+width+"w_"+((width/16)*9)+"h_1e_1c_90Q.png";
            }
            // A new ImageView is built for every page. The placeholder image shows while loading
            // and again if the load fails.
            ImageView view = new ImageView(ShopdetailActivity.this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(ShopdetailActivity.this).load(url).error(R.mipmap.shopplaceholder).placeholder(R.mipmap.shopplaceholder).into(view);
            return view;
        }

        @Override
        public int getCount() {
            return count;
        }
    }

    @OnClick({R.id.iv_phone, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_phone:
                // The dialog is kept in a field so that the menu's listener can dismiss it. Each
                // tap on the phone icon builds a new dialog.
                mBottomMenuDialog = new BottomMenuDialog.Builder(this)
                        .addMenu("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mBottomMenuDialog.dismiss();
                                // ACTION_CALL dials straight away rather than opening the dialer.
                                // It needs the call-phone permission, and it reads shopDetail,
                                // which is set only after a response has arrived; before that the
                                // menu does nothing.
                                if (shopDetail!=null){
                                    Intent intent2 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shopDetail.getObj().getMobile()));
                                    startActivity(intent2);
                                }
                            }
                        })
                        .create();
                mBottomMenuDialog.show();
                break;
            case R.id.img_back:
                // Closes this screen without setting a result.
                finish();
                break;
        }
    }
}
