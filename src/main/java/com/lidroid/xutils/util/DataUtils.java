package com.lidroid.xutils.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.melmetec.lemeng.app.AppContext;
import com.melmetec.lemeng.config.ApiUrls;
import com.melmetec.lemeng.model.City;
import com.melmetec.lemeng.util.AssetUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用工具类（混淆后被移到此包名下）：屏幕密度、提示、偏好设置、图片地址与城市列表
 */
public final class DataUtils {

    /** 城市列表文件：每行 编号,城市名,拼音,首字母 */
    private static final String CITY_FILE = "city.txt";

    private static float density = 1.0f;

    private static List<City> cities;

    private DataUtils() {
    }

    /**
     * 保存屏幕密度
     */
    public static void setDensity(float value) {
        density = value;
    }

    /**
     * 屏幕密度（dp 转 px 的倍数）
     */
    public static float density() {
        return density;
    }

    /**
     * 图片淡入
     */
    public static void fadeIn(ImageView imageView, int duration) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        imageView.startAnimation(animation);
    }

    /**
     * 写布尔偏好
     */
    public static void putBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences("lemeng", 0).edit().putBoolean(key, value).commit();
    }

    /**
     * 读布尔偏好
     */
    public static boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences("lemeng", 0).getBoolean(key, false);
    }

    /**
     * 城市编号转城市名，找不到时为空串
     */
    public static String cityName(Context context, String cityCode) {
        for (City city : loadCities(context)) {
            if (city.getId().equals(cityCode)) {
                return city.getName();
            }
        }
        return "";
    }

    /**
     * 全部城市
     */
    public static List<City> cities(Activity activity) {
        return loadCities(activity);
    }

    /**
     * 提示文字
     */
    public static void toast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 用应用上下文提示文字
     */
    public static void toast(String text) {
        Toast.makeText(AppContext.context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 头像地址，没有头像时为空串
     */
    public static String avatarUrl(String avatar) {
        return fullUrl(ApiUrls.avatarBaseUrl, avatar);
    }

    /**
     * 图片地址，没有图片时为空串
     */
    public static String imageUrl(String image) {
        return fullUrl(ApiUrls.imageBaseUrl, image);
    }

    private static String fullUrl(String baseUrl, String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.contains("http://") || name.contains("https://") ? name : baseUrl + name;
    }

    private static synchronized List<City> loadCities(Context context) {
        if (cities == null) {
            List<City> list = new ArrayList<City>();
            for (String line : AssetUtils.readText(context, CITY_FILE).split("\n")) {
                String[] f = line.trim().split(",");
                if (f.length == 4) {
                    list.add(new City(f[0], f[1], f[2], f[3]));
                }
            }
            cities = list;
        }
        return new ArrayList<City>(cities);
    }
}
