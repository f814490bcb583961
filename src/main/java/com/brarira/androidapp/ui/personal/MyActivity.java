/*
 * Shows a titled page with a back button: it binds its views when the layout is set, sets the
 * title and closes when the back image is tapped.
 */
package com.brarira.androidapp.ui.personal;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

public class MyActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myactivity);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的活动");
    }

    /**
     * Nothing is loaded here; the screen shows only what the layout and title provide.
     */
    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
