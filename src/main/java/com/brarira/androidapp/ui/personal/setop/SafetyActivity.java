package com.brarira.androidapp.ui.personal.setop;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

/**
 * The account-safety screen, opened from the settings: title and back.
 */
public class SafetyActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myactivity);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("账户与安全");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
