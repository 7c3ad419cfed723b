/*
 * Holds one task, with video fields and app package fields, built from a database Cursor or from a
 * JSON object and then read only through getters. ApkDetailPage uses it for display and for file
 * names: getPkgName forms the package file name, getTaskId gives the download file prefix and
 * progress key, and getImgUrl holds a comma-separated list of image URLs. Both constructors print
 * and swallow any exception, so a task can come back with only some fields filled.
 */
package com.md.videokernal.detail;

import android.database.Cursor;

import org.json.JSONObject;

/**
 * 下载任务描述类
 */
public final class DownloadTask {
	// 下载任务描述.
	private int taskId; // 任务ID
	private int cpId; // CP ID
	private int type; // 任务类型
	private int showPos; // 展示位置
	private int action; // 执行操作
	private String downloadUrl; // 视频下载URL
	private String imgUrl; // 视频图片URL
	private String downloadPath; // 视频下载路径
	private int playCount; // 播放次数
	private int playFinish; // 播放完成数
	private int closeCount; // 关闭次数
	// apk 下载任务描述
	private String notificationUrl;
	private String pkgName; // 包名
	private String apkName; // 软件名
	private String apkDownloadUrl; // 软件下载Url
	private String icoUrl; // 软件图标Url
	private String desc; // 软件描述
	private int downloadCount; // 下载次数
	private String size; // apk大小
	private String slogan; // 宣传语
	private int install; // 安装状态
	private int apkType; // apk类型
	private int isInstalled; // 是否已经安装
	private int isOpen; // 是否打开
	private int level; // 执行优先级
	private int enable; // 是否开放

