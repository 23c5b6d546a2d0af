package com.lidroid.xutils.db.sqlite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.manager.MessageDatabase;
import com.melmetec.lemeng.plan.PlanLocationPushReceiver;
import com.melmetec.lemeng.util.AssetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 应用工具类（混淆后被移到此包名下）：网络、提示、会话、屏幕、渠道、银行名与计划提醒
 */
public final class AppUtils {

    /** 客服电话（占位号码，发布时替换为真实号码） */
    private static final String SERVICE_PHONE = "4000000000";

    /** 银行编号 1~14 对应的银行名，顺序与添加银行卡页面一致 */
    private static final String[] BANK_NAMES = { "工商银行", "农业银行", "中国银行", "建设银行",
            "邮政银行", "交通银行", "招商银行", "浦发银行", "兴业银行", "华夏银行",
            "广发银行", "民生银行", "中信银行", "光大银行" };

    private AppUtils() {
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 提示字符串资源
     */
    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用应用上下文提示字符串资源
     */
    public static void toast(int resId) {
        Toast.makeText(AppContext.context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 保存登录会话，退出登录时保存空串
     */
    public static void saveSession(Context context, String session) {
        context.getSharedPreferences("lemeng", 0).edit().putString("session", session).commit();
    }

    /**
     * 读取 assets 下的页面文本
     */
    public static String readAsset(Activity activity, String fileName) {
        return AssetUtils.readText(activity, fileName);
    }

    /**
     * 银行编号转银行名
     */
    public static String bankName(String bankId) {
        return BANK_NAMES[Integer.parseInt(bankId) - 1];
    }

    /**
     * 把图片保存到相册目录，返回提示文字
     */
    public static String saveToGallery(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Lemeng");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "图片保存失败";
        }
        return "图片已保存到" + file.getAbsolutePath();
    }

    /**
     * 拨打客服电话（打开拨号界面）
     */
    public static void callService(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE));
        activity.startActivity(intent);
    }

    /**
     * 提示文字
     */
    public static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 取消某个计划的提醒闹钟
     */
    public static void cancelPlanAlarm(Context context, String planId) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(planIntent(context, Integer.parseInt(planId), null));
    }

    /**
     * 去掉卡号格式化时插入的空格
     */
    public static String stripSpaces(String cardNo) {
        return cardNo.replace(" ", "");
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int screenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素）
     */
    public static int screenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 渠道名（清单 meta-data UMENG_CHANNEL），没有时为 null
     */
    public static String channel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            return meta == null ? null : meta.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用应用上下文提示文字
     */
    public static void toast(String text) {
        Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 为每个本地计划设置每天一次的提醒闹钟（时间为计划的 custom，格式 HH:mm）
     */
    public static void setPlanAlarms(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Map<String, String>> projects = MessageDatabase.getInstance().loadLocalProjects();
        for (Map<String, String> project : projects) {
            String custom = project.get("custom");
            if (custom == null) {
                continue;
            }
            String[] hm = custom.split(":");
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
            c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            if (c.getTimeInMillis() <= System.currentTimeMillis()) {
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
            am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    planIntent(context, Integer.parseInt(project.get("id")), project));
        }
    }

    /**
     * 计划提醒的广播，请求码为计划 id；extras 为 PlanLocationPushReceiver 读取的字段
     */
    private static PendingIntent planIntent(Context context, int planId, Map<String, String> project) {
        Intent intent = new Intent(context, PlanLocationPushReceiver.class);
        if (project != null) {
            intent.putExtra("planId", planId);
            intent.putExtra("progect_name", project.get("name"));
            intent.putExtra("create_time", Long.parseLong(project.get("create_time")));
            intent.putExtra("custom", project.get("custom"));
        }
        return PendingIntent.getBroadcast(context, planId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
