/*
 * Payment through the DKPlatform SDK: pay converts the PayInfo into a GamePropsInfo and opens the
 * SDK pay activity, and the shared RechargeCallback later reports the result to the callback saved
 * in _cb.
 */
package com.talveto.component.plugin.baidu;

import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.talveto.component.ComponentManager;
import com.talveto.component.DefaultPlugin;
import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.IPaySpi;
import com.talveto.component.pay.PayInfo;

import org.json.JSONObject;

public class PaySpiBaiduImpl implements IPaySpi {
	private DefaultPlugin plugin = null;
	private String LOG_TAG = "Baidu_Plugin";

	public void setPlugin(DefaultPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public String getName() {
		return "baidu";
	}

	@Override
	public void pay(PayInfo payInfo, final IPayCallback cb) {

		Log.d(LOG_TAG, "start Pay=ProductName:" + payInfo.getProductName());
		Log.d(LOG_TAG, "start Pay=ProductId:" + payInfo.getProductId());

		// Stored before the SDK call because RechargeCallback has no other link to this request; a
		// later pay call replaces it, so results go to the most recent caller.
		this._cb = cb;
		try {
			GamePropsInfo gpi = new GamePropsInfo(payInfo.getProductId(),
					Double.toString(payInfo.getPrice()),
					payInfo.getProductName(), "talveto");
			gpi.setThirdPay("qpfangshua");
			DKPlatform.getInstance().invokePayCenterActivity(
					ComponentManager.getMainActivity(), gpi, null, null, null,
					null, RechargeCallback);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			// On a NumberFormatException the user sees a toast and cb is never called.
			Toast.makeText(ComponentManager.getMainActivity(), "金额非法", Toast.LENGTH_LONG).show();
		}
	}

	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String paramString) {
			Log.d(LOG_TAG, paramString);
			try {
				JSONObject jobj = new JSONObject(paramString);
				int function_status_code = jobj.getInt("function_status_code");
				// Status 3010 is the only success; any other code reports false, and unparsable
				// responses are printed without calling _cb.
				switch (function_status_code) {
				case 3010:
					_cb.callback(true, "success", "");
					break;
				default:
					_cb.callback(false, "", "");
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private IPayCallback _cb = null;
}
