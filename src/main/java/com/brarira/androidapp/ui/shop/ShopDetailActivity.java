/*
 * Shows one shop's details: onCreate reads the shop id from the "memberId" extra, binds the views,
 * sizes the photo area to 16:9 of the screen width, and initData posts a request on a background
 * thread. The reply reaches detailHandler on the main thread, which parses it twice: with Gson
 * into Detailbean for name, address, rating, hours and the grid, and with org.json for the photo
 * list, the first activity note, the free-service list and the grid item data. The handler also
 * writes shared fields (jsonFiles, isOpen, shopLatitude, shopLongitude), which are read later by
 * PhotoPagerAdapter and the click listeners. Those pages and listeners therefore exist only after
 * a successful reply. Taps open ProductListActivity, ShopMapActivity or a call-the-shop menu.
 */
package com.brarira.androidapp.ui.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.brarira.androidapp.R;
import com.brarira.androidapp.application.MyApplication;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.Detailbean;
import com.brarira.androidapp.tools.CustomProgressDialog;
import com.brarira.androidapp.ui.rescue.GridViewAdapter;
import com.brarira.androidapp.ui.shop.adapter.ShopFreesAdapter;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.brarira.androidapp.utils.Utils;
import com.brarira.androidapp.view.AutoScrollTextView;
import com.brarira.androidapp.view.BottomMenuDialog;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopDetailActivity extends Activity {

    @Bind(R.id.roll_view_pager)
    RollPagerView mRollViewPager;
    @Bind(R.id.tv_shopName)
    TextView mTvShopName;
    @Bind(R.id.recyclerView_free)
    RecyclerView mRecyclerViewFree;
    @Bind(R.id.tv_dizhi)
    TextView mTvDizhi;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.gridView)
    GridView mGridView;
    @Bind(R.id.tv_shop)
    TextView mTvShop;
    @Bind(R.id.rad_bar_detail)
    RatingBar mRadBarDetail;
    @Bind(R.id.tv_open_time)
    TextView mTvOpenTime;
    @Bind(R.id.tv_close_time)
    TextView mTvCloseTime;
    @Bind(R.id.tv_note)
    AutoScrollTextView mTvNote;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_phone)
    ImageView mIvPhone;
    @Bind(R.id.iv_pager_z)
    ImageView mIvPagerZ;
    /**
     * Request job built in initData and run once on a new thread; it holds the JSON body as a
     * captured final.
     */
    private Runnable detailRunable;
    private CustomProgressDialog mDialog;
    private static final String TAG = ShopDetailActivity.class.getSimpleName();
    /**
     * Per-item values filled from the tapped ProductSorts entry and forwarded as extras to
     * ProductListActivity; each click overwrites all of them.
     */
    String _mainImgId_fileExtend;
    String memberId;
    PhotoPagerAdapter mPhotoPagerAdapter;
    @Bind(R.id.llayout_note)
    LinearLayout mLlayoutNote;
    @Bind(R.id.llayout_page)
    LinearLayout mLlayoutPage;
    String shopLatitude;
    String shopLongitude;
    private BottomMenuDialog mBottomMenuDialog;
    /**
     * Photo list with the shop's main photo always at index 0, followed by the entries of "files"
     * in order; jsonFiles wraps it for PhotoPagerAdapter.
     */
    ArrayList<JSONObject> filesList;
    JSONArray jsonFiles = null;
    String shopName = "";
    /**
     * Copied from the shop on a successful reply; the grid click handler opens products only when
     * it equals "1".
     */
    String isOpen;
    String typeId;
    String priceType;
    String mainImgId;
    String typeName;
    GridViewAdapter mGridViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the Baidu map SDK with the application context before setContentView
        // inflates the layout.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_shopdetail);
        // Must run before any @Bind field is touched; mTvTitle is used two lines below.
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        Intent intent = getIntent();
        // The same id is sent as the "shopId" request parameter and later passed as "shopId" to
        // ProductListActivity.
        memberId = intent.getStringExtra("memberId");
        Log.e(TAG, "onCreate: " + memberId );
        // The title comes from the caller's extra right away; the server's shop name later fills
        // mTvShopName, not the title.
        mTvTitle.setText(intent.getStringExtra("shopName"));
        initView();
        initData(memberId);
    }

    private void initView() {
        // The loading dialog can be dismissed with back but not by touching outside it; it is
        // shown in initData and dismissed by the handler and by onDestroy.
        mDialog = new CustomProgressDialog(this,"",R.drawable.frame);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        Log.e(TAG, "initView: "+ width );
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlayoutPage.getLayoutParams();
        // Integer division happens first, so for a 1080-pixel-wide screen the height is (1080 /
        // 16) * 9 = 67 * 9 = 603, not 607.5; PhotoPagerAdapter requests images at this same size.
        layoutParams.height = (width /16) *9;
        mLlayoutPage.setLayoutParams(layoutParams);
    }

    private void initData(String memberId) {
        // When offline only a toast appears: no request is sent, the handler never runs, and the
        // shop views and their click listeners stay unset.
        if(NetWorkUtils.isConnected(this)){
            HashMap<String, String> params = new HashMap<>();
            params.put("shopId",memberId);
            final String _json = HttpUtil.params2_json(params);
            detailRunable = new Runnable() {
                @Override
                public void run() {
                    // HttpConnect posts the body with the "UserGetShopInfo" headers and reports to
                    // detailHandler; that Handler was created during construction on the main
                    // thread, so handleMessage runs there.
                    HttpConnect httpConnect = new HttpConnect("http://app.backend.example/app", _json, OkHttpHead.getInstance().setSayogiHeadersShopDeail("UserGetShopInfo",ShopDetailActivity.this), detailHandler);
                    httpConnect.sendPost();
                }
            };
            new Thread(detailRunable).start();
            // The dialog is shown after the thread starts; the handler dismisses it whether or not
            // the request succeeded.
            mDialog.show();
        }else
        {
            T.showShort(this,getResources().getString(R.string.notsettings));
        }
    }
    Handler detailHandler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the activity is destroyed is dropped, so no view or
            // dialog is touched on a dead activity.
            if (isDestroyed()) return;
            mDialog.dismiss();
            // The literal "error" marks a failed request and leads to the network toast at the
            // end; anything else is treated as JSON.
            String response=msg.obj.toString();
            Log.e(TAG, "response: "+ response );
            if (!response.equals("error")) {
                Detailbean  detailbean= new Gson().fromJson(response, Detailbean.class);
                // On any result other than "success", the server's message is shown and no view is
                // filled.
                if(detailbean.getResult().equals("success")){
                    final Detailbean.ShopBean shop = detailbean.getShop();
                    //轮播处理
                    final JSONObject jsonObject;

                    // A JSONException anywhere in this block skips the rest of it (photos, note,
                    // free services, grid listener), but the shop fields set after the catch are
                    // still filled.
                    try {

                        jsonObject = new JSONObject(response);
                        JSONObject jsonShop = jsonObject.optJSONObject("shop");
                        // The main photo's keys are renamed from photo* to fileId* so it matches
                        // the entries of "files". PhotoPagerAdapter.getView reads only the fileId
                        // names.
                        HashMap<String, String > hashMap = new HashMap<>();
                        // Keys are added only when the shop value is non-empty, so the main-photo
                        // entry may lack fileId, extension or sequence.
                        if(Utils.notNullOrEmpty(jsonShop.optString("photoId"))){
                            hashMap.put("fileId",jsonShop.optString("photoId"));
                        }
                        if(Utils.notNullOrEmpty(jsonShop.optString("_photoId_fileExtend"))){
                            hashMap.put("_fileId_fileExtend",jsonShop.optString("_photoId_fileExtend"));
                        }
                        if(Utils.notNullOrEmpty(jsonShop.optString("_photoId_seq"))){
                            hashMap.put("_fileId_seq",jsonShop.optString("_photoId_seq"));
                        }

                        JSONObject mainPhoto=new JSONObject(hashMap.toString());

                          filesList = new ArrayList<>();
                        // Index 0 is reserved for the main photo, so file i of "files" lands at
                        // position i + 1; with two files the pager gets three pages.
                        filesList.add(0,mainPhoto);
                        if(Utils.notNullOrEmpty(jsonShop.optString("files"))){
                            JSONArray filesArray = jsonShop.optJSONArray("files");
                            for(int i=0;i<filesArray.length();i++){
                                filesList.add(i + 1,filesArray.optJSONObject(i));
                            }
                        }
                        jsonFiles=new JSONArray(filesList);
                        if(Utils.notNullOrEmpty(jsonFiles.toString()))
                        {
                            // The adapter must be constructed after jsonFiles is assigned, because
                            // its count field is initialised from jsonFiles.length() at
                            // construction time.
                            mRollViewPager.setAdapter(mPhotoPagerAdapter = new PhotoPagerAdapter());
                            mRollViewPager.setHintView(new IconHintView(ShopDetailActivity.this, R.mipmap.yuan1, R.mipmap.yuan2,32));
                        }else
                        {
                            mRollViewPager.setVisibility(View.GONE);
                            mIvPagerZ.setVisibility(View.VISIBLE);
                            mIvPagerZ.setImageResource(R.mipmap.shopplaceholder);
                        }

                    // Only the first activity's note is shown; the scrolling text is initialised
                    // with the screen width before scrolling starts.
                    if(jsonObject.optJSONArray("shopActivitys") != null && jsonObject.optJSONArray("shopActivitys").length() > 0){
                        mLlayoutNote.setVisibility(View.VISIBLE);
                        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                        int width = manager.getDefaultDisplay().getWidth();
                        JSONArray jsonArray = jsonObject.getJSONArray("shopActivitys");
                            JSONObject note = (JSONObject) jsonArray.get(0);
                            mTvNote.setText("商家活动:" + note.getString("note"));
                            mTvNote.setSpeed(1.5f);
                            mTvNote.init(width);
                            mTvNote.startScroll();
                    }else
                     {
                          mLlayoutNote.setVisibility(View.GONE);
                          }
                    // The logging loop uses getString, so an entry without "_serviceCode" throws
                    // and jumps to the catch before the list and the grid listener are set up.
                    if(jsonObject.optJSONArray("shopfrees") != null){
                        JSONArray shopfreesarray = jsonObject.getJSONArray("shopfrees");
                        for (int i = 0; i < shopfreesarray.length(); i++) {
                            JSONObject note = (JSONObject) shopfreesarray.get(i);
                            Log.e(TAG, "handleMessage: "+ note.getString("_serviceCode") );
                        }
                        Log.e(TAG, "handleMessage: "+ shopfreesarray.length() );
                        ShopFreesAdapter adapter = new ShopFreesAdapter(shopfreesarray, ShopDetailActivity.this);
                        // Free services are shown as a vertical list backed directly by the raw
                        // JSON array.
                        mRecyclerViewFree.setLayoutManager(new LinearLayoutManager(ShopDetailActivity.this));
                        mRecyclerViewFree.setAdapter(adapter);
                           }
                        // Assigned before the grid listener is installed; the listener reads it on
                        // each tap, not when it is created.
                        isOpen = shop.getIsOpen();
                        // The tapped position indexes the raw "ProductSorts" array of this reply;
                        // the grid itself is filled from the Gson list parsed from the same array,
                        // so positions line up.
                        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                JSONArray ProductSorts = null;
                                JSONObject jso = null;
                                try {
                                    ProductSorts = jsonObject.getJSONArray("ProductSorts");
                                    jso = ProductSorts.getJSONObject(position);
                                    jso.getString("typeId");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (isOpen.equals("1")) {
                                    try {

                                        // A missing key yields "" from optString, so each extra
                                        // below is a non-null string, and values from a previously
                                        // tapped item never carry over.
                                        if (Utils.notNullOrEmpty(jso.optString("typeId"))) {
                                            typeId = jso.getString("typeId");
                                        } else {
                                            typeId = "";
                                        }
                                        if (Utils.notNullOrEmpty(jso.optString("priceType"))) {
                                            priceType = jso.getString("priceType");
                                        } else {
                                            priceType = "";
                                        }
                                        if (Utils.notNullOrEmpty(jso.optString("mainImgId"))) {
                                            mainImgId = jso.getString("mainImgId");
                                        } else {
                                            mainImgId = "";
                                        }
                                        if (Utils.notNullOrEmpty(jso.optString("typeName"))) {
                                            typeName = jso.getString("typeName");
                                        } else {
                                            typeName = "";
                                        }
                                        if (Utils.notNullOrEmpty(jso.optString("_mainImgId_fileExtend"))) {
                                            _mainImgId_fileExtend = jso.getString("_mainImgId_fileExtend");
                                        } else {
                                            _mainImgId_fileExtend = "";
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Intent intent = new Intent();
                                    intent.setClass(ShopDetailActivity.this, ProductListActivity.class);
                                    // The shop id from the launching intent is forwarded as
                                    // "shopId".
                                    intent.putExtra("shopId", memberId);//商家Id
                                    intent.putExtra("typeId", typeId);//typeid
                                    intent.putExtra("priceType", priceType);
                                    intent.putExtra("mainImgId", mainImgId);
                                    intent.putExtra("_mainImgId_fileExtend", _mainImgId_fileExtend);
                                    intent.putExtra("typeName", typeName);
                                    startActivity(intent);
                                } else {
                                    T.showShort(ShopDetailActivity.this, "商家正在休息");
                                }
                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Runs even when the org.json block above failed, since it uses only the Gson
                    // bean.
                    shopName = shop.getName();
                    mTvShopName.setText(shopName);
                    mTvDizhi.setText(shop.getAddress());
                    // The coordinates are read when the address row is tapped, not when the
                    // listener is set; they are assigned a few lines below, on the same
                    // main-thread pass, before any tap can be handled.
                    rlAddress.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           Intent intent = new Intent(ShopDetailActivity.this,ShopMapActivity.class);
                            intent.putExtra("shopLongitude",shopLongitude);
                            intent.putExtra("shopLatitude",shopLatitude);
                            intent.putExtra("shopName",shopName);
                            startActivity(intent);
                        }
                    });
                    mTvShop.setText(shop.get_typeId());
                    mRadBarDetail.setRating(Float.parseFloat(shop.getEvaluateStar()));
                    mTvCloseTime.setText(shop.getClosingHours());
                    if(!TextUtils.isEmpty(shop.getOpeningHours())){
                    // The "--" suffix makes the opening time read as the start of a range ending
                    // with the closing-time view; if there are no opening hours, that view keeps
                    // its layout text.
                    mTvOpenTime.setText(shop.getOpeningHours()+"--");
                    }
                    // The shop's y value is used as latitude and its x value as longitude.
                    shopLatitude = shop.getY();
                    shopLongitude = shop.getX();
                    //网格处理
                    final ArrayList<Detailbean.ProductSortsBean> productSortsBeen = (ArrayList<Detailbean.ProductSortsBean>) detailbean.getProductSorts();
                    if(productSortsBeen!=null){
                        mGridViewAdapter = new GridViewAdapter(productSortsBeen,ShopDetailActivity.this);
                        mGridView.setAdapter(mGridViewAdapter);
                    }

                    mIvPhone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new one-item menu is built on each tap; its item places a call to
                            // the shop's link phone.
                            mBottomMenuDialog = new BottomMenuDialog.Builder(ShopDetailActivity.this)
                                    .addMenu("联系商家", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + shop.getLinkPhone()));
                                            // The call starts only if CALL_PHONE is already
                                            // granted; otherwise the tap does nothing, because no
                                            // permission request is made here.
                                            if (ActivityCompat.checkSelfPermission(ShopDetailActivity.this, Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED){
                                                startActivity(intent);
                                            }
                                        }
                                    })
                                    .create();
                            mBottomMenuDialog.show();
                        }
                    });

                }else
                {
                    T.showLong(MyApplication.getAppContext(), detailbean.getMessage());
                            }
                   
            }else
            {
                // Reached only on the "error" response from the request.
                T.showShort(MyApplication.getAppContext(),ShopDetailActivity.this.getResources().getString(R.string.networksettings));
                    }
                                        }
    };

    /**
     * Reached through the debounced listener installed by the generated binder on the back arrow.
     */
    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists once onCreate has run initView; dismissing it here keeps a
        // still-loading dialog from outliving its window.
        mDialog.dismiss();
    }

    /**
     * Pager adapter with one page per jsonFiles entry; page content is built from each entry's
     * fileId, _fileId_seq and _fileId_fileExtend keys.
     */
    class PhotoPagerAdapter extends StaticPagerAdapter {
        /**
         * Fixed at construction from jsonFiles; later changes to jsonFiles are not seen unless add
         * or minus is called.
         */
        private int count = jsonFiles.length();

        /**
         * add and minus keep count within 1 to jsonFiles.length(): with three photos, add from 3
         * gives 4, clamped to 3, and minus from 1 gives 0, clamped to 1.
         */
        public void add() {
            Log.i("RollViewPager", "Add");
            count++;
            if (count > jsonFiles.length()) {
                count = jsonFiles.length();
            }
            notifyDataSetChanged();
        }

        public void minus() {
            Log.i("RollViewPager", "Minus");
            count--;
            if (count < 1) {
                count = 1;
            }
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            // Position maps straight to the jsonFiles index, so page 0 is always the shop's main
            // photo.
            JSONObject jsonobject = jsonFiles.optJSONObject(position);
            String fileId = jsonobject.optString("fileId");
            String seq = jsonobject.optString("_fileId_seq");
            String _fileId = jsonobject.optString("_fileId_fileExtend");
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            Log.e(TAG, "getView: " +(width /16) *9 );
            String imgUrl;
            if (Utils.notNullOrEmpty(seq)){
                imgUrl="http://img.backend.example/"+fileId+"_"+seq+"."+_fileId+"@"+width+"w_"+(width /16) *9+"h_1e_1c_90Q.png";
            }else
            {
                imgUrl="http://img.backend.example/"+fileId+"."+_fileId+"@"+width+"w_"+(width /16) *9+"h_1e_1c_90Q.png";
            }
            Log.e(TAG, "getView  imgUrl: " + imgUrl );
            // The shop placeholder shows while loading and stays if the load fails.
            Glide.with(ShopDetailActivity.this)
                    .load(imgUrl)
                    .placeholder(R.mipmap.shopplaceholder)
                    .error(R.mipmap.shopplaceholder)
                    .into(view);

            // Center-crop fills the 16:9 page area, trimming images whose aspect ratio differs.
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public int getCount() {
            return count;
        }

    }
}
