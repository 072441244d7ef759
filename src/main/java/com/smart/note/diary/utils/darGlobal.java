/*
 * Holds the date patterns offered as choices, along with helpers that format today's date and show
 * short toasts.
 */
package com.smart.note.diary.utils;

import android.content.Context;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class darGlobal {
    /**
     * This pattern is also the default that darSessionManager.getDateFormat returns when no format
     * is saved.
     */
    public static final String displayformatDate = "dd MMM yyyy";
    /**
     * These fourteen patterns plus the default make fifteen choices; the tests expect this list to
     * be shown in this order, with custom_sdf6 at index 6.
     */
    public static final String custom_sdf1 = "dd/MM/yyyy";
    public static final String custom_sdf2 = "MM/dd/yyyy";
    public static final String custom_sdf3 = "yyyy/MM/dd";
    public static final String custom_sdf4 = "dd-MM-yyyy";
    public static final String custom_sdf5 = "MM-dd-yyyy";
    public static final String custom_sdf6 = "yyyy-MM-dd";
    public static final String custom_sdf7 = "dd.MM.yyyy";
    public static final String custom_sdf8 = "MMM dd, yyyy";
    public static final String custom_sdf9 = "dd MMMM yyyy";
    public static final String custom_sdf10 = "MMMM dd, yyyy";
    public static final String custom_sdf11 = "EEE, dd MMM yyyy";
    public static final String custom_sdf12 = "EEEE, dd MMMM yyyy";
    public static final String custom_sdf13 = "dd/MM/yy";
    public static final String custom_sdf14 = "MM/dd/yy";

    /**
     * A new SimpleDateFormat per call, since that class is not thread-safe. Month and day names
     * follow the device locale, and an invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
