package com.brarira.androidapp.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.ui.curingshop.CuringActivity;
import com.brarira.androidapp.ui.lhy.FragmentLeyouhui;
import com.brarira.androidapp.ui.personal.PersonalActivity;
import com.brarira.androidapp.ui.shop.SearChActivity;
import com.brarira.androidapp.ui.shop.fragment.ShopListActivity;

/**
 * The launcher: the home area with its entries, and the bottom tabs: 乐游汇 shows the club in
 * its place, 我的 opens the personal centre. The shop entries get the device's last known position.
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

    private FragmentLeyouhui mFragmentLeyouhui;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        if (!locationGranted()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    private boolean locationGranted() {
        return ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    protected void initData() {

    }

    /** An intent to the screen with the device's last known longitude and latitude (0 without a fix). */
    private Intent located(Class<?> screen) {
        Intent intent = new Intent(this, screen);
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationGranted() ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (location != null) {
            intent.putExtra("longitude", location.getLongitude());
            intent.putExtra("latitude", location.getLatitude());
        }
        return intent;
    }

    /** The 乐游汇 tab shows the club in place of the home; 首页 shows the home again. */
    private void showClub(boolean club) {
        mLlayoutHome.setVisibility(club ? View.GONE : View.VISIBLE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentLeyouhui == null) {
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

    @OnClick({R.id.tv_home, R.id.tv_lyh, R.id.tv_personal, R.id.tv_wash, R.id.tv_curing, R.id.tv_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_wash:
                startActivity(located(ShopListActivity.class));
                break;
            case R.id.tv_curing:
                startActivity(located(CuringActivity.class));
                break;
            case R.id.tv_search:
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
