/*
 * Shows the privacy policy text in an alert dialog; the close button has no listener, so a tap
 * only dismisses the dialog.
 */
package com.smart.note.diary.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.smart.note.diary.R;

public class MyPolicy {

    public static void showPolicy(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_policy)
                .setMessage(R.string.privacy_policy_text)
                .setPositiveButton(R.string.close, null)
                .show();
    }
}
