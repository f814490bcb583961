/*
 * Shows the email page of the personal centre. initView sets its title, and one onClick routes the
 * taps: the link starts ResetEmailActivity on top of this screen, and the back arrow finishes it.
 * initData loads nothing.
 */
package com.brarira.androidapp.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;

/**
 * The email screen of the personal centre: title, back and the entry to changing the email.
 */
public class BindEmailActivity extends BaseActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_reset_email)
    TextView mTvResetEmail;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bind_email);
    }

    @Override
    protected void initView() {
        mTvTitle.setText("我的邮箱");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_reset_email})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_email:
                // Started without a result request, so this screen stays underneath and shows
                // nothing new when the user comes back.
                startActivity(new Intent(this, ResetEmailActivity.class));
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }
}
