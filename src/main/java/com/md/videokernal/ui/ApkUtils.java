package com.md.videokernal.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.md.videokernal.detail.DownloadTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;

public final class ApkUtils
{
	public static boolean isPackageInstalled(Context context, String pkgName)
	{
		if (pkgName == null || pkgName.length() == 0)
			return false;
		try
		{
			context.getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * Screen size in pixels under "width" and "height".
	 */
	public static HashMap<String, Integer> getDisplayInfo(Context context)
	{
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("width", metrics.widthPixels);
		map.put("height", metrics.heightPixels);
		return map;
	}

	/**
	 * True only for a file PackageManager reads as an APK; info gets its package name, version name
	 * and version code.
	 */
	public static boolean verifyApk(String path, Context context, String[] info)
	{
		PackageInfo pi = null;
		try
		{
			pi = context.getPackageManager().getPackageArchiveInfo(path, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (pi == null)
			return false;
		if (info != null && info.length >= 3)
		{
			info[0] = pi.packageName;
			info[1] = pi.versionName;
			info[2] = String.valueOf(pi.versionCode);
		}
		return true;
	}

	/**
	 * A task whose video file is on disk.
	 */
	public static boolean isValidTask(DownloadTask task)
	{
		if (task == null || task.getDownloadPath() == null)
			return false;
		return new File(task.getDownloadPath()).isFile();
	}

	/**
	 * Lower-case hex MD5 of the file, or "" when it cannot be read.
	 */
	public static String getFileMd5(Context context, String path)
	{
		String md5 = md5Of(new File(path));
		return md5 == null ? "" : md5;
	}

	/**
	 * MD5 of the installed package's APK file, or null when the package or its file is missing.
	 */
	public static String getPackageMd5(Context context, String pkgName)
	{
		try
		{
			String sourceDir = context.getPackageManager().getApplicationInfo(pkgName, 0).sourceDir;
			return sourceDir == null ? null : md5Of(new File(sourceDir));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}

	private static String md5Of(File file)
	{
		if (!file.isFile())
			return null;
		InputStream in = null;
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				digest.update(buffer, 0, n);
			StringBuilder sb = new StringBuilder();
			for (byte b : digest.digest())
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		finally
		{
			try
			{
				if (in != null)
					in.close();
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Hands the APK to the system installer.
	 */
	public static void install(Context context, String path)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try
		{
			context.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * True when the task's package is already installed, so there is nothing to download.
	 */
	public static boolean isTaskInstalled(Context context, DownloadTask task)
	{
		return isPackageInstalled(context, task.getPkgName());
	}
}
