/*
 * Plugin that wires the DKPlatform SDK into the app lifecycle and exposes only payment, since
 * getUserCenter returns null. The constructor builds the pay implementation. init starts the SDK
 * in pay mode and, once the SDK reports the init function code, runs a second game init. Resume,
 * pause and destroy call the superclass first and then the SDK's statistics and suspension calls.
 */
package com.talveto.component.plugin.baidu;

import android.util.Log;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.usercenter.IUserCenterSpi;

import org.json.JSONObject;

public class BaiduPlugin extends DefaultPlugin {
    private String LOG_TAG = "Baidu_Plugin";
	private PaySpiBaiduImpl paySpi = null;
	public BaiduPlugin() {
		super();
		paySpi = new PaySpiBaiduImpl();
	}

	@Override
	public String getName() {
		return "baidu";
	}
	@Override
	public IUserCenterSpi getUserCenter() {
		return null;
	}

	@Override
	public IPaySpi getPay() {
		return this.paySpi;
	}

	@Override
	public void init() {
		super.init();
		IDKSDKCallBack initcompletelistener=new IDKSDKCallBack() {

			@Override
			public void onResponse(String paramString) {
				Log.e(LOG_TAG, paramString);
				try {
					JSONObject jobj = new JSONObject(paramString);
					// Only function_code 5001 triggers bdgameInit; other codes do nothing, and a
					// response that is not JSON or lacks the field is printed and ignored.
					int function_code = jobj.getInt("function_code");
					switch (function_code) {
					// 初始化回调
					case 5001:
						DKPlatform.getInstance().bdgameInit(
								ComponentManager.getMainActivity(),
								new IDKSDKCallBack() {

									@Override
									public void onResponse(String paramString) {
										Log.d(LOG_TAG, "bggameInit success");
										
									}
								});
						
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
		DKPlatform.getInstance().init(ComponentManager.getMainActivity(), false,
				DKPlatformSettings.SdkMode.SDK_PAY, null,
				null,
				initcompletelistener);
	}

	@Override
	public void onResume() {
		super.onResume();
		DKPlatform.getInstance().resumeBaiduMobileStatistic(
				ComponentManager.getMainActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		DKPlatform.getInstance().pauseBaiduMobileStatistic(
				ComponentManager.getMainActivity());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		DKPlatform.getInstance().stopSuspenstionService(
				ComponentManager.getMainActivity());
	}

	/**
	 * Returns false straight away; the activity is finished and the process exits with status 0
	 * only when the SDK's exit callback runs, whatever its response.
	 */
	@Override
	public Boolean onExit() {
		super.onExit();
		 DKPlatform.getInstance().bdgameExit(ComponentManager.getMainActivity(), new IDKSDKCallBack() {  
	            @Override  
	            public void onResponse(String paramString) {
	            	ComponentManager.getMainActivity().finish();
	    	        System.exit(0);
	                
	            }  
	        });  
		return false;
	}
}
