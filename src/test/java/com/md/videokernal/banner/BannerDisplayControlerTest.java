/*
 * Shows a banner through BannerDisplayControler over fixture data that has been pulled and
 * downloaded. The view already in the container must be replaced by one banner 50dp tall, the
 * callback must run once, and the image must load from the task's URL. Clicking the image is
 * expected to count a download click for task 301 and track it in ApkDownloader. The close button
 * must then detach the banner.
 */
package com.md.videokernal.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.md.videokernal.AdServerFixture;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.controler.BannerDisplayControler;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.download.ApkDownloader;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerDisplayControlerTest {
	@Test
	public void bannerShowsTheTaskImageAt50dpCountsDownloadsAndCloses() throws Exception {
		AdServerFixture server = AdServerFixture.start();
		try {
			server.pullAndDownload();
			Application app = RuntimeEnvironment.getApplication();
			FrameLayout container = new FrameLayout(app);
			container.addView(new View(app));
			// A one-element array lets the lambda count calls, since a captured local must be
			// effectively final.
			int[] shown = {0};
			new BannerDisplayControler(app, container).show(() -> shown[0]++);
			assertEquals(1, shown[0]);
			assertEquals(1, container.getChildCount());
			View banner = container.getChildAt(0);
			// Expected height in pixels is 50 times density rounded, e.g. 50 at density 1.0 or 75
			// at 1.5.
			assertEquals(Math.round(50 * app.getResources().getDisplayMetrics().density), banner.getLayoutParams().height);
			ImageView image = banner.findViewById(id(app, "jmedia_rcIvShow"));
			assertTrue(ImageLoader.getInstance().getLoadingUriForView(image).contains("/files/s1.png"));

			image.performClick();
			// Read back from the store, so the assertion checks the persisted click count.
			DownloadTask task = task(app, 301);
			assertEquals(1, task.getDownloadClickCount());
			assertTrue(ApkDownloader.getInstance(app).isTaskTracked(task));

			banner.findViewById(id(app, "jmedia_ivClose")).performClick();
			assertEquals(0, container.getChildCount());
			assertSame(null, banner.getParent());
		} finally {
			server.stop();
		}
	}

	private static int id(Application app, String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	/**
	 * Scans every cached item for the id; a missing id fails the test instead of returning null.
	 */
	static DownloadTask task(Application app, int id) {
		for (Object t : CacheManager.getInstance(app).getAllVideoItems())
			if (((DownloadTask) t).getTaskId() == id)
				return (DownloadTask) t;
		throw new AssertionError("no task " + id);
	}
}
