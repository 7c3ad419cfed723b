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
     * argument. Every method except isAvailable checks for a missing store and returns a fallback
     * value instead.
     */
    private static CacheManager getInstance = null;
    private VideoDbHelper store = null;

    private CacheManager(Context context)
    {
        store = new VideoDbHelper(context);
    }

    public static CacheManager getInstance(Context context)
    {
        if (getInstance == null)
            getInstance = new CacheManager(context);
        return getInstance;
    }

    public final DownloadTask getTaskModel(int range, int index)
    {
        if (store == null)
            return null;
        return store.pickVideoAtPos(range, index);
    }

    /**
     * Despite its name, this deletes the stored video item keyed by retCode.
     */
    public final void setRetCode(int retCode)
    {
        if (store != null)
            store.deleteVideoItem(retCode);
    }

    /**
     * The value is written as the task's download path, always with flag 1.
     */
    public final void setTaskField(int taskId, String value)
    {
        if (store != null)
            store.updateDownloadPath(taskId, value, 1);
    }

    public final void sendMessage(ConfigEntry settings)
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
     * Stores the text under the fixed key "ret_msg" with enabled set to 1. reportKeyValue and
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

    public final void reportKeyValue(String category, String retCode)
    {
        if (store != null)
        {
            ConfigEntry settings = new ConfigEntry();
            settings.setKeyName(category);
            settings.setKeyValue(retCode);
            settings.setEnabled(1);
            store.saveGlobalSetting(settings);
        }
    }

    public final void recordInstall(String url, boolean downstatus)
    {
        if (store != null)
        {
            store.updateFlagByPackage("apk_install", url, downstatus);
        }
    }

    public final boolean isAvailable()
    {
        return store.open();
    }

    /**
     * Returns "5" when there is no store, otherwise whatever the store holds for id.
     */
    public final String getStateCode(String id)
    {
        if (store == null)
            return "5";
        return store.getGlobalSetting(id);
    }

    /**
     * Returns null when there is no store, so callers must check before iterating. The same
     * applies to the other list getters.
     */
    public final ArrayList getTaskModelList()
    {
        if (store == null)
            return null;
        return store.getTopVideos();
    }

    /**
     * Callers pass (3, 1) for the banner and (4, 3) for the interstitial.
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

    public final DownloadTask getTaskModelAt(int range)
    {
        if (store == null)
            return null;
        return store.pickRandomVideo(range);
    }

    /**
     * Returns an empty string rather than null when there is no store.
     */
    public final String getStringValue(String url)
    {
        if (store == null)
            return "";
        return store.getTaskIdsByUrl(url);
    }

    public final ArrayList getAllTaskModels()
    {
        if (store == null)
            return null;
        return store.getStatItems();
    }

    public final List getListByKey(String key)
    {
        if (store == null)
            return null;
        return store.getOtherVideos(key);
    }

    /**
     * Only play counts are reset. Stored items and settings stay.
     */
    public final void clearAll()
    {
        if (store != null)
            store.resetPlayCounts();
    }

    public final void setDownloadCount(int count)
    {
        if (store != null)
            store.incrementCounter("apk_download_count", count);
    }

    /**
     * 播放完成
     */
    public final void setPlayFinishCount(int count)
    {
        if (store != null)
            store.incrementCounter("video_play_finish", count);

    }

    /**
     * Returns whatever hasUnfinishedVideos reports, and false when there is no store.
     */
    public final boolean isEmpty()
    {
        if (store == null)
            return false;
        return store.hasUnfinishedVideos();
    }

    public final boolean hasKey(String key)
    {
        if (store == null)
            return false;
        return store.hasVideoForPackage(key);
    }

    public final void setPlayCount(int retCode)
    {
        if (store != null)
            store.incrementCounter("video_play_count", retCode);
    }

    public final boolean isRecordable()
    {
        if (store == null)
            return false;
        return store.hasDownloadedVideos();
    }

    public final ArrayList getPendingList()
    {
        if (store == null)
            return null;
        return store.getAllVideoItems();
    }

    /**
     * The interstitial click handler passes the clicked entry's task id as trackCount.
     */
    public final void setDownloadClickCount(int trackCount)
    {
        if (store != null)
            store.incrementCounter("apk_download_click_count", trackCount);
    }

    /**
     * 关闭按钮的点击次数
     */
    public final void setCloseCount(int count)
    {
        if (store != null)
            store.incrementCounter("video_close_count", count);
    }

}
