package com.brarira.androidapp.ui.lhy;

import android.os.Bundle;
import android.widget.TextView;

import com.brarira.androidapp.R;
import com.brarira.androidapp.ui.personal.MyActivity;

/**
 * The 乐游汇 club rules: MyActivity's title and back, with the rules text.
 */
public class RulesActivity extends MyActivity {

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rules);
    }

    /**
     * Only the title is set here; back and the rules text come from MyActivity and the layout.
     */
    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("规则");
    }
}
