/*
 * Takes a PIN from a single field and turns the PIN lock on once a non-empty PIN is submitted.
 * When the static flag is set before launch, the screen first asks for the current PIN and only
 * accepts a new one after a match.
 */
package com.smart.note.diary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.note.diary.utils.darGlobal;
import com.smart.note.diary.utils.darSessionManager;

public class darPinLockActivity extends AppCompatActivity {
    /**
     * Set by the caller just before it starts this activity, and read once in onCreate.
     */
    public static boolean isFromChangePassword = false;

    private darSessionManager sessionManager;
    private boolean currentPinAsked;
    private TextView tv_pinTitle;
    private EditText et_pin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daractivity_pin_lock);
        sessionManager = new darSessionManager(this);
        currentPinAsked = isFromChangePassword;
        // Cleared right after copying, so a later launch that does not set the flag asks only for
        // a new PIN.
        isFromChangePassword = false;
        tv_pinTitle = (TextView) findViewById(R.id.tv_pinTitle);
        et_pin = (EditText) findViewById(R.id.et_pin);
        tv_pinTitle.setText(currentPinAsked ? R.string.enter_current_pin : R.string.enter_new_pin);
        Button btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPin(et_pin.getText().toString());
            }
        });
    }

    /**
     * Example with the flag set and the stored PIN 1234: "9999" shows the wrong-PIN toast, "1234"
     * clears the field and retitles it, and "5678" is saved, turns the lock on and finishes. Empty
     * input only shows a toast, at any step.
     */
    private void submitPin(String pin) {
        if (pin.isEmpty()) {
            darGlobal.showToastMessage(this, getString(R.string.pin_empty));
        } else if (currentPinAsked) {
            if (pin.equals(sessionManager.getPin())) {
                currentPinAsked = false;
                et_pin.setText("");
                tv_pinTitle.setText(R.string.enter_new_pin);
            } else {
                darGlobal.showToastMessage(this, getString(R.string.wrong_pin));
            }
        } else {
            sessionManager.savePin(pin);
            sessionManager.savePinLock(true);
            finish();
        }
    }
}
