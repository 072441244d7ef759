/*
 * Builds the app's dialogs in DialogTheme: a progress spinner that the caller shows and later
 * closes with dismissDialog, and a message dialog with a single OK button that shows itself.
 */
package com.smart.note.diary.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.note.diary.R;

public class darDialogUtils {

    public static Dialog displayProgressDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme);
        // The returned dialog is not shown yet; the caller must call show() on it.
        dialog.setContentView(new ProgressBar(context));
        // Back presses and touches outside cannot close it, so only dismissDialog ends it.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    public static void showMsgDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogTheme);
        dialog.setContentView(R.layout.darcustom_dialog);
        ((TextView) dialog.findViewById(R.id.tv_Title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_Message)).setText(message);
        // Only the OK button stays visible, and it just closes the dialog.
        dialog.findViewById(R.id.btn_Negative).setVisibility(View.GONE);
        Button btn_Positive = (Button) dialog.findViewById(R.id.btn_Positive);
        btn_Positive.setText(R.string.ok);
        btn_Positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
