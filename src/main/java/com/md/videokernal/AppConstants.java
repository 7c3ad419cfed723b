package com.md.videokernal;

public final class AppConstants {

	/** Comment texts on the APK detail page, one per avatar drawable m0..m9. */
	public static final String[] ITEM_TEXTS = {
			"很好玩，画面也清楚，推荐大家下载。",
			"玩了一个星期了，还是停不下来。",
			"操作简单，打发时间正合适。",
			"关卡设计得不错，越玩越有意思。",
			"安装很快，没有遇到什么问题。",
			"音乐好听，画风也喜欢。",
			"和朋友一起玩，挺开心的。",
			"内容挺多的，希望以后多更新。",
			"比我之前玩的同类游戏好。",
			"不占内存，手机不卡，给五星。" };

	/** Names shown beside the comments. */
	public static final String[] ITEM_ICON_TEXTS = {
			"小明", "阿杰", "晴天", "木子", "大海",
			"星星", "小鱼", "老王", "青青", "路人甲" };
}
