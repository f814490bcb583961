package com.jiahuaandroid.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Alipay payment SDK's PayActivity (billing: there is no payment service here):
 * it finishes at once with RESULT_OK and a "result" extra that says whether the order was paid.
 */
public class PayActivity extends Activity {
    /** Billing stand-in: answers unpaid; only a test's own call may make it answer paid. */
    public static boolean sAnswerPaid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("result", sAnswerPaid));
        finish();
    }
}