	/**
	 * The cursor must already be on a row. getColumnIndexOrThrow throws IllegalArgumentException
	 * for a missing column, and the catch below stops it there, so every field after that point
	 * keeps its default of 0 or null.
	 */
	public DownloadTask(Cursor cursor) {
		try {
			int columnIndex;
			columnIndex = cursor.getColumnIndex("video_task_id");
			this.taskId = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("video_cp_id");
			this.cpId = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("video_type");
			this.type = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("video_show_pos");
			this.showPos = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("video_action");
			this.action = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("video_download_url");
			this.downloadUrl = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("video_img_url");
			this.imgUrl = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("video_download_path");
			this.downloadPath = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndexOrThrow("apk_notification_url");
			this.notificationUrl = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_pkg_name");
			this.pkgName = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_name");
			this.apkName = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_download_url");
			this.apkDownloadUrl = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_ico_url");
			this.icoUrl = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_desc");
			this.desc = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_size");
			this.size = (cursor.getString(columnIndex));
			columnIndex = cursor.getColumnIndex("apk_slogan");
			this.slogan = cursor.getString(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_install");
			this.install = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_type");
			this.apkType = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_is_install");
			this.isInstalled = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("apk_is_open");
			this.isOpen = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("task_level");
			this.level = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndex("task_enable");
			this.enable = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndexOrThrow("video_play_count");
			this.playCount = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndexOrThrow("video_play_finish");
			this.playFinish = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndexOrThrow("video_close_count");
			this.closeCount = cursor.getInt(columnIndex);
			// downloadClickCount is filled only here; the JSON constructor leaves it at 0.
			columnIndex = cursor.getColumnIndexOrThrow("apk_download_click_count");
			this.downloadClickCount = cursor.getInt(columnIndex);
			columnIndex = cursor.getColumnIndexOrThrow("apk_download_count");
			this.downloadCount = cursor.getInt(columnIndex);
			// apk_install was already read above; this read sets install again from the same
			// column.
			columnIndex = cursor.getColumnIndexOrThrow("apk_install");
			this.install = cursor.getInt(columnIndex);

		} catch (Exception ex) {
			// The failure is printed and not rethrown, so callers get a partly filled object
			// instead of an exception.
			ex.printStackTrace();
		}
	}

	/**
	 * 构造函数
	 */
	public DownloadTask(JSONObject jsonTask) {
		// getInt and getString throw JSONException for a missing key, and getInt also throws for a
		// value that cannot become a number. Fields after the first failure stay at their
		// defaults. This path never sets downloadPath, the play and close counts, downloadCount,
		// downloadClickCount or install, so they stay 0 or null.
		try {
			this.taskId = jsonTask.getInt("video_task_id");
			this.cpId = jsonTask.getInt("video_cp_id");
			this.type = jsonTask.getInt("video_type");
			this.showPos = jsonTask.getInt("video_show_pos");
			this.action = jsonTask.getInt("video_action");
			this.downloadUrl = jsonTask.getString("video_download_url");
			this.imgUrl = jsonTask.getString("video_img_url");
			this.notificationUrl = jsonTask.getString("apk_notification_url");
			this.pkgName = jsonTask.getString("apk_pkg_name");
			this.apkName = jsonTask.getString("apk_name");
			this.apkDownloadUrl = jsonTask.getString("apk_download_url");
			this.icoUrl = jsonTask.getString("apk_ico_url");
			// The description comes from the key apk_desript here, but from the column apk_desc in
			// the cursor constructor.
			this.desc = jsonTask.getString("apk_desript");
			// Size is kept as text; ApkDetailPage shows it as given, followed by a separator.
			this.size = jsonTask.getString("apk_size");
			this.slogan = jsonTask.getString("apk_slogan");
			this.apkType = jsonTask.getInt("apk_type");
			this.isInstalled = jsonTask.getInt("apk_is_install");
			this.isOpen = jsonTask.getInt("apk_is_open");
			this.level = jsonTask.getInt("task_level");
			this.enable = jsonTask.getInt("task_enable");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public final String getSlogan() {
		return this.slogan;
	}

	/**
	 * @return the taskId
	 */
	public final int getTaskId() {
		// Key for download progress and for the click and download counts, and the prefix of the
		// download file name in ApkDetailPage.
		return taskId;
	}

	/**
	 * @return the cpId
	 */
	public final int getCpId() {
		return cpId;
	}

	/**
	 * @return the type
	 */
	public final int getType() {
		return type;
	}

	/**
	 * @return the showPos
	 */
	public final int getShowPos() {
		return showPos;
	}

	/**
	 * @return the action
	 */
	public final int getAction() {
		return action;
	}

	/**
	 * 获得下载URl
	 * 
	 * @return
	 */
	public final String getDownloadUrl() {
		return downloadUrl;
	}

	/**
	 * ApkDetailPage splits this on commas and shows at most five images, while ShowImgActivity
	 * receives it unsplit.
	 */
	public final String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 获取视频文件保存路径
	 * 
	 * @return
	 */
	public final String getDownloadPath() {

		// Set only by the cursor constructor; it is null for tasks built from JSON.
		return downloadPath;
	}

	/**
	 * @return the playCount
	 */
	public final int getPlayCount() {
		return playCount;
	}

	/**
	 * @return the playFinish
	 */
	public final int getPlayFinish() {
		return playFinish;
	}

	/**
	 * 获得关闭次数
	 * 
	 * @return
	 */
	public final int getCloseCount() {
		return closeCount;
	}

	/**
	 * 获得包名
	 * 
	 * @return
	 */
	public final String getPkgName() {
		// ApkDetailPage appends .apk to this for the package file name and uses it to look up
		// recommendations.
		return pkgName;
	}

	/**
	 * 获得APK名
	 * 
	 * @return
	 */
	public final String getApkName() {
		return apkName;
	}

	/**
	 * 获得APK 图标Url
	 * 
	 * @return
	 */
	public final String getIcoUrl() {
		return icoUrl;
	}

	/**
	 * 获得APK 下载Url
	 * 
	 * @return
	 */
	public final String getApkDownloadUrl() {
		return apkDownloadUrl;
	}

	/**
	 * 获取描述
	 * 
	 * @return
	 */
	public final String getDesc() {

		return desc;
	}

	/**
	 * Declared among the getters, but filled by the cursor constructor like the other fields.
	 */
	private int downloadClickCount; // 点击下载

	/**
	 * @return 下载次数
	 */
	public final int getDownloadCount() {
		return this.downloadCount;
	}

	/**
	 * @return the install
	 */
	public final int getInstall() {
		return install;
	}

	/**
	 * @return the apkType
	 */
	public final int getApkType() {
		return apkType;
	}

	/**
	 * @return the isInstalled
	 */
	public final int getIsInstalled() {
		return isInstalled;
	}

	/**
	 * @return the isOpen
	 */
	public final int getIsOpen() {
		return isOpen;
	}

	/**
	 * @return the level
	 */
	public final int getLevel() {
		return level;
	}

	/**
	 * @return the enable
	 */
	public final int getEnable() {
		return enable;
	}

	public final String getNotificationUrl() {
		return this.notificationUrl;
	}

	/**
	 * 获得下载点击计数
	 * 
	 * @return
	 */
	public final int getDownloadClickCount() {
		return downloadClickCount;
	}

	/**
	 * 获得下载项大小
	 * 
	 * @return
	 */
	public final String getSize() {
		return size;
	}
}
