package com.md.videokernal.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.util.List;

/**
 * Image loading on Universal Image Loader, which create() initialises on first use.
 */
public final class ImageLoaderHelper
{
	private ImageLoader loader;
	private DisplayImageOptions options;

	private ImageLoaderHelper(ImageLoader loader)
	{
		this.loader = loader;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static ImageLoaderHelper create(Context context)
	{
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited())
			loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		return new ImageLoaderHelper(loader);
	}

	/**
	 * Loads in the background and keeps the image in the memory and disk caches.
	 */
	public final void displayImage(String url, ImageView imageView)
	{
		loader.displayImage(url, imageView, options);
	}

	/**
	 * The image if displayImage already loaded it (memory cache, then disk cache), else null.
	 */
	public final Bitmap loadBitmap(String url)
	{
		if (url == null)
			return null;
		List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url, loader.getMemoryCache());
		if (!bitmaps.isEmpty())
			return bitmaps.get(0);
		File file = DiskCacheUtils.findInCache(url, loader.getDiskCache());
		if (file == null)
			return null;
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}
}
