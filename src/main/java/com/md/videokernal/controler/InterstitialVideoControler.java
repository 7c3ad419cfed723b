/*
 * Drives a full-screen interstitial video ad that can also offer an APK download, a link button
 * and an app info panel. The constructor loads one cached task and builds its video item, and
 * onCreate must then run setView before setData, because setData uses every view that setView
 * looks up. setData attaches the click listeners, shows panels by task type, creates the
 * main-looper CountDownHandler, which the player, countdown and progress runnables all share, and
 * fills in the app info. If no task exists, setData notifies the listener and closes instead.
 * close records a close count, unmutes the music stream and finishes the Activity.
 */
package com.md.videokernal.controler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.md.videokernal.cache.CacheManager;
import com.md.videokernal.cache.ConfigPrefs;
import com.md.videokernal.detail.DownloadTask;
import com.md.videokernal.detail.WrappedItem;
import com.md.videokernal.download.ApkDownloader;
import com.md.videokernal.interfaces.ApkDetailsListener;
import com.md.videokernal.interfaces.IVideoPlayer;
import com.md.videokernal.interfaces.InterstitialVideoCallback;
import com.md.videokernal.interfaces.OnPlayListenner;
import com.md.videokernal.interfaces.StimulateVideoController;
import com.md.videokernal.interfaces.VideoFactory;
import com.md.videokernal.sync.KernelManager;
import com.md.videokernal.ui.ApkUtils;
import com.md.videokernal.ui.ImageLoaderHelper;
import com.md.videokernal.ui.PluginResources;
import com.md.videokernal.ui.ShowcaseTitles;
import com.md.videokernal.ui.VideoSurfacePlayer;
import com.md.videokernal.view.ApkDetailsInfoActivity;
import com.md.videokernal.view.QuestionnaireActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

public class InterstitialVideoControler implements InterstitialVideoCallback, StimulateVideoController {
	int mCountDown;
	private int mVideoDuration;
	private RelativeLayout rlIVideoContainer = null;
	private RelativeLayout rlInterstitialVideoDetailsInfo = null;
	private TextView tvGameName = null;
	private TextView tvDownLoadCount = null;
	private TextView tvApkSlogan = null;
	private TextView tvGotoUrl = null;
	private TextView textViewApkInstall = null;
	ImageView imageViewPlay2 = null;
	private ImageView imageViewIcon = null;
	ImageView imageViewDownLoadAdInfo = null;

	private ImageView imageViewStar1 = null;
	private ImageView imageViewStar2 = null;
	private ImageView imageViewStar3 = null;
	private ImageView imageViewStar4 = null;
	private ImageView imageViewStar5 = null;
	ProgressBar pbDownLoad = null;
	TextView tvPercent = null;

	/**
	 * Null when CacheManager has no task; setData then shows a message, reports play finished and
	 * closes the screen.
	 */
	DownloadTask task = null;
	private PluginResources mJmediaRes = null;

	private String show_img_url = "https://imgsa.baidu.com/baike/c0%3Dbaike150%2C5%2C5%2C150%2C50/sign=4d4bb28eb4fb43160e12722841cd2d46/d439b6003af33a879976d25fc05c10385343b558.jpg";
	private String url = "https://m.baidu.com";

	private WrappedItem video = null;
	private ImageView[] starArray;
	boolean isGotoUrl = false;

	private boolean soundState = false;
	private SurfaceView mSurfaceViewPlayer = null;
	ImageView mImageViewClose = null;
	ImageView mImageViewDownload = null;
	private ImageView mImageViewSound = null;
	TextView mTvCountDown = null;

	CountDownHandler mStimulateVideoHandler = null;
	private boolean isShowBtnClose = true;
	private boolean isShowCountDown = true;
	private boolean isViewClosed = false;

	private AudioManager mAudioManager = null;
	private IVideoPlayer iVideoPlayer = null;
	private ApkDetailsListener apkDetailsListener = null;

	private VideoFactory videoFactory = new VideoFactory();
	private Activity mActivity;

	private ShowcaseTitles dialogHelper = null;
	boolean isApkExist = false;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The task is fetched
	 * once here, and video stays null when there is no task.
	 */
	public InterstitialVideoControler(Context context) {
		mContext = context;
		mActivity = (Activity) mContext;
		dialogHelper = new ShowcaseTitles(mContext);
		mAudioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		mJmediaRes = KernelManager.getInstance(mContext).getPluginResources();
		task = CacheManager.getInstance(mContext).getTaskModel(2, 0);

		if (task != null) {
			video = videoFactory.createVideo(task.getDownloadPath(), task.getType());
		}
		// The directory where isApkDownloadFinish looks for both the final APK and the unrenamed
		// "taskId_pkg.apk" file.
		mSaveFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/play/apk";
		ApkDownloader.getInstance(mActivity).checkCache();
	}


