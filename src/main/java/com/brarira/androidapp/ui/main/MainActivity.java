/*
 * Runs the home screen. It asks for fine-location permission, loads nearby shops with a background
 * request, and routes every entry and tab tap through onClick. The reply arrives in mNearbyHandler
 * on the main thread, which refills mNearby, the list the RecyclerView's adapter reads. Location
 * comes from the GPS provider's last known value, and only with permission granted, both for the
 * shop request and for the extras of the wash, curing and search screens. The club tab swaps the
 * home container for a fragment added on first use instead of starting a new screen.
 */
package com.brarira.androidapp.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.communicate.HttpConnect;
import com.brarira.androidapp.communicate.HttpUtil;
import com.brarira.androidapp.communicate.OkHttpHead;
import com.brarira.androidapp.model.ShopTextBean;
import com.brarira.androidapp.ui.curingshop.CuringActivity;
import com.brarira.androidapp.ui.lhy.FragmentLeyouhui;
import com.brarira.androidapp.ui.main.fragment.ViolationActivity;
import com.brarira.androidapp.ui.personal.PersonalActivity;
import com.brarira.androidapp.ui.rescue.RescueActivity;
import com.brarira.androidapp.ui.shop.HomeAdapter;
import com.brarira.androidapp.ui.shop.ShopDetailActivity;
import com.brarira.androidapp.ui.shop.SearChActivity;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;
import com.brarira.androidapp.utils.NetWorkUtils;
import com.brarira.androidapp.utils.T;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The launcher: the home (the city, the entries and the nearby shops), and the bottom tabs:
 * 乐游汇 shows the club in its place, 我的 opens the personal centre. The shop entries get the
 * device's last known position.
 */
public class MainActivity extends BaseFragmentActivity {

