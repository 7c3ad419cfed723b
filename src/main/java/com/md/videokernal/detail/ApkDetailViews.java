/*
 * Gathers the views of an app detail screen and hands them out through getters. The constructor
 * casts the context to an Activity, then gets a ViewFinder for it and PluginResources from
 * KernelManager. initViews turns each view name into an id through the plugin's resource ids,
 * looks the view up and stores it. It also inflates a separate item layout for one comment row and
 * resizes the image container. Every getter for a looked-up view returns null until initViews has
 * run.
 */
package com.md.videokernal.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.md.videokeral.proxy.ActivityLayoutLoader;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.PluginResources;
import com.md.videokernal.ui.ViewFinder;

public final class ApkDetailViews
{
    /**
     * Same object as activity, held once as Context and once cast.
     */
    private Context context = null;
    private Activity activity = null;
    private RelativeLayout titleLayout = null;
    private ScrollView scrollView = null;
    private GridView moreAppsGrid = null;    
    private TextView moreContentView = null;
    private TextView descriptionView = null;
    private TextView topApkTitleView = null;
    private TextView topApkTitle1View = null;
    private TextView titleView = null;
    private TextView installButton = null;
    private TextView sizeView = null;
    private TextView downloadCountView = null;
    private TextView sloganView = null;
    private TextView backView = null;
    private TextView percentView = null;
    private ImageView iconView = null;
    /**
     * Its layout params are replaced at the end of initViews, so size rules from the layout file
     * do not survive.
     */
    private RelativeLayout imageContainer = null;
    private RelativeLayout contentItem1 = null;
    private RelativeLayout contentItem2 = null;
    private LinearLayout commentContainer = null;    
    /**
     * Inflated from the plugin layout named item, so it lives outside the activity's hierarchy;
     * initViews does not attach it anywhere.
     */
    private View itemView = null;
    /**
     * Both item views are found inside itemView, not in the activity.
     */
    private TextView itemIconView = null;
    private TextView itemTextView = null;
    private ProgressBar progressBar = null;
    /**
     * Source of every name-to-id lookup in initViews.
     */
    private PluginResources resourceHelper = null;
    /**
     * Most lookups go through this; the star lookups call the activity directly instead.
     */
    private ViewFinder viewFinder = null;
    
    public ApkDetailViews(Context context)
    {
        this.context = context;
        // A Context that is not an Activity throws ClassCastException here.
        this.activity = (Activity)this.context;
        viewFinder = new ViewFinder(this.activity);
        resourceHelper = KernelManager.getInstance(context).getPluginResources();        
    }
    
    public final Context getContext()
    {
        return context;
    }
    
    public final Activity getActivity()
    {
        return activity;
    }
    
    public final RelativeLayout getTitleLayout()
    {
        return titleLayout;
    }
    
    public final ScrollView getScrollView()
    {
        return scrollView;
    }
    
    public final TextView getMoreContentView()
    {
        return moreContentView;
    }
    
    public final TextView getDescriptionView()
    {
        return descriptionView;
    }
    
    public final TextView getDownloadCountView()
    {
        return downloadCountView;
    }
    
    public final TextView getSloganView()
    {
        return sloganView;
    }
    
    public final GridView getMoreAppsGrid()
    {
        return moreAppsGrid;
    }
    
    public final TextView getTopApkTitleView()
    {
        return topApkTitleView;
    }
    
    public final TextView getTopApkTitle1View()
    {
        return topApkTitle1View;
    }
    
    public final TextView getInstallButton()
    {
        return installButton;
    }
    
    public final TextView getPercentView()
    {
        return percentView;
    }
    
    public final TextView getBackView()
    {
        return backView;
    }
    
    public final ImageView getIconView()
    {
        return iconView;
    }
    
    /**
     * Returns the container with the 240 dp height and 30 dp top margin set by initViews.
     */
    public final RelativeLayout getImageContainer()
    {
        return imageContainer;
    }
    
    public final LinearLayout getCommentContainer()
    {
        return commentContainer;
    }
    
    /**
     * Returns a view from the detached item layout, not one on the detail screen.
     */
    public final TextView getItemIconView()
    {
        return itemIconView;
    }
    
    public final TextView getItemTextView()
    {
        return itemTextView;
    }
    
    public final TextView getTitleView()
    {
        return titleView;
    }
    
    public final RelativeLayout getContentItem1()
    {
        return contentItem1;
    }
    
    public final RelativeLayout getContentItem2()
    {
        return contentItem2;
    }
    
    public final ProgressBar getProgressBar()
    {
        return progressBar;
    }
    
