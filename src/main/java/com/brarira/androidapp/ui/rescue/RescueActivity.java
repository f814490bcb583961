/*
 * Shows two swipeable tabs, rescue organisations and report organisations, in one ViewPager.
 * initView titles the screen and recolours the tab labels on each page change. initData fills the
 * pager with AssFragment, then ReportFragment. onClick turns a label tap into a page change, which
 * in turn recolours the labels.
 */
package com.brarira.androidapp.ui.rescue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.ui.rescue.fragment.AssFragment;
import com.brarira.androidapp.ui.rescue.fragment.ReportFragment;
import com.brarira.androidapp.ui.shop.adapter.FragmentAdapter;

import java.util.ArrayList;

/**
 * 救援: the rescue organisations and those that take reports, as two tabs.
 */
public class RescueActivity extends BaseFragmentActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_ass)
    TextView mTvAss;
    @Bind(R.id.tv_report)
    TextView mTvReport;
    @Bind(R.id.rescue_viewpager)
    ViewPager mRescueViewpager;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rescue);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("救援");
        mRescueViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The selected tab's label turns orange and the other black: selecting page 1
                // gives tv_ass black and tv_report orange. This runs only on a change, not for the
                // page shown first.
                mTvAss.setTextColor(getResources().getColor(position == 0 ? R.color.orangeStd : R.color.blackStd));
                mTvReport.setTextColor(getResources().getColor(position == 1 ? R.color.orangeStd : R.color.blackStd));
            }
        });
    }

    @Override
    protected void initData() {
        // Page order fixes the indices used by onClick and the colour listener: 0 is AssFragment
        // and 1 is ReportFragment.
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new AssFragment());
        pages.add(new ReportFragment());
        mRescueViewpager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), pages));
    }

    @OnClick({R.id.img_back, R.id.tv_ass, R.id.tv_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ass:
                // Moving the pager fires onPageSelected, so the labels recolour without extra code
                // here.
                mRescueViewpager.setCurrentItem(0);
                break;
            case R.id.tv_report:
                mRescueViewpager.setCurrentItem(1);
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
