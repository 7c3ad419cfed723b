/*
 * Runs an interstitial ad. The constructor inflates the interstitial layout, looks up its close
 * button, pager, frame and indicator, and fills an auto-flipping slider with one ImageView per
 * cached task whose picture loads. Bitmaps are fetched one after another by blocking on an
 * ImageLoadTask, so construction waits for every image. The controller is the slider's
 * InterstitialListener: a page click counts the click, starts the APK download and dismisses the
 * floating window, and page shows are reported to the ShowListener passed to show. A main-looper
 * Handler and listener classes holding this drive the timed and animated steps.
 */
package com.md.videokernal.controler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.carousel.AutoFlipper;
import com.md.videokernal.carousel.FloatingWindow;
import com.md.videokernal.carousel.IndicatorView;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.download.ApkDownloader;
import com.md.videokernal.interfaces.InterstitialListener;
import com.md.videokernal.interfaces.ShowListener;
import com.md.videokernal.ui.DeviceInfo;
import com.md.videokernal.ui.PluginResources;

import java.util.ArrayList;
import java.util.List;

public class InterstitialDisplayControler implements View.OnClickListener, InterstitialListener
{
    Context mContext;
    private Activity mActivity;
    private boolean isCanShow;
    private ImageView mCloseView;
    private LinearLayout mIndicationView;
    private PluginResources mJmeres;
    private RelativeLayout mPagerLayout;
    private ShowListener mListener;
    private View mRootView;
    private FrameLayout mFrameLayout;
    private AutoFlipper mSliderView;
    private IndicatorView mMarkView;
    FloatingWindow mFloatView;
    private Handler mHandler;
    private ViewGroup mView;

    public InterstitialDisplayControler(Activity activity, Context context)
    {
        mContext = context;
        mActivity = activity;
        // Bound to the activity's main looper, so posted tasks run on the UI thread.
        mHandler = new Handler(activity.getMainLooper());
        loadAdRes();
        // Order matters: initView needs mRootView from loadAdRes, and initData fills the views
        // that initView created.
        initView();
        initData();
    }

    /**
     * Moves the close button up by DeviceInfo.dpToPx(mContext, 30) pixels over 1000 ms with
     * a bounce.
     */
    final void closeAnimator()
    {
        ObjectAnimator action = ObjectAnimator.ofFloat(mCloseView, "translationY", 0,
                0 - DeviceInfo.dpToPx(mContext, 30.0F));
        action.setDuration(1000L);
        action.setInterpolator(new BounceInterpolator());
        action.start();
    }

