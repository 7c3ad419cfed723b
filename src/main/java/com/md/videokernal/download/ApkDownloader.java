package com.md.videokernal.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.sync.Job;
import com.md.videokernal.ui.ApkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads the tasks' videos and APKs in the background, each to a ".tmp" file renamed when it
 * is complete, so a file under its final name is always whole.
 */
public final class ApkDownloader
{
	private static ApkDownloader instance = null;
	private Context context;
	/** Percent per APK task id, from downloadApk until the download fails. */
	private final Map<Integer, Integer> progress = new ConcurrentHashMap<Integer, Integer>();
	private final Set<Integer> runningApks = Collections.synchronizedSet(new HashSet<Integer>());
	private final Set<String> runningVideos = Collections.synchronizedSet(new HashSet<String>());

	private ApkDownloader(Context context)
	{
		this.context = context;
	}

	public static synchronized ApkDownloader getInstance(Context context)
	{
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app)
			instance = new ApkDownloader(app);
		return instance;
	}

	/**
	 * Fetches the task's APK to <external>/play/apk/<taskId>_<pkg>.apk unless it is being fetched.
	 */
	public final void downloadApk(DownloadTask task)
	{
		if (task == null || !runningApks.add(task.getTaskId()))
			return;
		final int taskId = task.getTaskId();
		final String url = task.getApkDownloadUrl();
		final File file = new File(storageDir("apk"), taskId + "_" + task.getPkgName() + ".apk");
		progress.put(taskId, 0);
		new Job(new Runnable()
		{
			@Override
			public void run()
			{
				if (fetch(url, file, taskId))
					progress.put(taskId, 100);
				else
					progress.remove(taskId);
				runningApks.remove(taskId);
			}
		}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public final int getProgress(int taskId)
	{
		Integer percent = progress.get(taskId);
		return percent == null ? 0 : percent;
	}

	public final boolean isTaskTracked(DownloadTask task)
	{
		return progress.containsKey(task.getTaskId());
	}

	/**
	 * Fetches every cached task's video that is not on disk yet, once per URL, and stores its path
	 * for every task with that URL (which also marks them finished).
	 */
	public final void checkCache()
	{
		ArrayList list = CacheManager.getInstance(context).getAllVideoItems();
		if (list == null)
			return;
		for (Object item : list)
		{
			DownloadTask task = (DownloadTask) item;
			final String url = task.getDownloadUrl();
			if (url == null || url.length() == 0 || ApkUtils.isValidTask(task) || !runningVideos.add(url))
				continue;
			String name = url.substring(url.lastIndexOf('/') + 1).replaceAll("[^A-Za-z0-9._-]", "_");
			final File file = new File(storageDir("video"), Integer.toHexString(url.hashCode()) + "_" + name);
			new Job(new Runnable()
			{
				@Override
				public void run()
				{
					if (file.isFile() || fetch(url, file, -1))
					{
						CacheManager cache = CacheManager.getInstance(context);
						for (String id : cache.getTaskIdsByUrl(url).split(","))
						{
							if (id.length() > 0)
								cache.setDownloadPath(Integer.parseInt(id), file.getAbsolutePath());
						}
					}
					runningVideos.remove(url);
				}
			}).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	private static File storageDir(String name)
	{
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/play/" + name);
		dir.mkdirs();
		return dir;
	}

	/**
	 * GETs url into file; progress is kept under taskId when it is not -1.
	 */
	private boolean fetch(String url, File file, int taskId)
	{
		File tmp = new File(file.getAbsolutePath() + ".tmp");
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			long total = conn.getContentLength();
			long done = 0;
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(tmp);
			try
			{
				byte[] buffer = new byte[16384];
				int n;
				while ((n = in.read(buffer)) > 0)
				{
					out.write(buffer, 0, n);
					done += n;
					if (taskId != -1 && total > 0)
						progress.put(taskId, (int) Math.min(99, done * 100 / total));
				}
			}
			finally
			{
				out.close();
				in.close();
			}
			return tmp.renameTo(file);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			tmp.delete();
			return false;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}
}
