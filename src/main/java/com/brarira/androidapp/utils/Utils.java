package com.brarira.androidapp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks of user input and of reply fields, and the time shown on list refreshes.
 */
public class Utils {
    private Utils() {
    }

    /**
     * False for null, empty and the "null" that optString gives for a JSON null.
     */
    public static boolean notNullOrEmpty(String s) {
        return !TextUtils.isEmpty(s) && !"null".equals(s);
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNum(String mobile) {
        // Null-safe. matches needs the whole string to fit, so spaces or a country prefix fail.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    public static boolean notNullMobile(String mobile) {
        return notNullOrEmpty(mobile) && isPhoneNum(mobile);
    }

    public static boolean isEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    public static String getTime() {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. Gives month-day
        // and a 24-hour time with no year.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }
}
