/*
 * Places one marker for a shop on a Baidu map. initView sets the title from the shopName extra.
 * initData parses the coordinates, centres the map at zoom 17 and adds the marker. The lifecycle
 * overrides pass resume, pause and destroy on to the MapView.
 */
package com.brarira.androidapp.ui.shop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

/**
 * The shop on a map: its name as the title and one marker at the "shopLatitude"/"shopLongitude"
 * extras (decimal strings), with the map centred on it.
 */
public class ShopMapActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.map_view)
    MapView mMapView;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_map);
    }

    @Override
    protected void initView() {
        mTvTitle.setText(getIntent().getStringExtra("shopName"));
    }

    @Override
    protected void initData() {
        // Both extras must be present and numeric: a null string or text such as "abc" makes
        // parseDouble throw, and the screen fails to open.
        LatLng shop = new LatLng(Double.parseDouble(getIntent().getStringExtra("shopLatitude")),
                Double.parseDouble(getIntent().getStringExtra("shopLongitude")));
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(shop, 17f));
        mMapView.getMap().addOverlay(new MarkerOptions().position(shop)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_marker)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView does not follow the activity lifecycle on its own, so each state change is
        // forwarded.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is released before the activity's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
