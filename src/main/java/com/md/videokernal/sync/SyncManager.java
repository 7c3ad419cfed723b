package com.md.videokernal.sync;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.cache.ConfigPrefs;
import com.md.videokernal.detail.ConfigEntry;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.detail.VideoStat;
import com.md.videokernal.ui.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;

/**
 * Exchanges data with the ad server in the background: GET <server>/pull answers
 * {"tasks":[...],"settings":[...]}, POST <server>/upload takes {"pkg":...,"stats":[...]}.
 * The server address is the "ad_server_url" key of ConfigPrefs, else DEFAULT_SERVER.
 */
public final class SyncManager
{
	private static final String DEFAULT_SERVER = "http://ads.example/video";
	private static SyncManager instance = null;
	private Context context;

	private SyncManager(Context context)
	{
		this.context = context;
	}

	public static synchronized SyncManager getInstance(Context context)
	{
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app)
			instance = new SyncManager(app);
		return instance;
	}

	/**
	 * Saves the server's tasks and settings and stores last_pull_time, then asks for the videos.
	 * Nothing is saved when the server cannot be reached or answers something unreadable.
	 */
	public final void startPull()
	{
		new Job(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					JSONObject data = new JSONObject(request("/pull", null));
					JSONArray tasks = data.getJSONArray("tasks");
					JSONArray settings = data.getJSONArray("settings");
					CacheManager cache = CacheManager.getInstance(context);
					for (int i = 0; i < tasks.length(); i++)
						cache.saveTaskModel(new DownloadTask(tasks.getJSONObject(i)));
					for (int i = 0; i < settings.length(); i++)
						cache.saveSetting(new ConfigEntry(settings.getJSONObject(i)));
					cache.saveSetting("last_pull_time", DateUtil.formatDateTime(new Date()));
					context.sendBroadcast(new Intent("download_video_action"));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Sends the counters; once the server takes them they are cleared and last_upload_time is
	 * stored.
	 */
	public final void upload()
	{
		new Job(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					CacheManager cache = CacheManager.getInstance(context);
					ArrayList stats = cache.getStatItems();
					if (stats == null || stats.isEmpty())
						return;
					JSONArray list = new JSONArray();
					for (Object stat : stats)
						list.put(((VideoStat) stat).toJson());
					JSONObject body = new JSONObject();
					body.put("pkg", context.getPackageName());
					body.put("stats", list);
					request("/upload", body.toString());
					cache.resetPlayCounts();
					cache.saveSetting("last_upload_time", DateUtil.formatDateTime(new Date()));
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * GET when body is null, else POST of the JSON body. Throws unless the server answers 200.
	 */
	private String request(String path, String body) throws Exception
	{
		String server = ConfigPrefs.getInstance(context).getString("ad_server_url");
		if (server.equals(""))
			server = DEFAULT_SERVER;
		HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
		try
		{
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (body != null)
			{
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("ad server answered " + conn.getResponseCode());
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				bytes.write(buffer, 0, n);
			in.close();
			return bytes.toString("UTF-8");
		}
		finally
		{
			conn.disconnect();
		}
	}
}
