/*
 * Runs a two-page order screen, with car-wash orders on page 0 and other orders on page 1, and a
 * tab label and an underline bar for each. Tapping a tab moves the pager and recolors the tabs at
 * once. Swiping is tracked by recording the selected page in onPageSelected and recoloring from
 * onPageScrolled once the scrolled position matches it. setCar and setOther are the only places
 * the tab colors change, and each sets all four views so no mixed state remains.
 */
package com.brarira.androidapp.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.ui.personal.myorder.CarwashFragment;
import com.brarira.androidapp.ui.personal.myorder.OtherFragment;
import com.brarira.androidapp.ui.shop.adapter.FragmentAdapter;

import java.util.ArrayList;

public class MyorderActivity extends BaseFragmentActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.myorder_viewpager)
    ViewPager mMyorderViewpager;
    @Bind(R.id.tv_car_wash)
    TextView mTvCarWash;
    @Bind(R.id.view_carwash)
    View mViewCarwash;
    @Bind(R.id.tv_other)
    TextView mTvOther;
    @Bind(R.id.view_other)
    View mViewOther;
    /**
     * Page last reported by onPageSelected; it starts at 0, which matches the setCurrentItem(0)
     * below.
     */
    private int currentIndex;
    private ArrayList<Fragment> list_fragment = new ArrayList<>();
    private FragmentAdapter mFragmentAdapter;
    CarwashFragment mCarwashFragment;
    OtherFragment mOtherFragment;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_order);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的订单");
        mCarwashFragment = new CarwashFragment();
        mOtherFragment = new OtherFragment();
        // Insertion order fixes the page indexes: 0 is car wash and 1 is other, and both onClick
        // and the scroll listener assume this.
        list_fragment.add(mCarwashFragment);
        list_fragment.add(mOtherFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), list_fragment);
        mMyorderViewpager.setAdapter(mFragmentAdapter);
        mMyorderViewpager.setCurrentItem(0);
        mMyorderViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This fires on every scroll frame, so the colors are reapplied repeatedly.
                if (currentIndex == 0 && position == 0) {
                    setCar();
                } else if (currentIndex == 1 && position == 1) {
                    setOther();
                }
            }

            @Override
            public void onPageSelected(int position) { //选中页面时执行此方法
                currentIndex = position;  //  0   1  这样可以区分界面
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_car_wash, R.id.tv_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_car_wash:
                // Recolors immediately rather than waiting for the scroll callbacks to do it.
                mMyorderViewpager.setCurrentItem(0);
                setCar();
                break;
            case R.id.tv_other:
                mMyorderViewpager.setCurrentItem(1);
                setOther();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void setCar() {
        mTvCarWash.setTextColor(getResources().getColor(R.color.orangeStd));
        mViewCarwash.setBackgroundColor(getResources().getColor(R.color.orangeStd));
        mViewOther.setBackgroundColor(getResources().getColor(R.color.whiteStd));
        mTvOther.setTextColor(getResources().getColor(R.color.blackStd));
    }

    private void setOther() {
        mTvCarWash.setTextColor(getResources().getColor(R.color.blackStd));
        mViewCarwash.setBackgroundColor(getResources().getColor(R.color.whiteStd));
        mViewOther.setBackgroundColor(getResources().getColor(R.color.orangeStd));
        mTvOther.setTextColor(getResources().getColor(R.color.orangeStd));
    }
}
