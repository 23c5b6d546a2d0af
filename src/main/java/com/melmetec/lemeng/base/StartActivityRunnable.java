package com.melmetec.lemeng.base;

/**
 * Posted by openActivity(Class, int). It always finishes the calling activity after starting the
 * target and passes no extras.
 */
final class StartActivityRunnable implements Runnable {

    private BaseActivity activity;
    private final Class activityClass;
    private final boolean autoFinish;


    StartActivityRunnable(BaseActivity activity, Class activityClass) {
        this.activity = activity;
        this.activityClass = activityClass;
        this.autoFinish = true;
    }

    @Override
    public final void run() {
        activity.openActivity(activityClass, autoFinish);
    }
}
