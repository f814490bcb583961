package com.brarira.androidapp.base;

import android.support.v4.app.FragmentActivity;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * A screen with fragments: its layout (setContentView(Bundle)), then the bound views, initView and initData.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same order as BaseActivity: layout, then binding, then initView, then initData.
        // Without the layout, bind finds no views.
        setContentView(savedInstanceState);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();
}
