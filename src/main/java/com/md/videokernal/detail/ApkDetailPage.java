/*
 * Drives the app detail screen. It looks up a task from CacheManager using the intent's task_id,
 * fills the views that ApkDetailViews supplies, and then handles install, download, image viewing
 * and closing. showTaskDetails must run first, because it sets task, the stars, imageContainer and
 * imageSwitchView, which the other methods rely on. Download progress runs as a loop on the main
 * looper: pollProgress posts ProgressPoller after 500 ms, ProgressPoller sends the current
 * progress to handler, and DownloadProgressCallback moves the bar and then either polls again or
 * calls closePage. Package files live under /play/apk on external storage, and each file path here
 * goes through resolveApkFile.
 */
package com.md.videokernal.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.md.videokernal.AppConstants;
import com.md.videokernal.adapter.RecommendAdapter;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.download.ApkDownloader;
import com.md.videokernal.ui.ApkUtils;
import com.md.videokernal.ui.ImageLoaderHelper;
import com.md.videokernal.ui.PluginResources;
import com.md.videokernal.sync.KernelManager;
import com.md.videokeral.proxy.ActivityLayoutLoader;
import com.md.videokernal.view.Image3DSwitchView;
import com.md.videokernal.view.Image3DView;
import com.md.videokernal.view.ShowImgActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * This class is also the click listener for the image views it creates. Any click whose id is not
 * one of the three named ids therefore opens the image viewer.
 */
public final class ApkDetailPage implements View.OnClickListener {
	private ScrollView scrollView = null; // 滚动容器
	private RelativeLayout titleLayout = null; // 粘住的标题栏
	/**
	 * Package-private so that DetailCloseListener can reach the activity through it.
	 */
	ApkDetailViews detailViews = null; // 主界面的UI代理
	private TextView descriptionText = null; // 介绍UI
	private TextView moreContentText = null; // 更多展开UI

	private GridView moreAppsGrid = null; // 应用推荐列表
	private DownloadTask task = null; // 下载任务模型

	private Image3DView[] imageViews; // 图像切换资源
	private String firstImageUrl = null; // 第一张展示图片的地址

	private TextView installText = null; // 安装文字
	private Context context; // 上下文
	private PluginResources pluginResources; // 资源管理器
	private RelativeLayout imageContainer = null; // 图片滚动容器
	private Image3DSwitchView imageSwitchView = null; // 图片切换控件
	/**
	 * Package-private so that ProgressPoller can post to it. It is bound to the main looper, so
	 * every progress message is handled on the UI thread.
	 */
	Handler handler = null; // 下载进度回调
	private ImageView star1, star2, star3, star4, star5; // 评分星星
	private String apkDir; // apk 存放路径
	/**
	 * Assigned in startDownload, which must run before any progress message is handled.
	 */
	ProgressBar progressBar; // 进度条
	TextView percentText = null; // 下载百分比
	/**
	 * Set once a package file is in place. After that, startDownload installs instead of
	 * downloading.
	 */
	private boolean apkExists = false; // 安装包是否已存在

	// 关闭动画
	private ScaleAnimation closeAnimation;
	private Animation.AnimationListener closeListener = new DetailCloseListener(this);

	/**
	 * 用于处理下载进度传输
	 */
	private Handler.Callback progressCallback = new DownloadProgressCallback(this);
	/**
	 * 更新下载进度的实例
	 */
	private Runnable progressPoller = new ProgressPoller(this);

	/**
	 * 表示详情页面的构造器
	 * 
	 * @param detailViews
	 *            详情页面的UI
	 */
	public ApkDetailPage(ApkDetailViews detailViews) {
		this.detailViews = detailViews; // 主页面UI
		this.context = detailViews.getContext(); // 上下文环境
		// progressCallback is a field initializer, and field initializers run before this
		// constructor body, so it is already non-null when the handler is built here.
		handler = new Handler(context.getMainLooper(), this.progressCallback); // 主线程回调handler，用于处理进度更新
		percentText = detailViews.getPercentView(); // 下载百分比
		pluginResources = KernelManager.getInstance(context).getPluginResources(); // 获取资源管理器
		apkDir = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/play/apk"; // 获取apk存放路径
	}

