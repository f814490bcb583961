/*
 * Collects the first six-digit entry of a new pay password and passes it to
 * SecondInputPayPwdActivity to confirm. initView sets the prompt and listens to the grid. When six
 * characters are typed, it forwards them together with the incoming "mobile" extra, then clears
 * the grid. This screen closes with RESULT_OK only when the second screen returns RESULT_OK;
 * cancel closes it and leaves the default canceled result.
 */
package com.brarira.androidapp.ui.lhy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.brarira.androidapp.R;
import com.brarira.androidapp.base.BaseActivity;
import com.jungly.gridpasswordview.GridPasswordView;

/**
 * The first entry of a new pay password; the second entry (SecondInputPayPwdActivity) sets it,
 * and its result RESULT_OK is passed back.
 */
public class FirstInputPayPwdActivity extends BaseActivity {

    @Bind(R.id.pswView)
    GridPasswordView gpvNormal;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_input_pay_pwd);
    }

    @Override
    protected void initView() {
        tvTips.setText("请输入新的支付密码");
        gpvNormal.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // This runs on every change, and only a length of exactly six starts the second
                // step. For example, four typed digits do nothing.
                if (psw.length() == 6) {
                    Intent intent = new Intent(FirstInputPayPwdActivity.this, SecondInputPayPwdActivity.class);
                    intent.putExtra("pwd", psw);
                    intent.putExtra("mobile", getIntent().getStringExtra("mobile"));
                    startActivityForResult(intent, 0);
                    // The grid is cleared after the second screen starts, so coming back without
                    // success shows an empty grid, ready for a fresh first entry.
                    gpvNormal.clearPassword();
                }
            }

            @Override
            public void onInputFinish(String psw) {
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the confirmation, keeps this screen open.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.tv_cancel)
    public void onClick() {
        finish();
    }
}
