package com.brarira.androidapp.ui.personal.setop;

import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.ui.personal.MyActivity;

/**
 * The more screen, opened from the settings: MyActivity's title and back.
 */
public class MoreActivity extends MyActivity {

    /**
     * Just the title differs from MyActivity's screen.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("更多");
    }
}
