/*
 * Template for a screen: onCreate has the subclass set its layout through setContentView(Bundle),
 * binds the @Bind fields with ButterKnife, then calls initView and initData, so both hooks can use
 * the bound views.
 */
package com.brarira.androidapp.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * A screen: its layout (setContentView(Bundle)), then the bound views, initView and initData.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState);
        // Must follow setContentView, because ButterKnife looks the views up in the layout that
        // was just set.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();
}