	/**
	 * 获取apk存放目录下的文件，超出该目录时返回null
	 * 
	 * @param name
	 *            文件名
	 * @return 文件
	 */
	private File resolveApkFile(String name) {
		// Builds the file under apkDir, then compares canonical paths. Names containing .. or
		// links that lead out of the directory are rejected this way.
		File base = new File(this.apkDir);
		File file = new File(base, name);
		try {
			// The appended separator stops a sibling directory such as /play/apk2 from passing the
			// prefix test for /play/apk.
			String basePath = base.getCanonicalPath() + File.separator;
			if (file.getCanonicalPath().startsWith(basePath)) {
				return file;
			}
		} catch (IOException ex) {
			// An I/O error while resolving falls through to null, which every caller treats as no
			// usable file.
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 设置评分星星
	 * 
	 * @param rate
	 *            评分级别
	 */
	private void setStarRating(double rate) {
		// Only whether rate has a fractional part matters. For 4.5, isHalf is true and maxStars
		// stays 5: stars one to four get the full image and star five gets the half image. For a
		// whole number such as 4.0, maxStars becomes 4 and all four stars get the full image. The
		// star fields must already be looked up, which showTaskDetails does before calling this.
		ImageView star[] = { star1, star2, star3, star4, star5 };
		int maxStars = 5;
		boolean isHalf = ((int) rate < rate);
		if (!isHalf) {
			maxStars = 4;
		}
		for (int i = 0; i < maxStars; i++) {
			if (i == maxStars - 1) {
				if (isHalf) {
					star[i].setImageResource(pluginResources.getResourceIds().getDrawableId("star_half"));
				} else {
					star[i].setImageResource(pluginResources.getResourceIds().getDrawableId("star_full"));
				}
			} else {
				star[i].setImageResource(pluginResources.getResourceIds().getDrawableId("star_full"));
			}
			// Stars past maxStars keep their earlier visibility, so showTaskDetails hides all five
			// first.
			star[i].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 加载更多应用推荐
	 */
	private void loadMoreApps() {
		// 从缓存中获取更多应用，或者手动添加
		List<DownloadTask> moreApps = CacheManager.getInstance(context).getOtherVideos(task.getPkgName());
		// With no cached recommendations, the list is filled with five references to the current
		// task, so the row is never empty.
		if (moreApps == null || moreApps.size() == 0) {
			moreApps = new ArrayList<DownloadTask>();
			for (int i = 1; i <= 5; i++) {
				moreApps.add(task);
			}
		}

		int size = moreApps.size(); // 数量
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Requires context to be an Activity, so that it can reach the window manager.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay()
		.getMetrics(displayMetrics);
		// 返回屏幕的密度因子
		float densityFactor = displayMetrics.density;
		// 单位像素
		float singleItem = 104;
		// 应用数量真实的像素
		int itemSize = (int) (size * singleItem * densityFactor);
		// 网格视图的布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				itemSize, LinearLayout.LayoutParams.MATCH_PARENT);
		moreAppsGrid = detailViews.getMoreAppsGrid(); // gridView
		moreAppsGrid.setLayoutParams(layoutParams);
		// 列宽
		int iconSize = (int) (100 * densityFactor);
		// Column width is 100 dp, which is 200 px at density 2.0.
		moreAppsGrid.setColumnWidth(iconSize);
		// Spacing is given in raw pixels and is not scaled by density.
		moreAppsGrid.setHorizontalSpacing(5);
		// Columns keep the 100 dp width. One column per item keeps all items on a single row.
		moreAppsGrid.setStretchMode(GridView.NO_STRETCH);
		moreAppsGrid.setNumColumns(size);
		RecommendAdapter recommendAdapter = new RecommendAdapter(context, moreApps);
		moreAppsGrid.setAdapter(recommendAdapter);
	}

	private LinearLayout commentContainer; // 评论列表的容器
	private int lastIndex = -1; // 上一个随机序号，避免相邻两项相同
	private TextView itemIconText; // 图标
	private TextView itemText; // 文字
	private View itemView; // 子项
	/**
	 * Appends three to five randomly chosen comment rows to commentContainer without clearing
	 * earlier ones. Each row takes its text, icon text and a drawable named m plus the chosen
	 * index. ITEM_TEXTS and ITEM_ICON_TEXTS therefore need at least ten entries, and drawables m0
	 * to m9 must exist.
	 */
	private void loadComments() {
		commentContainer = detailViews.getCommentContainer();
		commentContainer.setOrientation(LinearLayout.VERTICAL);
		itemIconText = detailViews.getItemIconView();
		itemText = detailViews.getItemTextView();
		Random r = new Random();
		// nextInt(3) yields 0 to 2, so subNum is 3, 4 or 5.
		int subNum=3+r.nextInt(3);
		commentContainer.setOrientation(LinearLayout.VERTICAL);
		for (int n = 0; n < subNum; n++) {
			itemView = pluginResources
					.inflateLayout("item");
			itemIconText = (TextView) itemView
					.findViewById(pluginResources.getResourceIds().getViewId("item_icon_text"));
			itemText = (TextView) itemView.findViewById(pluginResources
					.getResourceIds().getViewId("item_text"));
			r = new Random();
			// The index is 0 to 9. If it equals the previous row's index, it is moved once: up by
			// one when below 9, or from 9 down to 6. After that it differs from lastIndex and the
			// loop ends. For example, lastIndex 4 with a draw of 4 gives 5, and lastIndex 9 with a
			// draw of 9 gives 6.
			int rndIdx = r.nextInt(10);
			while (true) {
				if (rndIdx != this.lastIndex) {
					break;
				}
				if (rndIdx < 9) {
					rndIdx++;
				} else {
					rndIdx = rndIdx - 3;
				}
			}
			// lastIndex is a field, so the no-repeat rule also holds between the last row of one
			// call and the first row of the next.
			this.lastIndex = rndIdx;
			itemText.setText(AppConstants.ITEM_TEXTS[rndIdx]);
			itemIconText.setText(AppConstants.ITEM_ICON_TEXTS[rndIdx]);
			int resourceId = this.pluginResources
					.getResourceIds().getDrawableId("m" + rndIdx);
			Drawable drawable = this.pluginResources.getResources()
					.getDrawable(resourceId);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			itemIconText.setCompoundDrawables(drawable, null, null, null);
			itemIconText.setCompoundDrawablePadding(ActivityLayoutLoader.dpToPx(context,
					4.0f));
			try {
				// The cast relies on the parameters the row has once it is added to the
				// LinearLayout. Any failure is printed and the loop goes on with the next row.
				commentContainer.addView(itemView);
				((LinearLayout.LayoutParams) itemView.getLayoutParams())
						.setMargins(0, ActivityLayoutLoader
								.dpToPx(this.context, 5.0f), 0, 0);	
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	/**
	 * 加载展示图片
	 */
	private void loadImages() {
		// 假设有5个图片
		this.imageViews = new Image3DView[] {
				new Image3DView(this.context, null),
				new Image3DView(this.context, null),
				new Image3DView(this.context, null),
				new Image3DView(this.context, null),
				new Image3DView(this.context, null) };
		// imgUrl holds comma-separated URLs. Only five views exist, so only the first five are
		// shown. The first URL later sets the display size.
		List<String> imageUrlList = Arrays.asList(task.getImgUrl().split(","));
		// 加载并添加图片
		if (imageUrlList != null) {
			if (imageUrlList.size() > 0) {
				// adjustImageSize reads firstImageUrl later to take the picture's aspect ratio.
				firstImageUrl = imageUrlList.get(0);
				// The loop stops at the shorter of the URL list and the five views. Seven URLs
				// show five images; two URLs leave three views unused and never added.
				for (int i = 0; i < imageUrlList.size() && i < this.imageViews.length; i++) {
					this.imageViews[i].setScaleType(ImageView.ScaleType.CENTER);
					ImageLoaderHelper.create(
							this.context).displayImage(
									imageUrlList.get(i),
									this.imageViews[i]);
					this.imageViews[i].setVisibility(View.VISIBLE);
					this.imageSwitchView.addView(this.imageViews[i]);
					// Clicks on these views reach this class's onClick, fall into its last branch,
					// and open the image viewer.
					this.imageViews[i].setOnClickListener(this);
				}
				// The switch view is added once, after all images, so imageContainer must be set
				// before this method runs.
				this.imageContainer.addView(this.imageSwitchView);
			}
		} else {
			for (int i = 0; i < 5; i++) {
				ImageLoaderHelper.create(
						this.context)
				.displayImage(
						"http://f1.img4399.com/sj~opensj_583cf90a45367",
						this.imageViews[i]);
				this.imageViews[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 调节图片显示大小
	 */
	private void adjustImageSize() {
		// Gives all five image views one size. The width is two fifths of the screen width, and
		// the height keeps the first image's aspect ratio, or the screen's ratio when that bitmap
		// cannot be loaded. This must run after loadImages, which sets imageViews and
		// firstImageUrl.
		Bitmap bitmap = ImageLoaderHelper.create(context)
				.loadBitmap(firstImageUrl);
		new ImageView(context);
		ViewGroup.LayoutParams imagePara = imageViews[0].getLayoutParams();
		// 获取屏幕宽高
		HashMap<String, Integer> screenParams = ApkUtils.getDisplayInfo(context);
		int screenWidth = screenParams.get("width");
		int screenHeight = screenParams.get("height");
		// 宽度为屏幕宽度的2/5
		int imageWidth = imagePara.width = (screenWidth << 1) / 5;
		// screenWidth and screenHeight are reused to hold the bitmap size, so the ratio below
		// comes from the image whenever it loaded.
		if (bitmap != null) {
			screenWidth = bitmap.getWidth();
			screenHeight = bitmap.getHeight();
		}
		// 按比例计算高度
		imagePara.height = screenHeight * imageWidth
				/ screenWidth;
		// A 600 × 1000 bitmap gives a height of 1000 × 432 / 600 = 720 px. Without a bitmap, a
		// 1080 × 1920 screen gives 1920 × 432 / 1080 = 768 px. Multiplying before dividing keeps
		// integer precision. The same parameters object is set on every view, so all five share
		// one size.
		for (Image3DView imageView : imageViews) {
			imageView.setLayoutParams(imagePara);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

	/**
	 * 开始轮询下载，和提示百分比
	 */
	final void pollProgress() {
		// Each call schedules a single poll 500 ms later. The loop continues only because
		// DownloadProgressCallback calls this again while progress is below the bar's maximum.
		handler.postDelayed(progressPoller, 500L);
	}

	/**
	 * 展开介绍文字
	 */
	public final void expandDescription() {
		// showTaskDetails sets the collapsed state. Here the more link is hidden and the line
		// limit is raised to 100.
		this.descriptionText = this.detailViews.getDescriptionView();
		this.moreContentText = this.detailViews.getMoreContentView();
		this.moreContentText.setVisibility(View.GONE); // 查看更多文字
		this.descriptionText.setMaxLines(100);
	}

	/**
	 * 根据滚动位置显示或隐藏标题栏
	 */
	public final void updateTitleBar() {
		// 两个内容区的高度
		int start_height = this.detailViews.getContentItem1().getHeight();
		int end_height = this.detailViews.getContentItem2()
				.getHeight();
		this.scrollView = this.detailViews.getScrollView(); // 滚动视图，里面展示着所有组件
		this.titleLayout = this.detailViews.getTitleLayout(); // 粘住的标题栏
		// The bar shows once the scroll offset passes the two content areas minus the bar's own
		// height. Heights of 300 and 400 with a 50 px bar give a threshold of 650, so scrollY 700
		// shows the bar and 600 hides it.
		if (this.scrollView.getScrollY() > start_height + end_height
				- this.titleLayout.getHeight()) {
			this.titleLayout.setVisibility(View.VISIBLE);
		} else {
			this.titleLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Called from DetailEventHandler.attachListeners. The intent's task_id defaults to 0, and if
	 * CacheManager returns null, nothing is filled in. Order matters here: imageSwitchView and
	 * imageContainer must exist before loadImages, and adjustImageSize must come after it.
	 */
	public final void showTaskDetails() {
		this.imageSwitchView = new Image3DSwitchView(
				this.detailViews.getContext(), null);
		Intent intent = ((Activity) context)
				.getIntent();
		int taskId = intent.getIntExtra("task_id", 0);
		this.task = CacheManager.getInstance(
				context).getTaskModelAt(taskId);
		if (this.task != null) {
			// 加载图标
			ImageLoaderHelper
			.create(context)
			.displayImage(this.task.getIcoUrl(),
					this.detailViews.getIconView());
			// 显示apk大小
			this.detailViews
			.getSizeView()
			.setText(
					this.task.getSize() + " |");
			// 下载人数
			this.detailViews.getDownloadCountView().setText("| 下载 "+(new Random().nextInt(50000) + 10000)+" 次");
			// 显示应用名
			this.detailViews.getSloganView().setText(this.task.getApkName());
			this.detailViews.getTopApkTitleView()
			.setText(this.task.getApkName());
			// 宣传语
			this.detailViews.getTitleView().setText(
					this.task.getSlogan());
			this.detailViews.getTopApkTitle1View().setText(
					this.task.getApkName());
			// 评分星星
			this.star1 = (ImageView) ((Activity) context)
					.findViewById(this.pluginResources
							.getResourceIds().getViewId("imageViewStar11"));
			this.star2 = (ImageView) ((Activity) context)
					.findViewById(this.pluginResources
							.getResourceIds().getViewId("imageViewStar12"));
			this.star3 = (ImageView) ((Activity) context)
					.findViewById(this.pluginResources
							.getResourceIds().getViewId("imageViewStar13"));
			this.star4 = (ImageView) ((Activity) context)
					.findViewById(this.pluginResources
							.getResourceIds().getViewId("imageViewStar14"));
			this.star5 = (ImageView) ((Activity) context)
					.findViewById(this.pluginResources
							.getResourceIds().getViewId("imageViewStar15"));
			// All stars are hidden before setStarRating shows the ones it needs.
			this.star1.setVisibility(View.GONE);
			this.star2.setVisibility(View.GONE);
			this.star3.setVisibility(View.GONE);
			this.star4.setVisibility(View.GONE);
			this.star5.setVisibility(View.GONE);
			setStarRating(4.5);
			this.imageContainer = this.detailViews.getImageContainer();
			// 加载图片
			loadImages();
			// 显示apk详情
			this.descriptionText = this.detailViews.getDescriptionView();
			this.moreContentText = this.detailViews.getMoreContentView();
			this.descriptionText.setText(this.task.getDesc());
			// Text longer than 100 characters shows the more link, which leads to
			// expandDescription.
			if (this.descriptionText.getText().length() > 100) {
				this.moreContentText.setVisibility(View.VISIBLE);
			} else {
				this.moreContentText.setVisibility(View.GONE);
			}

			// Needs task to be set, because recommendations are looked up by its package name.
			loadMoreApps();
			loadComments();

			// 调节图片
			adjustImageSize();
			// 设置显示状态
			String fileName = this.task.getPkgName() + ".apk";
			// A name that resolves outside apkDir leaves the install button unchanged and skips
			// every file check below.
			File apkFile = resolveApkFile(fileName);
			if (apkFile == null) {
				return;
			}
			// 如果存在安装文件，则显示安装
			if (apkFile.exists()) {
				// A file named after the package means the package is ready, so the button
				// switches to installing.
				this.apkExists = true;
				this.installText = this.detailViews.getInstallButton();
				this.installText.setText("立即安装");
			} else {
				// A download is stored as taskId_package.apk, for example 12_pkg.apk for task 12.
				// It is verified before renaming. On success it becomes the package file, the
				// download is counted, its path is recorded, and the method returns.
				File downloadedFile = resolveApkFile(task.getTaskId() + "_" + fileName);
				if (downloadedFile != null && downloadedFile.exists()) {
					String[] result = { "", "", "" };
					boolean success = ApkUtils.verifyApk(
							downloadedFile.getAbsolutePath(), context,
							result);
					if (success) {
						downloadedFile.renameTo(apkFile);
						this.installText = this.detailViews.getInstallButton();
						this.installText.setText("立即安装");
						this.apkExists = true;

						CacheManager.getInstance(context)
						.setDownloadCount(task.getTaskId());

						CacheManager.getInstance(this.context)
						.setDownloadPath(task.getTaskId(), apkFile.getAbsolutePath());
						return;
					}
					// A file that fails verification is deleted, so the next visit finds no
					// download file.
					downloadedFile.delete();
				}
				// If the downloader still tracks this task, startDownload runs with apkExists
				// false. It reaches the download branch, which calls downloadApk and starts
				// polling again.
				if (ApkDownloader.getInstance(context)
						.isTaskTracked(task)) {
					startDownload();
				}
			}
		}
	}

	/**
	 * 触发下载
	 */
	public final void startDownload() {
		// With the package file in place, a click installs it. Otherwise a download starts only
		// when isTaskInstalled returns false, the button gives way to the progress bar, and polling
		// begins.
		if (this.apkExists) {
			// Only the package-named file is installed. If that name resolves outside apkDir, the
			// click does nothing.
			File apkFile = resolveApkFile(this.task.getPkgName() + ".apk");
			if (apkFile != null) {
				String filePath = apkFile.getAbsolutePath();
				ApkUtils.install(context, filePath);
			}
		} else {
			// When isTaskInstalled returns true, no branch runs and the click has no effect.
			if (!ApkUtils.isTaskInstalled(this.context, this.task)) {
				// The click is counted before the download is requested.
				CacheManager.getInstance(context).setDownloadClickCount(
						this.task.getTaskId());// 点击下载计数
				ApkDownloader.getInstance(context).downloadApk(this.task);
				// 主线程上进行下载进度轮询
				this.installText = this.detailViews.getInstallButton();
				this.installText.setVisibility(View.GONE);
				this.progressBar = this.detailViews.getProgressBar();
				// The maximum of 100 matches the percent values. DownloadProgressCallback compares
				// progress with this maximum to end the loop.
				this.progressBar.setMax(100);
				// 显示进度条
				this.progressBar.setVisibility(View.VISIBLE);
				this.percentText.setVisibility(View.VISIBLE);
				this.percentText.setTextColor(0xFF21C451);
				this.percentText.setText("正在下载");
				this.pollProgress();
			}
		}
	}

	/**
	 * 获取下载进度
	 * 
	 * @return 下载进度
	 */
	protected final int getDownloadProgress() {
		// 根据任务ID返回下载进度
		return ApkDownloader.getInstance(
				context).getProgress(
						this.task.getTaskId());
	}

	/**
	 * 打开图片查看器
	 */
	public final void openImageViewer() {
		// Passes the whole comma-separated imgUrl, so the viewer gets every URL whichever image
		// was clicked.
		Intent intent = new Intent(this.detailViews.getContext(),ShowImgActivity.class);
		intent.putExtra("imgUrl", task.getImgUrl());
		this.detailViews.getActivity().startActivity(intent);
	}

	/**
	 * 关闭详情页面
	 */
	public final void closePage() {
		this.installText = this.detailViews.getInstallButton();
		// In this class only startDownload hides the install button. A visible button therefore
		// means no download was started here, and the activity ends at once; otherwise the page
		// shrinks first.
		if (this.installText.getVisibility() == View.VISIBLE) {
			// 最简单的关闭页面
			this.detailViews.getActivity().finish();
		} else {
			// 缩小关闭动画
			closeAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F);
			// Scales to zero around the horizontal centre of the top edge over 800 ms. fillAfter
			// keeps the shrunk state until closeListener finishes the activity when the animation
			// ends.
			closeAnimation.setDuration(800L);
			closeAnimation.setFillAfter(true);
			closeAnimation.setAnimationListener(closeListener);
			// The animation runs on the scroll view's parent, so the whole page shrinks, not only
			// the scrolling content.
			scrollView = this.detailViews.getScrollView();
			((View)scrollView.getParent()).startAnimation(closeAnimation);
		}
	}

	@Override
	public final void onClick(View view) {
		
		System.out.println("...................被点击了");
		int id = view.getId();
		// Ids are looked up by name on every click.
		if (id == pluginResources
				.getResourceIds().getViewId("textViewMoreContent")) {
			this.expandDescription();
		} else if (id == pluginResources.getResourceIds()
				.getViewId("textViewApkInstall")) {
			this.startDownload();
		} else if (id == this.pluginResources.getResourceIds()
				.getViewId("tvApkDetailsBack")) {
			this.closePage();
		} else {
			this.openImageViewer();
		}
	}
}
