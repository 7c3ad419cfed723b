/*
 * Wraps one download task and turns its task id and six counters into a JSONObject keyed by the
 * cache's column names, ready for the stats upload.
 */
package com.md.videokernal.detail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One task's counters as they are uploaded, under the cache's column names.
 */
public final class VideoStat {
	private DownloadTask task;

	public VideoStat(DownloadTask task) {
		this.task = task;
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("video_task_id", task.getTaskId());
		json.put("video_play_count", task.getPlayCount());
		json.put("video_play_finish", task.getPlayFinish());
		json.put("video_close_count", task.getCloseCount());
		json.put("apk_download_click_count", task.getDownloadClickCount());
		json.put("apk_download_count", task.getDownloadCount());
		json.put("apk_install", task.getInstall());
		return json;
	}
}
