/*
 * Finishes the given activity when run; closeDelayed posts it one second later.
 */
package com.melmetec.lemeng.base;

final class FinishActivityRunnable implements Runnable {
    private BaseActivity activity;

    FinishActivityRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.finish();
    }
}
