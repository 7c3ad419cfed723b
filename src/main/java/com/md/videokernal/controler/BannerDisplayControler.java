/*
 * Shows a single banner ad. The constructor inflates the banner layout through PluginResources,
 * looks up the image and close views, and loads the first cached task's picture with the shared
 * ImageLoader. show later swaps the inflated view into the caller's container and reports the
 * display to a ShowListener. Clicks on the image and on the close button go to listener classes
 * that receive this controller.
 */
package com.md.videokernal.controler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.interfaces.ShowListener;
import com.md.videokernal.ui.PluginResources;

import java.util.ArrayList;

public class BannerDisplayControler
{
    private ImageView mCloseView;
    private ImageView mImgView;
    private PluginResources mJmeres;
    private View mRootView;
    private ArrayList mTaskModelList;
    Context mContext;
    ShowListener mListener;

    DownloadTask mTaskModel;
    ViewGroup mContainer;

    public BannerDisplayControler(Context context, ViewGroup container)
    {
        mTaskModelList = new ArrayList();
        mContext = context;
        mContainer = container;

        // loadAdRes must run first because initView looks views up in mRootView, and initData in
        // turn needs mImgView.
        loadAdRes();
        initView();
        initData();
    }

    private void initData()
    {
        // The banner shows the first task's first image; a click downloads that task.
        mTaskModelList = getTaskModelList();
        if (null != mTaskModelList && mTaskModelList.size() > 0)
            mTaskModel = (DownloadTask) mTaskModelList.get(0);
        // imgUrl holds comma-separated URLs and only the first one is used, so "a.jpg,b.jpg" gives
        // "a.jpg". With no task, the loader gets a null URL.
        String url = null == mTaskModel ? null : mTaskModel.getImgUrl().split(",")[0];
        ImageLoader.getInstance().displayImage(url, mImgView);
        mImgView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    private void initView()
    {
        mImgView = (ImageView) mRootView.findViewById(mJmeres.getResourceIds()
                .getViewId("jmedia_rcIvShow"));
        mCloseView = (ImageView) mRootView.findViewById(mJmeres.getResourceIds()
                .getViewId("jmedia_ivClose"));
        mImgView.setOnClickListener(new BannerImageClickListener(this));
        mCloseView.setOnClickListener(new BannerCloseClickListener(this));
    }

    public ArrayList getTaskModelList()
    {
        // Asks the cache for position 3 with count 1. The result can be null or empty, and
        // initData handles both.
        return CacheManager.getInstance(mContext).getTaskModels(3, 1);
    }

    public void loadAdRes()
    {
        mJmeres = PluginResources.getInstance(mContext);
        mRootView = mJmeres.inflateLayout("layout_banner");
    }

    public void show(ShowListener listener)
    {
        mListener = listener;
        if (null != mImgView)
        {
            try
            {
                // Clearing the container first leaves the banner as its only child. Any exception,
                // including one thrown by the listener, is printed and not rethrown.
                mContainer.removeAllViews();
                mContainer.addView(mRootView);
                mListener.onShow();
            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }
    }
}
