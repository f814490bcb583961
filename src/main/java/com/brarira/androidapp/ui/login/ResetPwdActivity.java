/*
 * Hosts the password reset screen with two tabs, mobile and email, each backed by one fragment
 * shown in a shared frame. onCreate creates both fragments once and shows the mobile one. Tapping
 * a tab row swaps the frame's content through replaceFrag and recolours the underlines and labels
 * so the chosen tab turns orange. The back image sets result code 401 before finishing.
 */
package com.brarira.androidapp.ui.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.umeng.message.PushAgent;

public class ResetPwdActivity extends FragmentActivity {

    @Bind(R.id.img_back)
    ImageView mImgBack;
    @Bind(R.id.tv_mobile)
    TextView mTvMobile;
    @Bind(R.id.view_mobile)
    View mViewMobile;
    @Bind(R.id.rlayout_mobile)
    RelativeLayout mRlayoutMobile;
    @Bind(R.id.tv_email)
    TextView mTvEmail;
    @Bind(R.id.view_email)
    View mViewEmail;
    @Bind(R.id.rlayout_email)
    RelativeLayout mRlayoutEmail;
    @Bind(R.id.flayout_reset)
    FrameLayout mFlayoutReset;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * The two fragment instances are made once in onCreate and reused, so switching tabs puts the
     * same objects back into the frame.
     */
    FragmentManager mFragmentManager;
    FragmentMobile mFragmentMobile;
    FragmentEmail mFragmentEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        mTvTitle.setText(getResources().getString(R.string.resetpwd));

        mFragmentManager = getSupportFragmentManager();
        mFragmentMobile = new FragmentMobile();
        mFragmentEmail = new FragmentEmail();
        // No colours are set here, so the starting look of the tabs depends on the layout.
        replaceFrag(mFragmentMobile);
    }

    public void replaceFrag(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment sits in flayout_reset before adding this one.
        // commitAllowingStateLoss lets the commit go through even after state has been saved, but
        // such a change can be lost on restore.
        transaction.replace(R.id.flayout_reset, fragment);
        transaction.show(fragment).commitAllowingStateLoss();
    }

    @OnClick({R.id.rlayout_mobile, R.id.rlayout_email, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlayout_mobile:
                replaceFrag(mFragmentMobile);
                // The selected tab gets orange for both underline and label, and the other tab is
                // reset to its unselected colours.
                mViewMobile.setBackgroundColor(getResources().getColor(R.color.orangeStd));
                mViewEmail.setBackgroundColor(getResources().getColor(R.color.seleloginStd));
                mTvMobile.setTextColor(getResources().getColor(R.color.orangeStd));
                mTvEmail.setTextColor(getResources().getColor(R.color.darkGrayStd));
                break;
            case R.id.rlayout_email:
                replaceFrag(mFragmentEmail);
                mViewMobile.setBackgroundColor(getResources().getColor(R.color.seleloginStd));
                mViewEmail.setBackgroundColor(getResources().getColor(R.color.orangeStd));
                mTvMobile.setTextColor(getResources().getColor(R.color.darkGrayStd));
                mTvEmail.setTextColor(getResources().getColor(R.color.orangeStd));
                break;
            case R.id.img_back:
                Log.e("TAG", "onClick: ");
                // Result code 401 is set before finish so a caller that started this screen for a
                // result receives it.
                setResult(401);
                finish();
                break;
        }
    }
}
