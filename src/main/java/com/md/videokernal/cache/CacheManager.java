/*
 * Process-wide facade over a VideoDbHelper store that the display code uses to read ad tasks, keep
 * settings and bump per-task statistics. getInstance creates the one CacheManager, and its
 * constructor builds the helper from the first Context it is given. Each other public method
 * forwards to a single helper call. When the store is absent, reads fall back to null, false or a
 * fixed string, and writes are skipped. Settings and report values all go through
 * saveGlobalSetting as a ConfigEntry key/value pair with enabled 1, and counters go through
 * incrementCounter with a field name and a task id.
 */
package com.md.videokernal.cache;

import android.content.Context;

import com.md.videokernal.detail.ConfigEntry;
import com.md.videokernal.detail.DownloadTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理类，数据的获取与存储
 */
public final class CacheManager
{
    /**
     * Created on the first call only. Later calls return the same object and ignore their Context
     * argument. Every method except open checks for a missing store and returns a fallback
     * value instead.
     */
    private static CacheManager instance = null;
    /**
     * Assigned once in the constructor, and nothing in this class sets it back to null.
     */
    private VideoDbHelper store = null;

    private CacheManager(Context context)
    {
        store = new VideoDbHelper(context);
    }

    public static CacheManager getInstance(Context context)
    {
        if (instance == null)
            instance = new CacheManager(context);
        return instance;
    }

    /**
     * Forwards the display position and the task id to pickVideoAtPos, and returns null when there
     * is no store.
     */
    public final DownloadTask getTaskModel(int showPos, int taskId)
    {
        if (store == null)
            return null;
        return store.pickVideoAtPos(showPos, taskId);
    }

    public final void deleteVideoItem(int taskId)
    {
        if (store != null)
            store.deleteVideoItem(taskId);
    }

    /**
     * The path is always written with flag 1.
     */
    public final void setDownloadPath(int taskId, String path)
    {
        if (store != null)
            store.updateDownloadPath(taskId, path, 1);
    }

    public final void saveSetting(ConfigEntry settings)
    {
        if (store != null)
            store.saveGlobalSetting(settings);
    }

    public final void saveTaskModel(DownloadTask data)
    {
        if (store != null)
            store.saveVideoItem(data);
    }

    /**
     * Stores the text under the fixed key "ret_msg" with enabled set to 1. saveSetting and
     * sendRetCode build the same kind of entry with other keys.
     */
    public final void reportMessage(String retMsg)
    {
        if (store != null)
        {
            ConfigEntry settings = new ConfigEntry();
            settings.setKeyName("ret_msg");
            settings.setKeyValue(retMsg);
            settings.setEnabled(1);
            store.saveGlobalSetting(settings);
        }
    }

    /**
     * Builds the same kind of entry as reportMessage and sendRetCode, with enabled 1, but takes
     * both the key and the value from the caller.
     */
    public final void saveSetting(String keyName, String keyValue)
    {
        if (store != null)
        {
            ConfigEntry settings = new ConfigEntry();
            settings.setKeyName(keyName);
            settings.setKeyValue(keyValue);
            settings.setEnabled(1);
            store.saveGlobalSetting(settings);
        }
    }

    /**
     * Writes the installed flag into the apk_install field, matched by package name rather than by
     * task id.
     */
    public final void recordInstall(String pkgName, boolean installed)
    {
        if (store != null)
        {
            store.updateFlagByPackage("apk_install", pkgName, installed);
        }
    }

    /**
     * Unlike the other methods, this has no store check, so it relies on the constructor having
     * assigned store.
     */
    public final boolean open()
    {
        return store.open();
    }

    /**
     * Returns "5" when there is no store, otherwise whatever the store holds for keyName.
     */
    public final String getSetting(String keyName)
    {
        if (store == null)
            return "5";
        return store.getGlobalSetting(keyName);
    }

    public final ArrayList getTaskModelList()
    {
        if (store == null)
            return null;
        return store.getTopVideos();
    }

    /**
     * Passes position and count straight to getVideosByPos. The banner asks for (3, 1) and the
     * interstitial asks for (4, 3).
     */
    public final ArrayList getTaskModels(int position, int count)
    {
        if (store == null)
            return null;
        return store.getVideosByPos(position, count);
    }

    public final void sendRetCode(int retCode)
    {
        if (store != null)
        {
            ConfigEntry settings = new ConfigEntry();
            settings.setKeyName("ret_code");
            settings.setKeyValue(String.valueOf(retCode));
            settings.setEnabled(1);
            store.saveGlobalSetting(settings);
        }
    }

    /**
     * Returns what pickRandomVideo picks for the task id, or null when there is no store.
     */
    public final DownloadTask getTaskModelAt(int taskId)
    {
        if (store == null)
            return null;
        return store.pickRandomVideo(taskId);
    }

    /**
     * Falls back to an empty string rather than null when there is no store.
     */
    public final String getTaskIdsByUrl(String url)
    {
        if (store == null)
            return "";
        return store.getTaskIdsByUrl(url);
    }

    public final ArrayList getStatItems()
    {
        if (store == null)
            return null;
        return store.getStatItems();
    }

    public final List getOtherVideos(String pkgName)
    {
        if (store == null)
            return null;
        return store.getOtherVideos(pkgName);
    }

    public final void resetPlayCounts()
    {
        if (store != null)
            store.resetPlayCounts();
    }

    /**
     * Each set*Count method bumps one named counter for the task: apk_download_count here, and
     * video_play_finish, video_play_count, apk_download_click_count and video_close_count in the
     * methods below.
     */
    public final void setDownloadCount(int taskId)
    {
        if (store != null)
            store.incrementCounter("apk_download_count", taskId);
    }

    /**
     * 播放完成
     */
    public final void setPlayFinishCount(int taskId)
    {
        if (store != null)
            store.incrementCounter("video_play_finish", taskId);

    }

    /**
     * Returns whatever hasVideoItems reports, and false when there is no store.
     */
    public final boolean hasVideoItems()
    {
        if (store == null)
            return false;
        return store.hasVideoItems();
    }

    public final boolean hasVideoForPackage(String pkgName)
    {
        if (store == null)
            return false;
        return store.hasVideoForPackage(pkgName);
    }

    public final void setPlayCount(int taskId)
    {
        if (store != null)
            store.incrementCounter("video_play_count", taskId);
    }

    public final boolean hasDownloadedVideos()
    {
        if (store == null)
            return false;
        return store.hasDownloadedVideos();
    }

    public final ArrayList getAllVideoItems()
    {
        if (store == null)
            return null;
        return store.getAllVideoItems();
    }

    public final void setDownloadClickCount(int taskId)
    {
        if (store != null)
            store.incrementCounter("apk_download_click_count", taskId);
    }

    /**
     * 关闭按钮的点击次数
     */
    public final void setCloseCount(int taskId)
    {
        if (store != null)
            store.incrementCounter("video_close_count", taskId);
    }

}
