package com.brarira.androidapp.ui.lhy;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

/**
 * The 乐游汇 club rules: title, back and the rules text.
 */
public class RulesActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rules);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("规则");
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
