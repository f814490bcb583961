package com.brarira.androidapp.ui.personal;

/**
 * The add-a-car screen, opened from the vehicle list: MyActivity's title and back.
 */
public class VehicleMsgActivity extends MyActivity {

    @Override
    protected void initView() {
        // This override replaces MyActivity's initView, so only this title text is set here.
        mTvTitle.setText("添加车辆");
    }
}