	/**
	 * Unmutes STREAM_MUSIC before finishing so a mute set by settingSound does not outlive this
	 * screen. The close count is recorded only when a task exists.
	 */
	final void close() {
		if (task != null) {
			CacheManager.getInstance(mContext).setCloseCount(task.getTaskId());
		}
		initSystemAudio();
		mActivity.finish();
	}

	private void downloadApp() {
		ApkDownloader.getInstance(mContext).downloadApk(task);
	}

	// 随机播放视频
	Random random = new Random();

	/**
	 * nextInt(7) returns 0 to 6, so the index is 1 to 7; for example, 0 gives "/sdcard/V1.mp4".
	 */
	private String getVideoFileName() {
		// V1-V7保存在sd
		int videoIndex = random.nextInt(7) + 1;
		return "/sdcard/V" + videoIndex + ".mp4";
	}

	/**
	 * 容器宽度取屏幕宽、高中较小的一个。
	 */
	private void initIVideoContainerWidth() {
		// Width becomes the shorter screen side in either orientation, e.g. 1080 for 1080x1920 or
		// 1920x1080. ApkUtils.getDisplayInfo must put Integer values under "width" and "height", or
		// the cast fails.
		ViewGroup.LayoutParams params = rlIVideoContainer.getLayoutParams();
		HashMap map = ApkUtils.getDisplayInfo(mContext);
		int w = ((Integer) map.get("width")).intValue();
		int h = ((Integer) map.get("height")).intValue();
		int min = Math.min(w, h);
		params.width = min;
		rlIVideoContainer.setLayoutParams(params);
	}

	/**
	 * Hides all five stars so that showStar reveals only the ones it sets.
	 */
	private void initImageViewStarVisible() {
		imageViewStar1.setVisibility(View.GONE);
		imageViewStar2.setVisibility(View.GONE);
		imageViewStar3.setVisibility(View.GONE);
		imageViewStar4.setVisibility(View.GONE);
		imageViewStar5.setVisibility(View.GONE);
	}

	// 这里只是关闭系统静音，不能影响到自己封装的静音的值。
	private void initSystemAudio() {
		mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
	}


	String mSaveFilePath;

	/**
	 * @param task
	 * @return 是否下载完毕
	 */
	boolean isApkDownloadFinish(DownloadTask task) {
		boolean isDownloadFinish = true;
		String apkName = task.getPkgName() + ".apk";
		// 最终目标，判断是否在下载目录文件夹中
		File finalFile = new File(mSaveFilePath + "/" + apkName);
		// 未重命名的apk路径, taskid_apkName
		File originalFile = new File(mSaveFilePath + "/" + task.getTaskId() + "_" + apkName);

		if(finalFile.exists()){
			isDownloadFinish = true;
			isApkExist = true;
			imageViewDownLoadAdInfo.setBackgroundResource(this.mJmediaRes.getResourceIds().getDrawableId("btn_install"));
		}else{
			if(originalFile.exists()){
				String[] temp = new String[]{"", "", ""};
				if(!ApkUtils.verifyApk(originalFile.getAbsolutePath(), mContext, temp)){
					originalFile.delete();
					isDownloadFinish = false;
				}else{
					//第一步重命名一下文件名
					originalFile.renameTo(finalFile);
					isDownloadFinish = true;
					//修改下载按钮的显示
					imageViewDownLoadAdInfo.setBackgroundResource(mJmediaRes.getResourceIds().getDrawableId("btn_install"));
					isApkExist = true;
					CacheManager.getInstance(mContext).setDownloadCount(task.getTaskId());
					CacheManager.getInstance(mContext).setDownloadPath(task.getTaskId(), finalFile.getAbsolutePath());
				}
			}
			else {
				isDownloadFinish = false;
			}
		}
		return isDownloadFinish;
	}

	// 设置半星
	private boolean isHasHalf(double num) {
		// True when num has a fractional part: 4.5 gives 4 < 4.5, which is true, while 4.0 gives 4
		// < 4.0, which is false.
		return (int) num < num;
	}

	/**
	 * 广告播放完毕
	 */
	 final void playComplete() {
		if (!isViewClosed) {
			saveVideoCompleteCount();
			imageViewPlay2.setVisibility(View.VISIBLE);
		}
        mListener.onPlayFinish();
		Intent intent = new Intent("update_data_action");
		intent.putExtra("isforce", 1);
		mContext.sendBroadcast(intent);
	}

