/*
 * Stores video tasks and key/value settings in a local SQLite database and answers the queries
 * that choose which video to play. open() must run first: it gets the database and creates the
 * video_item and global_setting tables if they are absent, though most methods also fetch the
 * database lazily while the field is still null. Writers build SQL strings with values passed
 * through escapeSql, and readers turn each cursor row into a DownloadTask. The pick methods
 * combine a SQL filter on download state and play counts with a device check for installed
 * packages and a weighted random choice.
 */
package com.md.videokernal.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.md.videokernal.detail.ConfigEntry;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.detail.VideoStat;
import com.md.videokernal.ui.ApkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class VideoDbHelper extends SQLiteOpenHelper{

	/**
	 * Shared handle used by every query; set by open(), by onCreate, or lazily by the first method
	 * that finds it null.
	 */
	private SQLiteDatabase database;
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "video_db";

    /**
     * Static, so the context of the most recently constructed helper is the one the pick methods
     * pass to CacheManager and ApkUtils.
     */
    private static  Context appContext;

	public VideoDbHelper(final Context context) {
		// The database file lives under the app's files directory, at <filesDir>/db/video_db,
		// rather than in the default databases folder.
		super(context, context.getFilesDir().getAbsolutePath()+"/db/" + DATABASE_NAME, null, DATABASE_VERSION);
        appContext = context;
	}

	public final boolean open() {
		// Returns true even when table creation fails, because createVideoTable and
		// createGlobalSettingTable only log their exceptions.
		database = this.getReadableDatabase();
        createVideoTable();
        createGlobalSettingTable();
        return true;
    }

    //单引号转义，防止拼接的 SQL 字符串被截断
    private static String escapeSql(Object value){
        // Doubles each single quote so a value stays inside its quoted literal, e.g. it's becomes
        // it''s; a null argument turns into the text null through String.valueOf.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * IF NOT EXISTS makes repeated open() calls harmless; video_task_id is the primary key, so the
     * id column is not what identifies a row. Returns false if database is null or the statement
     * throws.
     */
    private boolean createVideoTable(){
        boolean rc = false;

        if (database != null) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS video_item(id INTEGER,video_task_id INTEGER PRIMARY KEY,video_cp_id INTEGER,video_type INTEGER,"
						+ "video_show_pos INTEGER,video_action INTEGER,video_download_url TEXT,video_img_url TEXT,video_download_path TEXT,video_download_finish INTEGER,video_play_count INTEGER,"
						+ "video_play_finish INTEGER,video_close_count INTEGER,apk_download_click_count INTEGER,apk_pkg_name TEXT,apk_name TEXT,apk_download_url TEXT,apk_ico_url TEXT,"
						+ "apk_notification_url TEXT,apk_download_path TEXT,apk_desc TEXT,apk_size TEXT,apk_slogan TEXT,video_play_count_aggr INTEGER,apk_click_count INTEGER,"
						+ "apk_download_count INTEGER,apk_install INTEGER,is_upload INTEGER,apk_type INTEGER,apk_is_install INTEGER,apk_is_open INTEGER,task_level INTEGER,task_enable INTEGER)");

                rc = true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return rc;
    }

    /**
     * Same pattern as the video table; key_name is not unique in the schema, so saveGlobalSetting
     * does its own lookup before writing.
     */
    private boolean createGlobalSettingTable(){
        boolean rc = false;

        if (database != null) {
            try {
                database.execSQL("CREATE TABLE IF NOT EXISTS global_setting(id INTEGER PRIMARY KEY,key_name TEXT,key_value TEXT,enable INTEGER)");
                rc = true;
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }

        return rc;
    }


	/**
	 * Upsert keyed by video_task_id. An existing row gets its descriptive columns overwritten
	 * while its counters, download path and finish flag keep their values. A new row starts with
	 * those columns null, which the IfNull checks elsewhere read as 0. Errors are only logged.
	 */
	public final void saveVideoItem(DownloadTask dbTaskModel){

		try{
			if(database==null)
				database = this.getReadableDatabase();
			String sql = "";

			int id = dbTaskModel.getTaskId();

			String checkExist = String.format("select * from video_item where video_task_id=%d", id);
			Cursor c = database.rawQuery(checkExist, null);

			// cid stays -1 only when no row matches, which selects the insert branch; the value
			// read from the row is not otherwise used.
			int cid = -1;
			if(c != null && c.moveToFirst()){
				cid = c.getInt(0);
			}
			c.close();

			if(cid<0){
				sql = String.format("insert into video_item(video_task_id,video_cp_id,video_type,video_show_pos,video_action,video_download_url,video_img_url,apk_pkg_name,apk_name,apk_download_url,apk_ico_url," +
						"apk_notification_url,apk_desc,apk_size,apk_slogan,apk_type,apk_is_install,apk_is_open,task_level,task_enable) values(%d,%d,%d,%d,%d,'%s','%s','%s','%s','%s','%s','%s','%s','%s','%s'," +
						"%d,%d,%d,%d,%d)", dbTaskModel.getTaskId(),dbTaskModel.getCpId(),dbTaskModel.getType(),dbTaskModel.getShowPos(),dbTaskModel.getAction(),
						escapeSql(dbTaskModel.getDownloadUrl()),escapeSql(dbTaskModel.getImgUrl()),escapeSql(dbTaskModel.getPkgName()),escapeSql(dbTaskModel.getApkName()),escapeSql(dbTaskModel.getApkDownloadUrl()),escapeSql(dbTaskModel.getIcoUrl()),
						escapeSql(dbTaskModel.getNotificationUrl()), escapeSql(dbTaskModel.getDesc()), escapeSql(dbTaskModel.getSize()), escapeSql(dbTaskModel.getSlogan()), dbTaskModel.getApkType(), dbTaskModel.getIsInstalled(),
						dbTaskModel.getIsOpen(),dbTaskModel.getLevel(),dbTaskModel.getEnable());
			}else{
				sql = String.format("update video_item set video_type=%d,video_show_pos=%d,video_action=%d,video_download_url='%s',video_img_url='%s',apk_pkg_name='%s',apk_name='%s',apk_download_url='%s',apk_ico_url='%s',"+
						"apk_notification_url='%s',apk_desc='%s',apk_size='%s',apk_slogan='%s',apk_type=%d,apk_is_install=%d,apk_is_open=%d,task_level=%d,task_enable=%d where video_task_id=%d",
						dbTaskModel.getType(),dbTaskModel.getShowPos(),dbTaskModel.getAction(),
						escapeSql(dbTaskModel.getDownloadUrl()),escapeSql(dbTaskModel.getImgUrl()),escapeSql(dbTaskModel.getPkgName()),escapeSql(dbTaskModel.getApkName()),escapeSql(dbTaskModel.getApkDownloadUrl()),escapeSql(dbTaskModel.getIcoUrl()),
						escapeSql(dbTaskModel.getNotificationUrl()), escapeSql(dbTaskModel.getDesc()), escapeSql(dbTaskModel.getSize()), escapeSql(dbTaskModel.getSlogan()), dbTaskModel.getApkType(), dbTaskModel.getIsInstalled(),
						dbTaskModel.getIsOpen(),dbTaskModel.getLevel(),dbTaskModel.getEnable(),id);
			}
			try{
				database.execSQL(sql);
			}catch(Exception e){
				e.printStackTrace();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns every row as a DownloadTask, an empty list when the table is empty, and null if the
	 * query or a row conversion throws.
	 */
	public final ArrayList getAllVideoItems(){
		ArrayList<DownloadTask> tasks = null;
		if(database==null)
			database = this.getReadableDatabase();
		tasks = new ArrayList<DownloadTask>();
		String sql = "";
		try{
			sql = String.format("select * from video_item",null);
			Cursor c = database.rawQuery(sql, null);
			c.moveToFirst();
			while(!c.isAfterLast()){
				DownloadTask task = new DownloadTask(c);
				tasks.add(task);
				c.moveToNext();
			}
			c.close();
		}catch(Exception e){
			e.printStackTrace();
			tasks = null;
		}
		return tasks;
	}

    public final void deleteVideoItem(int taskId){
        try{
            String sql = "";

            if(database==null)
                database = this.getReadableDatabase();
            sql = String.format("delete from video_item where video_task_id=%s", taskId);
            try{
                database.execSQL(sql);
            }catch(Exception e){
                e.printStackTrace();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
	}

    /**
     * Builds a comma-terminated list of matching task ids, e.g. rows 7 and 9 give "7,9,"; no match
     * or any error gives an empty string.
     */
    public final String getTaskIdsByUrl(String url){
        try{
            if(database==null)
                database = this.getReadableDatabase();

			String sql = "";
			sql = String.format("select video_task_id from video_item where video_download_url='%s'", escapeSql(url));
			String result = "";
			Cursor c = database.rawQuery(sql, null);
            c.moveToFirst();
			while(!c.isAfterLast()){
                int tid = c.getInt(0);
                result += String.valueOf(tid) + ",";
				c.moveToNext();
			}
			c.close();
			return result;
		}catch(Exception e){
			return "";
		}
	}

    /**
     * Groups by download URL so each video file appears once, then takes the top five by
     * task_level and then fewest plays. Rows whose package equals currPkgName are dropped only
     * afterwards, so fewer than five may come back. A null currPkgName throws inside the try and
     * yields null.
     */
    public final List getOtherVideos(String currPkgName){
		if(database==null)
			database = this.getReadableDatabase();
        try{
            ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
			String sql = "";
			sql = String.format("select * from video_item group by video_download_url order by task_level desc,video_play_count asc Limit 5", null);
			Cursor c = database.rawQuery(sql, null);
			c.moveToFirst();
			while(!c.isAfterLast()){
                DownloadTask task = new DownloadTask(c);
                String pkgName = task.getPkgName();
                if(currPkgName.equals(pkgName)){
                    c.moveToNext();
                    continue;
                }
                tasks.add(task);
				c.moveToNext();
			}
			c.close();
			return tasks;
		}catch(Exception e){
            e.printStackTrace();
			return null;
		}
	}

	public final ArrayList getVideosByPos(int showPos, int count){
        if(database==null)
            database = this.getReadableDatabase();

        // Any count other than 1 is forced to 3, e.g. a request for 5 returns at most 3 rows; rows
        // are ordered by task_level ascending here, unlike the pick methods.
        if(count!=1){
        	count = 3;
        }
        ArrayList downloadTasks = new ArrayList();
        try{
			String sql = "";
			sql = String.format("select * from video_item where video_show_pos=%d order by task_level limit %d", showPos, count);
			Cursor c = database.rawQuery(sql, null);
            c.moveToFirst();
			while(!c.isAfterLast()){
                DownloadTask task = new DownloadTask(c);
				downloadTasks.add(task);
				c.moveToNext();
			}
			c.close();
			return downloadTasks;
		}catch(Exception e){
			return null;
		}
	}

    /**
     * taskId 0 takes up to five finished rows at showPos whose lifetime plays are below
     * video_max_show_count (default 5). Otherwise only that task id, with no play limit. Packages
     * already installed on the device are skipped; if the check throws, the row is kept.
     */
    public final DownloadTask pickVideoAtPos(int showPos, int taskId){
        if(database==null)
            database = this.getReadableDatabase();

        ArrayList tasks = new ArrayList();
        String  maxCountText = CacheManager.getInstance(appContext).getSetting("video_max_show_count");

        // An empty setting falls back to 5. Example: a row with 3 current plays and 1 aggregated
        // play sums to 4 and qualifies, while 4 plus 1 sums to 5 and is excluded.
        int maxCount = Integer.parseInt(maxCountText.equals("")?"5":maxCountText);
        String sql = "";
        if(taskId==0){
            // Only downloaded rows not marked as installed are candidates, capped at five, highest
            // task_level first and then fewest current plays.
            sql = String.format("select * from video_item where video_show_pos=%d And IfNull(video_download_finish,0)=1 And (IFNULL(video_play_count,0) + IfNull(video_play_count_aggr,0)) < %d And IFNULL(apk_install,0) = 0 order by task_level desc,video_play_count asc Limit 5", showPos, maxCount);
        }else{
            sql = String.format("select * from video_item where video_show_pos=%d And IfNull(video_download_finish,0)=1 And video_task_id = %d order by task_level desc Limit 1", showPos, taskId);
        }
        Cursor c = database.rawQuery(sql, null);
        c.moveToFirst();
        while (!c.isAfterLast()) {
            DownloadTask task = new DownloadTask(c);
            try{
                String pkgName = task.getPkgName();
                boolean exist = ApkUtils.isPackageInstalled(appContext, pkgName);
                if(exist){
                    c.moveToNext();
                    continue;
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            tasks.add(task);
            c.moveToNext();
        }
        c.close();

        DownloadTask task=null;
        // With several candidates, each is taken in turn with chance 61 in 100 (rand 0 to 60), and
        // the first is used if none is taken. For two candidates the first wins about 76 percent
        // of the time (0.61 plus 0.39 times 0.39) and the second about 24 percent.
        if(tasks.size()==1){
            task = (DownloadTask)tasks.get(0);
        }else if(tasks.size()>0){
            for(int i=0;i<tasks.size();i++){
                int rand = new Random().nextInt(100);
                if(rand <= 60){
                    task = (DownloadTask)tasks.get(i);
                    break;
                }
            }
        }
        if(task == null && tasks.size()>0){
            task = (DownloadTask)tasks.get(0);
        }
        return task;
    }


	/**
	 * Same filtering and weighted choice as pickVideoAtPos, but across all show positions.
	 * Installed packages are skipped, and null is returned when no candidate remains.
	 */
	public final DownloadTask pickRandomVideo(int taskId){
		//返回随机视频（按 task_level 降序、video_play_count 升序优先）

		//如果taskId值不为0，则针对id为taskId的视频做特殊处理
		if(database==null)
			database = this.getReadableDatabase();

		ArrayList tasks = new ArrayList();
		String  maxCountText = CacheManager.getInstance(appContext).getSetting("video_max_show_count");

		int maxCount = Integer.parseInt(maxCountText.equals("")?"5":maxCountText);

		String sql = "";
		if(taskId==0){
			sql = String.format("select * from video_item where IfNull(video_download_finish,0)=1 And (IFNULL(video_play_count,0) + IfNull(video_play_count_aggr,0)) < %d And IFNULL(apk_install,0) = 0 order by task_level desc,video_play_count asc Limit 5", maxCount);
		}else{
			sql = String.format("select * from video_item where IfNull(video_download_finish,0)=1 And video_task_id = %d order by task_level desc Limit 1", taskId);
		}
		Cursor c = database.rawQuery(sql, null);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			DownloadTask task = new DownloadTask(c);
			try{
				String pkgName = task.getPkgName();
				boolean exist = ApkUtils.isPackageInstalled(appContext, pkgName);
				if(exist){
					c.moveToNext();
					continue;
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			tasks.add(task);
			c.moveToNext();
		}
		c.close();

		DownloadTask task=null;
		if(tasks.size()==1){
			task = (DownloadTask)tasks.get(0);
		}else if(tasks.size()>0){
            for(int i=0;i<tasks.size();i++){
                int rand = new Random().nextInt(100);
                if(rand <= 60){
                    task = (DownloadTask)tasks.get(i);
                    break;
                }
            }
		}
		if(task == null && tasks.size()>0){
			task = (DownloadTask)tasks.get(0);
		}
		return task;
	}

	/**
	 * Adds one to the named counter column of the task's row, treating null as 0, so a fresh row
	 * goes from null to 1. fieldName is spliced in as a column name, so it must name an existing
	 * video_item column.
	 */
	public final void incrementCounter(String fieldName,int taskId){
		
		if(database==null)
			database = this.getReadableDatabase();
		String sql = String.format("Update video_item Set %s = IfNull(%s, 0) + 1 Where video_task_id=%d",fieldName,fieldName, taskId);
		try{
			database.execSQL(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	/**
	 * Looks up the row id by key_name, then inserts a new row or updates that id through
	 * ContentValues. Unlike the other methods, it expects the database field to be set already and
	 * does not fetch it lazily.
	 */
	public final void saveGlobalSetting(ConfigEntry configItem){
		try{
			String getIdCmd = "Select id From global_setting Where key_name = '" + escapeSql(configItem.getKeyName()) + "'";
			Cursor c = database.rawQuery(getIdCmd, null);

			int id=-1;
			if(c.moveToFirst()){
				id = c.getInt(0); //赋值
			}
			c.close();
			ContentValues v = new ContentValues();
			v.put("key_name", configItem.getKeyName());
			v.put("key_value", configItem.getKeyValue());
			v.put("enable", configItem.getEnabled());
			if(id==-1){
				database.insertOrThrow("global_setting", null, v);
			}else{
				database.update("global_setting", v, "id="+id, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Only rows whose enable is nonzero count, and null counts as disabled; a missing or disabled
	 * key, or an error, returns the empty string.
	 */
	public final String getGlobalSetting(String keyName){
		String rtn = "";
		if(database==null)
			database = this.getReadableDatabase();
		try{
			String sql = "Select key_value From global_setting Where IfNull(enable, 0) <> 0 And key_name = '" + escapeSql(keyName) + "' LIMIT 1";
			Cursor c = database.rawQuery(sql, null);
			if(c!=null && c.moveToFirst()){
				rtn = c.getString(0);
			}
			c.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		return rtn;
	}

	/**
	 * Marks the task downloaded by storing the file path and setting video_download_finish to 1,
	 * which the pick methods and hasDownloadedVideos require.
	 */
	public final void updateDownloadPath(int taskId, String filepath, int task_type){
		if(database==null)
			database = this.getReadableDatabase();
		try{
			String sql = String.format("update video_item set video_download_path ='%s',video_download_finish=%d where video_task_id =%d",escapeSql(filepath), 1, taskId);
			database.execSQL(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Sets the named flag column to 1 or 0 on every row with that package name, so several tasks
	 * sharing one package change together.
	 */
	public final void updateFlagByPackage(String fieldName, String packageName, boolean isTrue){
		if(database==null)
			database = this.getReadableDatabase();
		try{
			String sql = String.format("Update video_item Set %s = %d Where apk_pkg_name='%s'", fieldName, isTrue?1:0, escapeSql(packageName));
			database.execSQL(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Selects rows where any tracked counter is above zero and wraps each in a VideoStat; returns
	 * null if the query fails.
	 */
	public final ArrayList getStatItems(){
		ArrayList<VideoStat> tasks = null;
		String sql = "";
		try{
			if(database==null)
				database = this.getReadableDatabase();
			sql = String.format("select * from video_item where IfNull(video_play_count,0)>0 or IfNull(video_play_finish,0)>0 or IfNull(apk_download_click_count,0)>0 or IfNull(apk_download_count,0)>0 or IfNull(apk_install,0)>0",null);
			Cursor c = database.rawQuery(sql, null);
			c.moveToFirst();
			tasks = new ArrayList<VideoStat>();
			while(!c.isAfterLast()){
				DownloadTask task = new DownloadTask(c);
				VideoStat stat = new VideoStat(task);
				tasks.add(stat);
				c.moveToNext();
			}
			c.close();
		}catch(Exception e){
			e.printStackTrace();
			tasks = null;
		}
		return tasks;
	}

	/**
	 * Starts a new counting period: the per-period counters go back to zero while lifetime plays
	 * are kept in the aggregate column.
	 */
	public final void resetPlayCounts(){
		try{
			if(database==null)
				database = this.getReadableDatabase();
			// The fold must run before the zeroing statement, or the plays would be lost. Example:
			// aggr 2 and count 3 become aggr 5 and count 0, so the pick methods' lifetime limit
			// still sees 5.
			String sql = String.format("update video_item set video_play_count_aggr=IfNull(video_play_count_aggr,0)+ IfNull(video_play_count,0)",null);
			database.execSQL(sql);
			sql = String.format("update video_item set video_play_count=0,video_play_finish=0,video_close_count=0,apk_download_click_count=0,apk_download_count=0,apk_install=0",null);
			database.execSQL(sql);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * True as soon as one row is both marked finished and has a stored path; false when nothing
	 * matches or on error.
	 */
	public final boolean hasDownloadedVideos(){
		try{
			String sql = String.format("select * from video_item where video_download_finish=1 And video_download_path is not null",null);
			if(database==null)
				database = this.getReadableDatabase();
			Cursor c = database.rawQuery(sql, null);
			if(c!=null){
				c.moveToFirst();
				if(!c.isAfterLast()){
					c.close();
					return true;
				}
				c.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}

	public final boolean hasVideoForPackage(String apkPkgName){
		try{
            String sql = String.format("select * from video_item where apk_pkg_name='%s'", escapeSql(apkPkgName));

			if(database==null)
				database = this.getReadableDatabase();
			Cursor c = database.rawQuery(sql, null);
			if(c != null){
				c.moveToFirst();
				if(!c.isAfterLast()){
					c.close();
					return true;
                }
				c.close();
            }
		}catch(Exception e){
			e.printStackTrace();
        }
		return false;
	}

	/**
	 * True if the table has any row at all; the grouping, ordering and limit do not change that
	 * answer.
	 */
	public final boolean hasVideoItems() {
		try {
            String sql = String.format("select * from video_item group by video_download_url order by task_level desc,video_play_count asc Limit 5", null);
			if (database == null)
				database = this.getReadableDatabase();
			Cursor c = database.rawQuery(sql, null);
			c.moveToFirst();
			if (!c.isAfterLast()) {
				c.close();
				return true;
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    /**
     * Up to three rows, one per download URL, highest task_level first; returns null on failure.
     */
    public final ArrayList getTopVideos() {
        ArrayList<DownloadTask> tasks = null;
        try{
            if(database==null)
                database = this.getReadableDatabase();
            String sql = String.format("select * from video_item group by video_download_url order by task_level desc Limit 3", null);
            Cursor c = database.rawQuery(sql, null);
            c.moveToFirst();
            tasks = new ArrayList<DownloadTask>();
            while(!c.isAfterLast()){
                DownloadTask task = new DownloadTask(c);
                tasks.add(task);
                c.moveToNext();
            }
            c.close();
        }catch(Exception e){
            e.printStackTrace();
            tasks = null;
        }
        return tasks;
    }

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// Keeps the handle SQLiteOpenHelper passes on first creation; the tables themselves are
		// created by open().
		database = db;
	}

	/**
	 * Not reached while DATABASE_VERSION stays 1; a version bump would run this empty body and
	 * leave existing tables as they are.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		
	}
}
