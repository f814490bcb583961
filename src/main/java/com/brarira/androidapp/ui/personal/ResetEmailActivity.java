/*
 * Displays the activity_reset_email layout as a plain Activity, without the BaseActivity set-up or
 * view binding the other screens here use.
 */
package com.brarira.androidapp.ui.personal;

import android.app.Activity;
import android.os.Bundle;

import com.brarira.androidapp.R;

public class ResetEmailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_email);
    }
}