	/**
	 * The close button shows at once only when the "video_delay_time" setting parses to 0; any
	 * other delay hides it here. A setting that is not numeric makes parseInt throw
	 * NumberFormatException.
	 */
	private void setImageViewCloseVisibility(boolean isShowBtnClose) {
		if (isShowBtnClose) {
			// 得到跳过广告的时间
			int delay = Integer.parseInt(CacheManager.getInstance(mContext).getSetting("video_delay_time"));
			if (delay == 0) {
				mImageViewClose.setVisibility(View.VISIBLE);
			} else {
				mImageViewClose.setVisibility(View.GONE);
			}

		} else {
			mImageViewClose.setVisibility(View.GONE);

		}

	}

	/**
	 * 设置音频按钮图标
	 */
	final void setSoundImageViewBackground() {
		if (isCloseSound()) {
			mImageViewSound.setImageResource(this.mJmediaRes.getResourceIds()
					.getDrawableId("soundoff"));
		} else {
			mImageViewSound.setImageResource(this.mJmediaRes.getResourceIds()
					.getDrawableId("soundon"));
		}
	}

	/**
	 * Only flips the flag; settingSound applies it to the audio stream.
	 */
	private void setSoundState() {
		soundState = !soundState;

	}

	private void showQuestionDialog() {
	}

	/**
	 * Example with 4.5: isHasHalf is true, so starCount is 4 + 1 = 5; indices 0 to 3 get
	 * star_full, index 4 gets star_half, and all five become visible. With 3.0, three full stars
	 * show. starNumber must give at most 5 stars, since starArray holds five views, and setData
	 * must have built starArray first.
	 */
	private void showStar(double starNumber) {
		boolean isHasHalf = isHasHalf(starNumber);
		int starCount = (int) starNumber;
		if (isHasHalf)
			starCount += 1;

		for (int a = 0; a < starCount; a++) {
			// 最后一颗星星
			if (a == starCount - 1) {
				// 显示半颗星
				if (isHasHalf) {
					starArray[a]
							.setImageResource(this.mJmediaRes.getResourceIds()
									.getDrawableId("star_half"));
				} else {
					starArray[a]
							.setImageResource(this.mJmediaRes.getResourceIds()
									.getDrawableId("star_full"));
				}
			}
			// 其它情况显示整颗星
			else {
				starArray[a].setImageResource(this.mJmediaRes.getResourceIds()
						.getDrawableId("star_full"));
			}
			starArray[a].setVisibility(View.VISIBLE);
		}
	}

	// 查询进度条更新间隔
	final void updateDownLoadProgress() {
		mStimulateVideoHandler.postDelayed(mUpdateProgressRunnable, 500);
	}

	/**
	 * Field initializers run before the constructor body, so each runnable and listener already
	 * holds this controller when the constructor runs.
	 */
	private Runnable mUpdateProgressRunnable = new UpdateProgressRunnable(this);

	public void showMessage(String msg) {
		Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
	}

	// 查询当前任务的下载进度
	protected int getNewProgress() {
		return ApkDownloader.getInstance(mContext).getProgress(task.getTaskId());
	}

	/**
	 * Callers get null whenever ApkUtils.isValidTask rejects the current task.
	 */
	@Override
	public DownloadTask getTaskItem() {
		if (!ApkUtils.isValidTask(task)) {
			return null;
		} else {
			return task;
		}
	}

	public boolean isCloseSound() {
		return soundState;
	}

	public boolean isShowBtnClose() {
		return isShowBtnClose;
	}

	/**
	 * Set in the constructor; mListener comes from the "listener" intent extra in setData and is
	 * null before that.
	 */
	Context mContext;
	OnPlayListenner mListener;

	@Override
	public void onCreate() {
		this.setView();
		this.setData();
	}

	private Runnable mCountDownRunnable = new CountDownRunnable(this);

	@Override
	public void onRestart() {
		if (mSurfaceViewPlayer != null) {
			mSurfaceViewPlayer.setBackgroundColor(Color.BLACK);
		}

	}

	/**
	 * Sends the task id to the details Activity; task must be non-null.
	 */
	public void openDetails() {
		Intent intent = new Intent(mContext, ApkDetailsInfoActivity.class);
		intent.putExtra("task_id", task.getTaskId());
		mContext.startActivity(intent);
	}

	/**
	 * QuestionnaireControler advances "quest" after each answer, so for type-1 tasks the
	 * questionnaire opens at most for groups 0, 1 and 2.
	 */
	public void openQuestionnaire() {
		// 问卷调查
		if(task != null && task.getType() == 1){
			int questId = ConfigPrefs.getInstance(mContext).getInt("quest");
			if(questId < 3){
				Intent intent = new Intent(mContext, QuestionnaireActivity.class);
				mContext.startActivity(intent);
			}
		}
	}

