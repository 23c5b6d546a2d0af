/*
 * Counts down from 30, once for each time the timer runs it. Each run posts a message with what 1
 * and the remaining seconds in arg1 to the activity's handler, so the UI can be updated there. On
 * the 30th run the value reaches 0: the task cancels, purges and clears the activity's
 * countdownTimer, and that final 0 is still sent.
 */
package com.melmetec.lemeng.login;

import android.os.Message;

import java.util.TimerTask;

final class RegisterCountdownTask extends TimerTask {
	private RegisterActivity activity;
	private int remainingSeconds;
	RegisterCountdownTask(RegisterActivity registerActivity) {
		remainingSeconds = 30;
		activity = registerActivity;
	}
	
	@Override
	public final void run() {
        remainingSeconds--;
        if (remainingSeconds == 0) {
        	activity.countdownTimer.cancel();
        	activity.countdownTimer.purge();
        	activity.countdownTimer = null;
        }
        Message message = new Message();
        message.what = 1;
        message.arg1 = remainingSeconds;
        activity.handler.sendMessage(message);
	}
}
