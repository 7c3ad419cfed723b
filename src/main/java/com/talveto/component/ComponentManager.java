/*
 * Static hub that starts the app's components once, loads the plugin classes named in the
 * market-channel config, and passes the host activity's lifecycle calls on to every loaded plugin.
 * init sets up native calls, platform info, local push and stats, then fills PLUGINS before
 * registering the native "componentSync" and "openBrowser" listeners. Plugins are only built in
 * init; their own init runs later, when native code calls "componentSync". A background request
 * sets _serverVersion, which getIsShowMigu compares with the ads version code. destroy resets the
 * state so init can run again.
 */
package com.talveto.component;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.talveto.component.ads.AdsAgent;
import com.talveto.component.common.AndroidPlatformInfo;
import com.talveto.component.common.PluginWrapper;
import com.talveto.component.jni.NativeAsyncCallback;
import com.talveto.component.jni.NativeAsyncListener;
import com.talveto.component.jni.NativeInvoker;
import com.talveto.component.marketchannel.MarketChannelConfigManager;
import com.talveto.component.notice.LocalPush;
import com.talveto.component.pay.PayAgent;
import com.talveto.component.stats.talkingdata.StatsCollectorTalkingDataImpl;
import com.talveto.component.usercenter.UserCenterAgent;
import com.talveto.component.view.MessageShower;
import com.tendcloud.tenddata.TalkingDataGA;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 组件管理类<br>
 * 负责初始化所有组件。
 * 
 */
public class ComponentManager {
	/** 主activity实例 */
	private static Activity MAIN_ACTIVITY;	

	/** 是否初始化 */
	private static boolean isInited = false;
	/**
	 * Makes initPlugin run each plugin's init at most once between init and destroy.
	 */
	private static boolean isPluginInited = false;
	/**
	 * Starts at 0 and changes only when a getMiguVersion request succeeds.
	 */
	private static int _serverVersion = 0;
	
	/** 插件列表 */
	private static List<IPlugin> PLUGINS = new ArrayList<IPlugin>();
	

	public static Activity getMainActivity() {
		return MAIN_ACTIVITY;
	}

	/**
	 * 初始化方法<br>
	 * 
	 * @param activity
	 *            主activity
	 */

	public static void init(final Activity activity, GLSurfaceView glView) {
		// Passes -1 as the icon resource id, which reaches LocalPush.init unchanged.
		init(activity, -1, glView);
	}

	/**
	 * 初始化方法<br>
	 * 
	 * @param activity
	 *            主activity
	 */

	public static void init(final Activity activity, int icoResourceId,
			GLSurfaceView glView) {
		Log.i("SECOM", "component init...");
		// Repeat calls return here until destroy clears the flag, which is set only after every
		// step below has run.
		if (isInited) {
			return;
		}

		// Runs before any step below that reads MarketChannelConfigManager's config.
		MarketChannelConfigManager.initNative();
		
		// 保存activity
		MAIN_ACTIVITY = activity;
		
		// 初始化jni方法调用
		NativeInvoker.getInstance().initWithGLView(glView);
		// 初始化插件包装类
		PluginWrapper.init(activity.getApplicationContext());
		// 初始化平台信息
		AndroidPlatformInfo.init(activity);
		// 本地推送处理
		LocalPush.init(activity, icoResourceId);
		

		// 统计
		StatsCollectorTalkingDataImpl.init();
		
		// 读取plugin的类名，实例化，并存放到列表
		loadPlugin();
		// 统计服务器下载版本
		recordVersion();
		// Starts a background thread and returns at once, so _serverVersion may still be 0 when
		// init ends.
		getMiguVersion();

		//同步调用，初始化插件
		NativeInvoker.getInstance().addAsyncListener("componentSync", new NativeAsyncListener() {
			
			public void onInvoke(JSONObject args, NativeAsyncCallback callback) {
				// Only the first call runs the plugins' init; the callback gets an empty JSON
				// object either way.
				initPlugin();
				callback.onInvoke(new JSONObject());
			}
		});
		//打开浏览器
		NativeInvoker.getInstance().addAsyncListener("openBrowser", new NativeAsyncListener() {
			public void onInvoke(JSONObject args, NativeAsyncCallback callback) {	
				String url = "";
				// A JSONException is ignored, leaving url at its initial value, and the browser
				// intent is still sent.
				try {
					url = args.getString("url");
				} catch (JSONException e) {}
				Intent intent= new Intent();     
				intent.setAction(Intent.ACTION_VIEW);    
				intent.setData(Uri.parse(url));  
				activity.startActivity(intent);
			}
		}); 

		isInited = true;
	}

	/**
	 * TalkingData is told first, then each plugin in load order.
	 */
	public static void onResume() {
		
		//TalkingData
		StatsCollectorTalkingDataImpl.onResume();
		
		// 启动插件
		for (IPlugin pluginObj : PLUGINS) {
			pluginObj.onResume();
		}
	}

	public static void onPause() {
		
		//TalkingData
		StatsCollectorTalkingDataImpl.onPause();
		for (IPlugin pluginObj : PLUGINS) {
			pluginObj.onPause();
		}
	}

	public static Boolean onExit() {
		Boolean exit = true;
		// 停止插件
		for (IPlugin pluginObj : PLUGINS) {
			// onExit sits left of &&, so every plugin's onExit runs even after one returns false.
			// Example: results true, false, true give false after three calls; with no plugins the
			// result is true.
			exit = pluginObj.onExit() && exit;
		}
		return exit;
	}


