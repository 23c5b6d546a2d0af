/*
 * Keeps pushed activities in one static list, oldest first, so the app can read the top screen,
 * close screens by class, close all but the newest, or shut down. Entries are added only through
 * pushActivity, and the finish methods remove what they close.
 */
package com.melmetec.lemeng.app;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.melmetec.lemeng.manager.SocketClient;
import com.melmetec.lemeng.manager.UnreadPoller;

import java.util.LinkedList;

/**
 * 用于管理所有Activity的栈类
 */
public final class ActivityStack
{
    private static LinkedList<Activity> activities;
    private static ActivityStack instance = null;

    private ActivityStack()
    {
    }

    public static ActivityStack getInstance()
    {
        if (instance == null)
            instance = new ActivityStack();
        return instance;
    }

    public static void pushActivity(Activity activity)
    {
        if (activities == null)
            activities = new LinkedList<Activity>();
        activities.add(activity);
    }

    /**
     * Matches the exact runtime class, so subclasses of clazz are left open.
     */
    public static void finishActivity(Class<?> clazz)
    {
        // 遍历副本，结束时会从栈中移除
        for (Activity activity : new LinkedList<Activity>(activities))
            if (activity.getClass().equals(clazz))
                finishActivity(activity);
    }

    public static Activity getTopActivity()
    {
        // The last element is the most recently pushed activity; an empty list yields null.
        return activities.size() > 0 ? activities.getLast() : null;
    }

    public static void finishActivity(Activity activity)
    {
        if (activity != null)
        {
            activities.remove(activity);
            activity.finish();
        }
    }

    public static void finishAll()
    {
        int size = activities.size();
        for (int i = 0; i < size; i++)
            if (activities.get(i) != null)
                activities.get(i).finish();
        activities.clear();
    }

    public static void finishOthers()
    {
        // Removing index 0 on each pass finishes the oldest activities first and stops one short,
        // so with four entries three are finished and only the newest remains.
        int size = activities.size() - 1;
        for (int i = 0; i < size; i++)
        {
            activities.get(0).finish();
            activities.remove(0);
        }
    }

    public static void exit()
    {
        // Steps run in order and any exception abandons the rest silently, so a failing disconnect
        // also skips finishing activities and clearing notifications.
        try
        {
            SocketClient.getInstance().disconnect();
            UnreadPoller.getInstance().stopPolling();
            finishAll();
            NotificationManager notificationManager = (NotificationManager) AppContext
                    .getContext().getSystemService(
                            Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        }
        catch (Exception localException)
        {
        }
    }
}
