/*
 * Handles the countdown messages from RegisterCountdownTask on the handler's looper thread. For
 * what 1, an arg1 of 0 restores the verify-code button's text and enables it. Any other value,
 * such as 12, is shown through the code_send_wait format. Other message codes are ignored.
 */
package com.melmetec.lemeng.login;

import android.os.Handler;
import android.os.Message;

import com.melmetec.lemeng.R;

final class RegisterHandler extends Handler {
	private RegisterActivity activity;
	
	RegisterHandler(RegisterActivity registerActivity) {
		activity = registerActivity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
        case 1:
            int num = message.arg1;
            if(num == 0) {
            	activity.verifyCodeButton.setText(R.string.get_verify_code);
            	activity.verifyCodeButton.setEnabled(true);
            }
            else {
            	String text = String.format(activity.getResources().getString(R.string.code_send_wait), num);
            	activity.verifyCodeButton.setText(text);
            }
            break;
    }
	}
}
