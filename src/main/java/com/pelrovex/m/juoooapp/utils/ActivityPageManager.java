/*
 * A process-wide registry of open activities, plus a helper that swaps the fragment shown in a
 * container. The list keeps insertion order and allows duplicates, and removeActivity drops only
 * the first matching entry.
 */
package com.pelrovex.m.juoooapp.utils;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的页面列表，以及容器内的 Fragment 切换
 */
public class ActivityPageManager {
    private static ActivityPageManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityPageManager getInstance() {
        if (instance == null) {
            instance = new ActivityPageManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 返回副本，遍历时可以 finish
     */
    public List<Activity> getAllActivity() {
        // If an activity removes itself while the caller loops, the live list would throw
        // ConcurrentModificationException; the copy avoids that.
        return new ArrayList<>(activities);
    }

    /**
     * 用 fragment 替换容器里当前显示的那个
     */
    public static void addFragment(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        // commit is asynchronous, and it throws if the host has already saved its state.
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commit();
    }
}