	/**
	 * Each plugin gets onDestroy before the list is cleared.
	 */
	public static void destroy() {
		// 停止插件
		for (IPlugin pluginObj : PLUGINS) {
			pluginObj.onDestroy();
		}
		// A later init loads the plugins anew, and "componentSync" inits them again.
		PLUGINS.clear();
		isPluginInited = false;
		isInited = false;
	}

	public static void initPlugin() {
		if (!isPluginInited) {
			for (IPlugin pluginObj : PLUGINS) {
				ComponentManager.initPlugin(pluginObj);
			}	
			isPluginInited = true;
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		for (IPlugin pluginObj : PLUGINS) {
			pluginObj.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onNewIntent(Intent intent) {
		for (IPlugin pluginObj : PLUGINS) {
			pluginObj.onNewIntent(intent);
		}
	}

	/**
	 * 加载插件
	 */
	@SuppressWarnings("rawtypes")
	public static void loadPlugin() {
		// 获得plugin的类名
		String pluginClassNames = MarketChannelConfigManager.getConfig().get("plugin.classes");
		// Without the "plugin.classes" key no plugin loads, and every lifecycle loop does nothing.
		if (pluginClassNames != null) {
			// 分割plugin类名
			String[] pluginClassNameArr = pluginClassNames.split(",");

			// 实例化plugin，并加载到列表
			for (int i = 0; i < pluginClassNameArr.length; i++) {
				// Names are used as split, without trimming, so "a.B, c.D" looks up " c.D" with a
				// leading space, which fails and is logged below.
				String className = pluginClassNameArr[i];

				// Needs a public no-argument constructor; a failed lookup or construction is
				// logged and that name skipped, while the rest still load.
				try {
					Class clazz = Class.forName(className);
					IPlugin pluginObj = (IPlugin) clazz.newInstance();
					// Each plugin that offers a user center or pay object hands it to the agent's
					// init, in list order, before it joins PLUGINS.
					if (pluginObj.getUserCenter() != null) {
						UserCenterAgent.getInstance().init(
								pluginObj.getUserCenter());
					}
					if (pluginObj.getPay() != null) {
						PayAgent.getInstance().init(pluginObj.getPay());
					}
					PLUGINS.add(pluginObj);
				} catch (ClassNotFoundException e) {
					Log.e("SECOM", "plugin class [" + className
							+ "] not found.", e);
				} catch (InstantiationException e) {
					Log.e("SECOM", "plugin class [" + className
							+ "] instantiation error.", e);
				} catch (IllegalAccessException e) {
					Log.e("SECOM", "plugin class [" + className
							+ "] access error.", e);
				}
			}
		}
	}

	/**
	 * Reads the channel name and the "ads.switch.url" config on the calling thread, then fetches
	 * that URL on a new thread.
	 */
	private static void getMiguVersion() {
		final String market = MarketChannelConfigManager.getMarketChannelName();
		final String adSwitchUrl = MarketChannelConfigManager.getConfig().get("ads.switch.url");
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				 HttpClient httpClient = null;
				 try {
		            HttpParams httpParams = new BasicHttpParams();
		            // Only the connection timeout, 3000 ms, is set here.
		            HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
		            httpClient = new DefaultHttpClient(httpParams);
		            HttpGet httpGet = new HttpGet(adSwitchUrl);
		            HttpResponse response = httpClient.execute(httpGet);
		            int code = response.getStatusLine().getStatusCode();
		            Log.w("getRanddomNum", "RequestUrl: " + adSwitchUrl);
		            // Any other status is logged with the same message and leaves _serverVersion
		            // unchanged.
		            if (code == HttpStatus.SC_OK) {
		                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
		                JSONObject jo=new JSONObject(result);
		                // Expects a body like {"gai1": {"x": 3}}; on channel "x" that sets
		                // _serverVersion to 3.
		                JSONObject subObject=jo.getJSONObject("gai1");
		                _serverVersion=subObject.getInt(market);
		                Log.w("getMiguVersion", "_serverVersion=>"+_serverVersion);
		            } else {
		            	Log.w("getRanddomNum", "Connect timeout");
		            }  
		        } catch (ClientProtocolException e) {
		            e.printStackTrace();
		        } catch (IOException e) {
		            e.printStackTrace();   
		        } catch (Exception e) {
		            // Any failure, including a missing key, only prints a stack trace and leaves
		            // _serverVersion as it was.
		            e.printStackTrace();
		        } finally {
		            // Closes the connection, whether or not the reply was read.
		            if (httpClient != null)
		                httpClient.getConnectionManager().shutdown();
		        }
			}
		});
		t.start();
	}
	
	public static Boolean getIsShowMigu(){
		Boolean isShow = false;
		// Example: version code 5 against the default 0 gives true; once the server reports 7 it
		// gives false, and equal values give false too.
		if (AdsAgent.getInstance().getVersionCode() > _serverVersion )
			isShow = true;
		return isShow;
	}
	
	private static void recordVersion() {
		String serverVersion = MarketChannelConfigManager.getConfig().get("serverVersion");
		// Only the exact string "true" sends the TalkingData event; null or any other value does
		// nothing.
		if(serverVersion != null && serverVersion.equals("true")){
			Log.e("===============mytest", serverVersion);
			TalkingDataGA.onEvent("服务器下载版本", null);
		}
	}

	public static void initPlugin(IPlugin pluginObj) {
		
		pluginObj.init();
	}

	public static void showToastMessage(String text) {
		
		Map<String, String> msg = new HashMap<String, String>();
		// The text goes under the "message" key of the map that MessageShower.showToastMessage
		// receives.
		msg.put("message", text);
		MessageShower.showToastMessage(msg);
	}
	

}