    /**
     * Fades the frame to 0.3 alpha, slides it down 250 px and shrinks it to 93%, all together over
     * 300 ms with acceleration. The end listener is attached right after start, which is still
     * before the animation ends.
     */
    private void endAnimator()
    {
        ObjectAnimator moveAnimator = ObjectAnimator
                .ofFloat(mFrameLayout, "translationY", 0, 250);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mFrameLayout, "alpha", 1.0F, 0.6F, 0.3F);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mFrameLayout, "scaleX", 1.0F, 0.93F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mFrameLayout, "scaleY", 1.0F, 0.93F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(300L);
        set.setInterpolator(new AccelerateInterpolator());
        set.play(alphaAnimator).with(moveAnimator).with(scaleXAnim).with(scaleYAnim);
        set.start();
        set.addListener(new InterstitialAnimEndListener(this));
    }

    /**
     * 异步加载图片
     * 
     * @param imageUrl
     *            图片的url
     */
    private Bitmap getBitmapByAsyncTask(String imageUrl)
    {
        // get() blocks the calling thread until the task finishes. Any failure is swallowed and
        // yields null, so that task simply gets no page.
        ImageLoadTask task = new ImageLoadTask();
        task.execute(imageUrl);
        Bitmap bitmap = null;
        try
        {
            bitmap = task.get();
        } catch (Exception e1)
        {
        }
        return bitmap;

    }

    /**
     * 根据图片的集合变成对应的ImageView的集合
     */
    private ArrayList getImageViewList(ArrayList list)
    {
        return initImageViews(list);
    }

    /**
     * 初始化数据
     */
    private void initData()
    {
        // isCanShow needs entries in the list and at least one image that loaded.
        ArrayList list = getTaskModelList();
        if ((null == list) || (list.size() == 0))
            isCanShow = false;
        else
            isCanShow = true;
        // 把图片的类变为ImageView的集合
        ArrayList<View> viewList = getImageViewList(list);
        // Images that fail to load are dropped, so there can be fewer pages than tasks. With no
        // loaded image, isCanShow turns false even when tasks exist.
        if (viewList.size() == 0)
            isCanShow = false;
        // The indicator gets the loaded-image count. For example, 3 tasks with one failed load
        // give 2 dots, matching the 2 views bound to the slider.
        mMarkView.setCount(viewList.size());
        mSliderView.bind(mMarkView, this, viewList);
        mPagerLayout.addView(mSliderView);
    }

    private ArrayList initImageViews(List list)
    {
        ArrayList imageViewList = new ArrayList();
        ImageView imageView;
        Bitmap bitmap;
        DownloadTask entry;
        // Null or empty input gives an empty list, which initData treats as nothing to show.
        if ((null == list) || (list.size() <= 0))
            return imageViewList;
        for (int i = 0; i < list.size(); i++)
        {
            entry = (DownloadTask) list.get(i);
            String imgUrl = entry.getImgUrl();
            bitmap = getBitmapByAsyncTask(imgUrl);
            if (null == bitmap)
                continue;
            imageView = new ImageView(mContext);
            imageView.setImageBitmap(bitmap);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The tag carries the task, so a click on this page can recover its DownloadTask.
            imageView.setTag(entry);
            imageViewList.add(imageView);
        }
        return imageViewList;
    }

    private void initView()
    {
        mCloseView = (ImageView) mRootView.findViewById(mJmeres.getResourceIds().getViewId(
                "iv_close"));
        mPagerLayout = (RelativeLayout) mRootView.findViewById(mJmeres.getResourceIds()
                .getViewId("pager"));
        mFrameLayout = (FrameLayout) mRootView.findViewById(mJmeres.getResourceIds().getViewId(
                "fl"));
        mIndicationView = (LinearLayout) mRootView.findViewById(mJmeres.getResourceIds()
                .getViewId("indicator"));
        mMarkView = new IndicatorView(mContext);
        mIndicationView.addView(mMarkView);
        mSliderView = new AutoFlipper(mContext);

        // The show task runs on a later main-looper pass and the delay task 2000 ms later. If the
        // controller is built on the main thread, both run only after the constructor, and so
        // initData, has returned.
        mHandler.post(new InterstitialShowTask(this));
        mHandler.postDelayed(new InterstitialDelayTask(this), 2000L);
        mCloseView.setOnClickListener(new InterstitialCloseClickListener(this));
    }

    /**
     * Fades the frame in from 0 and grows it from 60% to full size over 500 ms, the reverse of
     * endAnimator's exit.
     */
    final void startAnimator()
    {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mFrameLayout, "alpha", 0.0F, 0.3F, 0.6F, 1.0F);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(mFrameLayout, "scaleX", 0.6F, 1.0F);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(mFrameLayout, "scaleY", 0.6F, 1.0F);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500L);
        set.play(alphaAnimator).with(scaleXAnim).with(scaleYAnim);
        set.start();
    }

    public ArrayList getTaskModelList()
    {
        // Position 4 with count 3. A null or empty result leaves isCanShow false.
        return CacheManager.getInstance(mContext).getTaskModels(4, 3);
    }

    public boolean isCanShow()
    {
        return isCanShow;
    }

    public void loadAdRes()
    {
        mJmeres = PluginResources.getInstance(mContext);
        mRootView = mJmeres.inflateLayout("layout_interstitial");
    }

    @Override
    public void onChangeSuccess(int taskId, String imgUrl)
    {
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        default:
            break;

        case 0:
            break;
        }
    }

    @Override
    public void onClick(DownloadTask entry)
    {
        // Counts the click before starting the download. The window is dismissed only if show has
        // already created it, and then the click task is posted to the main looper.
        CacheManager.getInstance(mContext).setDownloadClickCount(entry.getTaskId());
        ApkDownloader.getInstance(mContext).downloadApk(entry);
        if (mFloatView != null)
            mFloatView.dismiss();
        mHandler.post(new InterstitialClickTask(this));
    }

    public void onClose()
    {
    }

    /**
     * mListener is set only by show, so pages must not report a show before show has been called.
     */
    public void onShow(int pos)
    {
        mListener.onShow();
    }

    public void show(ShowListener listener)
    {
        mListener = listener;
        // The floating window wraps the same inflated root, and onClick dismisses it through this
        // field.
        mFloatView = new FloatingWindow(mContext, mRootView);
    }
}
