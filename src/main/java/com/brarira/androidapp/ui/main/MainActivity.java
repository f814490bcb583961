package com.brarira.androidapp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseFragmentActivity;
import com.brarira.androidapp.ui.personal.PersonalActivity;

/**
 * The launcher: the home area and the bottom tabs; 我的 opens the personal centre.
 */
public class MainActivity extends BaseFragmentActivity {

    @Bind(R.id.llayout_home)
    LinearLayout mLlayoutHome;
    @Bind(R.id.tv_home)
    TextView mTvHome;
    @Bind(R.id.tv_personal)
    TextView mTvPersonal;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_home, R.id.tv_personal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_home:
                mLlayoutHome.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_personal:
                startActivity(new Intent(this, PersonalActivity.class));
                break;
        }
    }
}
