/*
 * Shows a screen titled from the vehicle_str string resource, with a back button that finishes it
 * and an add button that opens VehicleMsgActivity.
 */
package com.brarira.androidapp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

import java.util.ArrayList;

public class VehicleActivity extends BaseActivity {

    private ArrayList<Testdata> mlist;
    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recyclerView_vehicle)
    RecyclerView mRecyclerViewVehicle;
    @Bind(R.id.iv_addcar)
    ImageView mIvAddcar;
    @Bind(R.id.llayout_nocar)
    LinearLayout mLlayoutNocar;

    /**
     * Depends on setContentView(Bundle) having bound mTvTitle first; the title comes from
     * resources, so it follows the device locale.
     */
    @Override
    protected void initView() {
        mTvTitle.setText(getResources().getString(R.string.vehicle_str));
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vehicle);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * For example, tapping iv_addcar yields R.id.iv_addcar and pushes VehicleMsgActivity, keeping
     * this screen beneath it. img_back instead removes this screen.
     */
    @OnClick({R.id.img_back, R.id.iv_addcar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.iv_addcar:
                Intent intent = new Intent(this, VehicleMsgActivity.class);
                startActivity(intent);
                break;
        }
    }
}
