/*
 * Application subclass that keeps process-wide state in public static fields, such as the context,
 * login details, current user, project and mission data and sync times, and configures the shared
 * image loader when the process starts.
 */
package com.melmetec.lemeng.app;

import android.app.Application;
import android.content.Context;

import com.melmetec.lemeng.model.Credits;
import com.melmetec.lemeng.model.LocalProject;
import com.melmetec.lemeng.model.Missions;
import com.melmetec.lemeng.model.ProjectsBean;
import com.melmetec.lemeng.model.User;
import com.melmetec.lemeng.model.UserProject;
import com.lidroid.xutils.util.DataUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class AppContext extends Application
{
    /**
     * 客户端上下文
     */
    public static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext()
    {
        return context;
    }

    /**
     * 用户TOKEN
     */
    public static String token;
    public static int userId;

    /**
     * 账户名
     */
    public static String accountName;

    /**
     * 账户密码
     */
    public static String accountPassword;

    public static User user;
    
    public static UserProject userProject;

    public static ProjectsBean project;

    public static Credits credits;

    public static String city;

    public static long updateTime;

    /**
     * 设备
     */
    public static String deviceId;

    /**
     * 任务包
     */
    public static ArrayList<Missions> missions;

    /**
     * Starts at -1 instead of the int default 0; this class never changes it.
     */
    public static int pendingState = -1;

    /**
     * 分页大小
     */
    public static int pageSize;
    
    /**
     * 上次同步时间
     */
    public static long lastSyncTime;
    
    /**客户端版本号*/
    public static int clientVersion;
    
    /**
     * 本地更新的项目
     */
    public static LocalProject localProject;
    
    public static void setUpdateTime(long time)
    {
        updateTime = time;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Assigned before anything else because the density call below and any later getContext()
        // call read this field.
        context = getApplicationContext();

        Context mContext = getApplicationContext();
        // Image loader setup: threads run at priority 3 (NORM_PRIORITY 5 minus 2), one size per
        // image is kept in memory, disk files are named by MD5 hash, the disk cache is capped at
        // 50*1024*1024 = 52,428,800 bytes, and LIFO queueing loads the most recently requested
        // images first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                mContext).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(50 * 1024 * 1024)
                .tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
        DataUtils.setDensity(context.getResources().getDisplayMetrics().density);
    }
}
