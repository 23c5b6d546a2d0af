/*
 * Shared base for the app's screens. It provides helpers that start other activities right away,
 * after a delay, or for a result, with key-value extras, along with toast shortcuts and a close
 * that plays a slide-out animation. Each instance registers with ActivityStack in onCreate and is
 * removed in onDestroy. It reports page start and end to Umeng analytics in onResume and onPause,
 * and it handles the back, menu and action-bar home keys. Delayed actions run through
 * StartActivityRunnable and FinishActivityRunnable, posted to a Handler.
 */
package com.melmetec.lemeng.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.melmetec.lemeng.MainActivity;
import com.melmetec.lemeng.R;
import com.melmetec.lemeng.app.ActivityStack;
import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.login.LoginActivity;
import com.melmetec.lemeng.login.SplashActivity;
import com.melmetec.lemeng.widget.DialogUtil;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The runtime subclass's fully qualified name, so each screen logs and reports analytics under
     * its own name, e.g. com.melmetec.lemeng.MainActivity.
     */
    public String TAG = getClass().getName();

    /**
     * 这个方法在调用时有200毫秒的延迟，启动目标页面后关闭当前页面
     */
    public final void openActivity(Class<? extends FragmentActivity> clazz) {
        openActivity(clazz, 200);
    }

    /**
     * new Handler() binds to the calling thread's looper, so call this from a looper thread,
     * normally the UI thread; delayTime is in milliseconds.
     */
    public final void openActivity(Class<? extends FragmentActivity> clazz, int delayTime) {
        Handler handler = new Handler();
        handler.postDelayed(new StartActivityRunnable(this, clazz), delayTime);
    }

    /**
     * Each extra is a {key, value} pair: the key is read with toString, and the value is copied
     * only when it is a String[], String or Integer, so other types are skipped. An element with
     * fewer than two entries throws. Example: openActivity(Foo.class, true, new Object[]{"id", 5})
     * starts Foo with extra id=5 and then finishes this screen.
     */
    public final void openActivity(Class<? extends FragmentActivity> clazz, boolean isFinish,
                                             Object[]... extras) {
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            if (extras != null) {
                for (Object[] extra : extras) {
                    if (extra[1] instanceof String[]) {
                        intent.putExtra(extra[0].toString(), (String[]) extra[1]);
                    }
                    if (extra[1] instanceof String) {
                        intent.putExtra(extra[0].toString(), extra[1].toString());
                    }
                    if (extra[1] instanceof Integer) {
                        intent.putExtra(extra[0].toString(), Integer.valueOf(extra[1].toString()));
                    }
                }
            }
            startActivity(intent);
            if (isFinish) {
                finish();
            }
        }
    }

    /**
     * Extras are paired the same way as in openActivity, but only String and String[] values are
     * copied. The result comes back to onActivityResult with request code 0x1001 (4097).
     */
    public final void openActivityForResult(Class<? extends FragmentActivity> clazz, Object[]... extras) {
        if (clazz != null) {
            Intent intent = new Intent(this, clazz);
            if (extras != null) {
                for (Object[] extra : extras) {
                    if (extra[1] instanceof String[]) {
                        intent.putExtra(extra[0].toString(), (String[]) extra[1]);
                    }
                    if (extra[1] instanceof String) {
                        intent.putExtra(extra[0].toString(), extra[1].toString());
                    }
                }
            }
            startActivityForResult(intent, 0x1001);
        }
    }

    public final void showToast(int resId) {
        com.lidroid.xutils.db.sqlite.AppUtils.toast(this, resId);
    }

    public final void showToast(String message) {
        com.lidroid.xutils.db.sqlite.AppUtils.toast(this, message);
    }

    public final void close() {
        // overridePendingTransition must follow finish so the slide-out animation applies to this
        // closing transition.
        finish();
        overridePendingTransition(R.anim.in_stable, R.anim.out_push_left_to_right);
    }

    public final void closeDelayed() {
        // Finishes after 1000 ms, without the close animation that close() plays.
        new Handler().postDelayed(new FinishActivityRunnable(this), 1000);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppContext.userId = com.lidroid.xutils.db.sqlite.AppUtils.screenWidth(AppContext.context);
        AppContext.clientVersion = com.lidroid.xutils.db.sqlite.AppUtils.screenHeight(AppContext.context);
        // The entry animation is set before super.onCreate; the splash screen opens without it.
        if (!(this instanceof SplashActivity)) {
            overridePendingTransition(R.anim.in_push_right_to_left, R.anim.in_stable);
        }
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setTitle(getResources().getString(R.string.app_short_name));
        }
        Log.d(TAG, "ADD  class" + TAG);
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. onDestroy removes it again, so subclasses must call
        // super in both methods to keep the stack consistent.
        ActivityStack.getInstance().pushActivity(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry pushed in onCreate.
        ActivityStack.getInstance().finishActivity(this);
        DialogUtil.dismissProgessDirectly();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isMenu = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // 菜单键直接消费，不交给系统处理
                break;
            // Back is always consumed here. The activity finishes itself instead of taking the
            // default handling, and plays the slide-out animation except on MainActivity and
            // LoginActivity.
            case KeyEvent.KEYCODE_BACK:
                finish();
                if (!(this instanceof MainActivity) && !(this instanceof LoginActivity)) {
                    overridePendingTransition(R.anim.in_stable, R.anim.out_push_left_to_right);
                }
                break;
            default:
                isMenu = super.onKeyDown(keyCode, event);
        }
        // True for the menu and back keys; for any other key, whatever the default handling
        // returned.
        return isMenu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home/up button enabled in onCreate closes with the same animation as back; the
            // result of super is still returned.
            case android.R.id.home:
                close();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page timing is keyed by TAG and pairs with the onPageStart call in onResume.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
