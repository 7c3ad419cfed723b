/*
 * Builds the APK detail views from a Context, then hands them to a DetailEventHandler that wires
 * up their listeners.
 */
package com.md.videokernal.controler;

import android.content.Context;

import com.md.videokernal.detail.ApkDetailViews;
import com.md.videokernal.detail.DetailEventHandler;
import com.md.videokernal.interfaces.ApkDetailsListener;

public class ApkDetailsInfoControler implements ApkDetailsListener
{

    private Context mContext = null;
    private ApkDetailViews viewInitManager;

    public ApkDetailsInfoControler(Context context)
    {
        mContext = context;
        initView();
        // 设置数据
        setData();
    }

    private void initView()
    {
        // 初始化view
        viewInitManager = new ApkDetailViews(mContext);
        viewInitManager.initViews();
    }

    /**
     * Needs viewInitManager from initView, and each call creates and attaches another handler.
     */
    public void setData()
    {
        new DetailEventHandler(viewInitManager).attachListeners();
    }
}