    public final TextView getSizeView()
    {
        return sizeView;
    }
    
    /**
     * The casts tie each name to a widget type, so a layout that gives one of these names to
     * another widget class throws ClassCastException here.
     */
    public final void initViews()
    {
        // 详情文字，更多介绍   
        moreContentView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewMoreContent")));
        // 详情文字，安装文字说明
        descriptionView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewDescriptionContent")));
        // 下载信息，安装信息
        viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewDescriptionTitle"));
        // 下载页面TextView，应用名称
        topApkTitleView = (TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewTopApkTitle"));
        // 下载页面TextView，安装时获取和之前下载时文本
        topApkTitle1View = (TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewTopApkTitle1"));
        // 下载页面TextView，应用名称
        titleView = (TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("tvApkTitle"));
        // 下载信息页面TextView，应用大小
        sizeView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewApkSize")));
        // 下载信息页面TextView，选择显示信息文字说明
        sloganView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewApkSlogan")));         
        // 下载信息页面TextView，用户下载的应用程序数目
        downloadCountView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewApkDownLoadCount1")));         
        // 下载信息页面安装文字Text，应用启动\安装\重装
        installButton = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("textViewApkInstall")));
        // 安装退出返回Text，应用启动\安装
        backView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("tvApkDetailsBack")));              
        // 百分比
        percentView = ((TextView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("tvPercent3")));
        // 下载文字说明内容
        scrollView = (ScrollView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("ScrollViewContent"));
        // 下载信息页面应用标题布局
        titleLayout = (RelativeLayout)viewFinder.findView(resourceHelper.getResourceIds().getViewId("rlApkTitle"));
        // 下载信息页面更多游戏GridView
        moreAppsGrid = (GridView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("gridViewMoreApk"));
        // 进度条
        progressBar = (ProgressBar)viewFinder.findView(resourceHelper.getResourceIds().getViewId("proBarDownLoad"));
        // 下载信息、更多游戏RelativeLayout，用来控制信息显示隐藏
        contentItem1 = (RelativeLayout)viewFinder.findView(resourceHelper.getResourceIds().getViewId("rlContentItem1"));
        // 下载信息、说明文字说明RelativeLayout，用来控制信息显示隐藏
        contentItem2 = (RelativeLayout)viewFinder.findView(resourceHelper.getResourceIds().getViewId("rlContentItem2"));
        // 5颗星
        ((Activity)context).findViewById(resourceHelper.getResourceIds().getViewId("imageViewStar11"));
        ((Activity)context).findViewById(resourceHelper.getResourceIds().getViewId("imageViewStar12"));
        ((Activity)context).findViewById(resourceHelper.getResourceIds().getViewId("imageViewStar13"));
        ((Activity)context).findViewById(resourceHelper.getResourceIds().getViewId("imageViewStar14"));
        ((Activity)context).findViewById(resourceHelper.getResourceIds().getViewId("imageViewStar15"));
        // 应用图标
        iconView =  (ImageView)viewFinder.findView(resourceHelper.getResourceIds().getViewId("imageViewTopApkIcon"));
        // 应用截图
        imageContainer = (RelativeLayout)viewFinder.findView(resourceHelper.getResourceIds().getViewId("imanger_container"));
        // Last lookup on the detail screen; the lines after it work on a separately inflated
        // layout.
        commentContainer = (LinearLayout)viewFinder.findView(resourceHelper.getResourceIds().getViewId("pinglun_container"));
        // 一条评论
        PluginResources helper = KernelManager.getInstance(context).getPluginResources();
        // Gets PluginResources from KernelManager again rather than through resourceHelper, and
        // inflates the item layout from it as a standalone view tree.
        itemView = helper.inflateLayout("item");
        // Looked up on itemView, since the row is not part of the activity's content.
        itemIconView = (TextView)itemView.findViewById(helper.getResourceIds().getViewId("item_icon_text"));
        itemTextView = (TextView)itemView.findViewById(helper.getResourceIds().getViewId("item_text"));
        
        // 应用图片
        // 设置应用图片容器的高度为240dp
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ActivityLayoutLoader.dipToPx(context, 240.0F));
        // Both the 240 dp height and the 30 dp top margin go through dipToPx for this context.
        imageLp.setMargins(0, ActivityLayoutLoader.dipToPx(context, 30.0F), 0, 0);        
        // Fresh RelativeLayout params carry no alignment rules, so any rules the layout file gave
        // this container are dropped and its width becomes WRAP_CONTENT.
        imageContainer.setLayoutParams(imageLp);
    }
}