	/**
	 * Requires a player, which setData creates only when a video item exists.
	 */
	public void pause() {
		iVideoPlayer.pause();
	}

	public void play() {
		if (iVideoPlayer != null) {
			iVideoPlayer.prepare();
		}
	}

	/**
	 * Builds a fresh VideoSurfacePlayer on the same surface and handler instead of restarting the
	 * old one. It does nothing when there is no player or video.
	 */
	protected void rePlay() {
		if (mSurfaceViewPlayer != null) {
			mSurfaceViewPlayer.setBackgroundColor(Color.TRANSPARENT);
		}
		if (iVideoPlayer != null && video != null) {
			iVideoPlayer.stop();
			iVideoPlayer = new VideoSurfacePlayer(mSurfaceViewPlayer,
					mStimulateVideoHandler, video.getTitle());
			iVideoPlayer.prepare();
		}

	}

	public void release() {
		if (iVideoPlayer != null) {
			iVideoPlayer.release();
		}
	}

	@Override
	public void releaseMediaPlayer() {
		initSystemAudio();
		if (iVideoPlayer != null) {
			iVideoPlayer.release();
		}
	}

	/**
	 * This and the next two counters are keyed by task id, so task must be non-null.
	 */
	public void saveDownLoadClickCount() {
		CacheManager.getInstance(mContext).setDownloadClickCount(task.getTaskId());
	}

	public void saveVideoCompleteCount() {
		CacheManager.getInstance(mContext).setPlayFinishCount(task.getTaskId());
	}
	

	@Override
	public void saveVideoShowCount() {
		CacheManager.getInstance(mContext).setPlayCount(task.getTaskId());
	}

	public void setData() {
		this.initIVideoContainerWidth();
		// Null if the Activity was started without a "listener" extra, and both failure paths
		// below then call onPlayFinish on it.
		mListener = (OnPlayListenner) mActivity.getIntent().getSerializableExtra("listener");
		tvGotoUrl.setOnClickListener(tvGotoUrlOnClickListener);
		tvGotoUrl.getBackground().setAlpha(50);// 透明度灰色
		textViewApkInstall.setOnClickListener(textViewApkInstallOnClickListener);
		textViewApkInstall.getBackground().setAlpha(100);// 透明度灰色
		if(task != null){
			// Type 2 shows the link button, type 1 shows the app info panel, and any other type
			// shows neither.
			if(task.getType() == 2){
				tvGotoUrl.setVisibility(View.VISIBLE);
			}else{
				tvGotoUrl.setVisibility(View.GONE);
			}
			if(task.getType() == 1){
				rlInterstitialVideoDetailsInfo.setVisibility(View.VISIBLE);
			}else{
				rlInterstitialVideoDetailsInfo.setVisibility(View.GONE);
			}
		}else{
			// The message shown depends on whether any video items are cached; after it the
			// listener is told play finished and the screen closes before any view is wired.
			if(CacheManager.getInstance(mContext).hasVideoItems()){
				Toast.makeText(mContext, "无可播放视频", Toast.LENGTH_LONG).show(); //没有缓存到任何的广告
			}else{
				Toast.makeText(mContext, "还没下载完视频，请稍等", Toast.LENGTH_LONG).show(); //没有生成任何任务
			}
			mListener.onPlayFinish();
			close();
			return;
		}

		// 透明度40%
		mTvCountDown.getBackground().setAlpha(100);// 透明度灰色
		mImageViewClose.setOnClickListener(imageViewCloseOnClickListener);
		mImageViewDownload.setOnClickListener(imageViewDownloadOnClickListener);
		mImageViewSound.setOnClickListener(imageViewSoundOnClickListener);
		// The intent extra overrides the default of true only when it is present.
		isShowBtnClose = mActivity.getIntent().getBooleanExtra("isShowCloseButton", isShowBtnClose);

		// 得到跳过频广告的时间
		setImageViewCloseVisibility(isShowBtnClose);
		// 创建计时用的Handler
		mStimulateVideoHandler = new CountDownHandler(this,
				mActivity.getMainLooper());

		if (video != null) {
			iVideoPlayer = new VideoSurfacePlayer(mSurfaceViewPlayer,
					mStimulateVideoHandler, video.getTitle());
		}
		// Called for its side effects: isApkExist and the install button drawable.
		isApkDownloadFinish(task);
		imageViewDownLoadAdInfo.setOnClickListener(imageViewDownLoadAdInfoOnClickListener);
		imageViewPlay2.setOnClickListener(imageViewPlayOnClickListener);
		starArray = new ImageView[] { imageViewStar1, imageViewStar2,
			imageViewStar3, imageViewStar4, imageViewStar5 };
		initImageViewStarVisible();
		if(task != null){
			//随机的下载次数
			// Random value from 0 to 49999, drawn anew on each setData.
			tvDownLoadCount.setText("下载 " + new Random().nextInt(50000) + " 次");
			//显示slogan
			tvApkSlogan.setText(task.getSlogan());
			//显示title
			tvGameName.setText(task.getApkName());
			// A rating of 4.5 shows four full stars and one half star.
			showStar(4.5); //固定的星级
			//显示图标
			ImageLoaderHelper.create(mContext).displayImage(task.getIcoUrl(), imageViewIcon);
		}else{
			if(CacheManager.getInstance(mContext).hasVideoItems()){
				Toast.makeText(mContext, "无可播放视频", Toast.LENGTH_LONG).show(); //没有缓存到任何的广告
			}else{
				Toast.makeText(mContext, "还没下载完视频，请稍等", Toast.LENGTH_LONG).show(); //没有生成任何任务
			}
			mListener.onPlayFinish();
			close();
		}
	}