    @Bind(R.id.llayout_home)
    LinearLayout mLlayoutHome;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.tv_personal)
    TextView mTvPersonal;
    @Bind(R.id.tv_wash)
    TextView mTvWash;
    @Bind(R.id.tv_curing)
    TextView mTvCuring;
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.tv_lyh)
    TextView mTvLyh;
    @Bind(R.id.tv_city)
    TextView mTvCity;
    @Bind(R.id.tv_rescue)
    TextView mTvRescue;
    @Bind(R.id.tv_violation)
    TextView mTvViolation;
    @Bind(R.id.rv_nearby)
    RecyclerView mRvNearby;

    /**
     * Shared by the adapter built in initData and the handler. It is refilled in place and never
     * replaced, so the adapter keeps seeing the same list.
     */
    private final ArrayList<ShopTextBean.ListBean> mNearby = new ArrayList<>();

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there and may touch views. It is handed to HttpConnect as the reply target.
     */
    Handler mNearbyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be non-null. A reply equal to "error" only shows the network-settings
            // hint and leaves the list as it was.
            String response = msg.obj.toString();
            if (response.equals("error")) {
                T.showShort(MainActivity.this, getResources().getString(R.string.networksettings));
                return;
            }
            // Any other reply is parsed as ShopTextBean JSON. On "success" the whole list is
            // replaced and redrawn; any other result shows the server's message and keeps the old
            // rows.
            ShopTextBean bean = new Gson().fromJson(response, ShopTextBean.class);
            if (bean.getResult().equals("success")) {
                mNearby.clear();
                mNearby.addAll(bean.getList());
                mRvNearby.getAdapter().notifyDataSetChanged();
            } else {
                T.showShort(MainActivity.this, bean.getMessage());
            }
        }
    };

    /**
     * Null until the club tab is first opened; after that it is kept and only shown or hidden.
     */
    private FragmentLeyouhui mFragmentLeyouhui;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        // initView does not wait for the answer. While permission is denied or still pending,
        // location() returns null and the shop request goes out with 0, 0.
        if (!locationGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    private boolean locationGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The nearby car-wash shops under the entries, nearest first, from the device's position. */
    @Override
    protected void initData() {
        // The adapter must be attached before the handler runs, because the handler calls
        // notifyDataSetChanged on mRvNearby.getAdapter().
        HomeAdapter adapter = new HomeAdapter(this, mNearby);
        adapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent intent = new Intent(MainActivity.this, ShopDetailActivity.class);
                // The position indexes mNearby directly, which matches the rows because the
                // adapter shows the same list.
                intent.putExtra("memberId", mNearby.get(postion).getMemberId());
                intent.putExtra("shopName", mNearby.get(postion).getName());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int postion) {
            }
        });
        mRvNearby.setLayoutManager(new LinearLayoutManager(this));
        mRvNearby.setAdapter(adapter);
        // Without a connection, no request is made, the list stays empty and only a hint appears.
        if (NetWorkUtils.isConnected(this)) {
            Location location = location();
            // With no known location or no permission, both coordinates go into the request
            // headers as 0.
            final double longitude = location == null ? 0 : location.getLongitude();
            final double latitude = location == null ? 0 : location.getLatitude();
            // The body is built on the calling thread, and only the POST runs on the new thread.
            final String json = HttpUtil.params_object(OkHttpHead.getInstance().setParamsShop(1, "", "", "", "2000", "0"));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpConnect httpConnect = new HttpConnect("http://api.nearbyshop.example/app", json,
                            OkHttpHead.getInstance().setSayogiXYHeaders("UserGetNearbyShopFetch", longitude, latitude), mNearbyHandler);
                    httpConnect.sendPost();
                }
            }).start();
        } else {
            T.showShort(this, getResources().getString(R.string.notsettings));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 703 is read as a chosen city, and data must then hold "cityName". Any
        // other code, such as a backed-out chooser, leaves the label unchanged.
        if (resultCode == 703) {
            mTvCity.setText(data.getStringExtra("cityName"));
        }
    }

    /** The device's last known position, or null without a fix. */
    private Location location() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Checking permission first avoids the SecurityException getLastKnownLocation throws
        // without it. GPS is the only provider consulted.
        return locationGranted() ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
    }

    /** An intent to the screen with the device's last known longitude and latitude (0 without a fix). */
    private Intent located(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        Location location = location();
        // When there is no known location, the extras are left out entirely rather than written as
        // 0.
        if (location != null) {
            intent.putExtra("longitude", location.getLongitude());
            intent.putExtra("latitude", location.getLatitude());
        }
        return intent;
    }

    /** The 乐游汇 tab shows the club in place of the home; 首页 shows the home again. */
    private void showClub(boolean club) {
        // Example: the first tap on 乐游汇 hides the home, adds a new fragment into fl_lyh and turns
        // the club tab orange. A later tap on 首页 hides the fragment, shows the home and swaps the
        // colours back.
        mLlayoutHome.setVisibility(club ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentLeyouhui == null) {
            // Tapping 首页 before the club was ever opened only makes the home visible and leaves
            // the tab colours as they were.
            if (!club) {
                return;
            }
            mFragmentLeyouhui = new FragmentLeyouhui();
            transaction.add(R.id.fl_lyh, mFragmentLeyouhui);
        } else if (club) {
            transaction.show(mFragmentLeyouhui);
        } else {
            transaction.hide(mFragmentLeyouhui);
        }
        transaction.commit();
        mTvHome.setTextColor(getResources().getColor(club ? R.color.blackStd : R.color.orangeStd));
        mTvLyh.setTextColor(getResources().getColor(club ? R.color.orangeStd : R.color.blackStd));
    }

    @OnClick({R.id.tv_home, R.id.tv_lyh, R.id.tv_personal, R.id.tv_wash, R.id.tv_curing, R.id.tv_search,
            R.id.tv_city, R.id.tv_rescue, R.id.tv_violation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_city:
                // Started for a result so onActivityResult can pick up the chosen city.
                startActivityForResult(new Intent(this, ChooseCityActivity.class), 0);
                break;
            case R.id.tv_rescue:
                startActivity(new Intent(this, RescueActivity.class));
                break;
            case R.id.tv_violation:
                Intent violation = new Intent(this, ViolationActivity.class);
                // ViolationActivity shows the web page it is given, under the title 违章查询.
                violation.putExtra("url", "http://app.carservice.example/wap_custom/center/index.html#!/violation?native");
                violation.putExtra("title", "违章查询");
                startActivity(violation);
                break;
            case R.id.tv_wash:
                startActivity(located(ShopListActivity.class));
                break;
            case R.id.tv_curing:
                startActivity(located(CuringActivity.class));
                break;
            case R.id.tv_search:
                // Search also receives "search" set to 0, on top of the position extras.
                startActivity(located(SearChActivity.class).putExtra("search", 0));
                break;
            case R.id.tv_home:
                showClub(false);
                break;
            case R.id.tv_lyh:
                showClub(true);
                break;
            case R.id.tv_personal:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
        }
    }
}
