/*
 * Reschedules the plan alarms through AppUtils.setPlanAlarms whenever this receiver gets a
 * broadcast, whatever its action.
 */
package com.melmetec.lemeng.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lidroid.xutils.db.sqlite.AppUtils;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.setPlanAlarms(context);
    }
}
