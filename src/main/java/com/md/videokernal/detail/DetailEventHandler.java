/*
 * Wires the detail screen's touch and click events to an ApkDetailPage that it creates itself.
 * attachListeners registers this object on the scroll view, the more link, the install button and
 * the back view, and only then calls showTaskDetails to fill the page. Clicks are routed by
 * comparing the view id with ids looked up by name through the plugin resources. Touches on the
 * scroll view recheck the sticky title bar.
 */
package com.md.videokernal.detail;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;

/**
 * 详情页面的事件处理器
 * <p>
 * 功能划分：
 * <ul>
 * <li>子项监听，如按钮，图片等</li>
 * <li>管理数据控制器</li>
 * </ul>
 */
public final class DetailEventHandler implements View.OnClickListener,
		View.OnTouchListener {

	private ScrollView scrollView = null; // 滚动容器

	private TextView moreContentText = null; // 更多展开UI
	private TextView installText = null; // 下载安装UI
	private TextView backText = null; // 返回UI

	private ApkDetailPage pageController = null; // 本页控制器
	private PluginResources resourceManager = null; // 资源加载器

	public DetailEventHandler(ApkDetailViews apkDetailViews) {
		this.pageController = new ApkDetailPage(apkDetailViews);
		this.scrollView = apkDetailViews.getScrollView();
		this.moreContentText = apkDetailViews.getMoreContentView();
		this.installText = apkDetailViews.getInstallButton();
		this.backText = apkDetailViews.getBackView();
		// 主界面的中间的图片
		apkDetailViews.getImageContainer();
		this.resourceManager = KernelManager
				.getInstance(apkDetailViews.getContext()).getPluginResources();
	}

	/**
	 * 监听主UI，并且显示详情信息
	 */
	public final void attachListeners() {
		this.scrollView.setOnTouchListener(this);
		this.moreContentText.setOnClickListener(this);
		this.installText.setOnClickListener(this);
		this.backText.setOnClickListener(this);
		this.pageController.showTaskDetails();
	}

	/**
	 * 点击项目，更多文字，下载，关闭
	 * 
	 * @param view
	 */
	@Override
	public final void onClick(View view) {
		// An id that matches none of the eight names is ignored here. ApkDetailPage.onClick
		// differs: it opens the image viewer for any unknown id.
		int id = view.getId();
		// 显示更多内容
		if (id == this.resourceManager.getResourceIds().getViewId(
				"textViewMoreContent")) {
			pageController.expandDescription();
		}
		// 启动安装过程
		else if (id == this.resourceManager.getResourceIds().getViewId(
				"textViewApkInstall")) {
			pageController.startDownload();
		}
		// 关闭页面动画
		else if (id == this.resourceManager.getResourceIds().getViewId(
				"tvApkDetailsBack")) {
			pageController.closePage();
		}
		// 显示中间的图片
		else if (id == this.resourceManager.getResourceIds().getViewId(
				"imageViewApkImg1")
				|| id == this.resourceManager.getResourceIds().getViewId(
						"imageViewApkImg2")
				|| id == this.resourceManager.getResourceIds().getViewId(
						"imageViewApkImg3")
				|| id == this.resourceManager.getResourceIds().getViewId(
						"imageViewApkImg4")
				|| id == this.resourceManager.getResourceIds().getViewId(
						"imageViewApkImg5")) {
			pageController.openImageViewer();
		}
	}

	/**
	 * 滚动时更新标题栏的显示
	 */
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		this.pageController.updateTitleBar();
		// Returning false leaves the event to the scroll view, so scrolling still works. The title
		// bar is rechecked on every touch event, not on scroll changes.
		return false;
	}
}