	@Override
	public void setFullScreen() {
		mActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public void setShowBtnClose(boolean isShowBtnClose) {
		this.isShowBtnClose = isShowBtnClose;
	}

	/**
	 * Each id is resolved by name through the plugin resources. A name missing from the current
	 * layout leaves its field null, and setData then fails on it.
	 */
	public void setView() {
		rlIVideoContainer = (RelativeLayout) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("rlIVideoContainer"));
		rlInterstitialVideoDetailsInfo = (RelativeLayout) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("rlInterstitialVideoDetailsInfo"));
		mSurfaceViewPlayer = (SurfaceView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("surfaceView2"));
		mImageViewClose = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("ivClose2"));
		mImageViewDownload = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("ivDownload2"));
		mImageViewSound = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("ivSound2"));
		mTvCountDown = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvCountDown2"));
		tvGotoUrl = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvGotoUrl"));
		textViewApkInstall = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("textViewApkInstall"));

		tvApkSlogan = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvApkSlogan"));

		imageViewDownLoadAdInfo = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewDownLoadAdInfo2"));
		tvGameName = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvGameName2"));
		tvDownLoadCount = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvDownLoadCount2"));
		imageViewPlay2 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewPlay2"));
		imageViewIcon = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewIcon2"));
		imageViewStar1 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewStar6"));
		imageViewStar2 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewStar7"));
		imageViewStar3 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewStar8"));
		imageViewStar4 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewStar9"));
		imageViewStar5 = (ImageView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("imageViewStar10"));
		pbDownLoad = (ProgressBar) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("proBarDownLoad2"));
		tvPercent = (TextView) mActivity.findViewById(mJmediaRes.getResourceIds().getViewId("tvPercent2"));

	}

	@Override
	public void setViewClosed() {
		isViewClosed = true;

	}

	/**
	 * Toggles soundState, then mutes or unmutes STREAM_MUSIC to match it.
	 */
	public void settingSound() // 切换静音
	{
		setSoundState();
		mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, isCloseSound());
	}

	/**
	 * Posts mCountDownRunnable to run one second later on the shared handler, which setData
	 * normally creates.
	 */
	public void startCountDown() {
		if (mStimulateVideoHandler == null) {
			mStimulateVideoHandler = new CountDownHandler(this, mContext.getMainLooper());
			Looper.prepare();
			Looper.loop();
		}
		mStimulateVideoHandler.postDelayed(mCountDownRunnable, 1000);
	}

	public void startDownLoad() {
		downloadApp();
	}


	/**
	 * The listeners are created with the controller and attached to their views in setData.
	 */
	private View.OnClickListener imageViewCloseOnClickListener = new CloseClickListener(this);
	private View.OnClickListener imageViewDownloadOnClickListener = new DownloadClickListener(this);
	private View.OnClickListener imageViewSoundOnClickListener = new SoundClickListener(this);
	private View.OnClickListener imageViewDownLoadAdInfoOnClickListener = new DownLoadAdInfoClickListener(this);
	private View.OnClickListener imageViewPlayOnClickListener = new PlayClickListener(this);
	private View.OnClickListener tvGotoUrlOnClickListener = new GotoUrlClickListener(this);

	//安装按钮
	private View.OnClickListener textViewApkInstallOnClickListener = new ApkInstallClickListener(this);



}
