package com.talveto.component.jni;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Java half of the bridge to the game's C++ side.<br>
 * Java handlers are kept by name; the C++ side calls them through invokeJavaAsync / invokeJavaSync,
 * and Java calls the C++ side through invokeCppAsync. Where the engine's native library is called,
 * NativeEngine is called.
 */
public class NativeInvoker {
	private static final String TAG = "NativeInvoker";
	private static NativeInvoker INSTANCE = null;

	public static synchronized NativeInvoker getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new NativeInvoker();
		}
		return INSTANCE;
	}

	private final Map<String, NativeAsyncListener> asyncListeners = new ConcurrentHashMap<String, NativeAsyncListener>();
	private final Map<String, NativeSyncListener> syncListeners = new ConcurrentHashMap<String, NativeSyncListener>();
	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private GLSurfaceView glView;

	private NativeInvoker() {
	}

	/** The engine's view; the bridge needs no renderer of it. */
	public void initWithGLView(GLSurfaceView glView) {
		this.glView = glView;
	}

	public void addAsyncListener(String name, NativeAsyncListener listener) {
		asyncListeners.put(name, listener);
	}

	public void addSyncListener(String name, NativeSyncListener listener) {
		syncListeners.put(name, listener);
	}

	/**
	 * Sends an event to the C++ side. Its callers expect no answer (they pass a null callback).
	 */
	public void invokeCppAsync(String name, JSONObject args, NativeAsyncCallback callback) {
		NativeEngine.invokeCpp(name, args == null ? "{}" : args.toString());
	}

	/**
	 * Entry point of the C++ side: runs the handler named on the UI thread; what it answers goes
	 * back to the C++ side under callId. A name with no handler is logged and gets no answer.
	 */
	public static void invokeJavaAsync(final String name, String json, final int callId) {
		final NativeAsyncListener listener = getInstance().asyncListeners.get(name);
		if (listener == null) {
			Log.w(TAG, "no async listener [" + name + "]");
			return;
		}
		final JSONObject args = parse(json);
		Runnable call = new Runnable() {
			public void run() {
				listener.onInvoke(args, new NativeAsyncCallback() {
					public void onInvoke(JSONObject result) {
						NativeEngine.onJavaResult(callId, name, result == null ? "{}" : result.toString());
					}
				});
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			call.run();
		} else {
			getInstance().uiHandler.post(call);
		}
	}

	/**
	 * Entry point of the C++ side: runs the handler named on the calling thread and returns its
	 * answer; a name with no handler, or a null answer, gives "".
	 */
	public static String invokeJavaSync(String name, String json) {
		NativeSyncListener listener = getInstance().syncListeners.get(name);
		if (listener == null) {
			Log.w(TAG, "no sync listener [" + name + "]");
			return "";
		}
		String result = listener.onInvoke(parse(json));
		return result == null ? "" : result;
	}

	/** The answer the agents give the game: {"isSuccess", "msg", "data"}. */
	public static JSONObject resultOf(boolean isSuccess, String msg, String data) {
		JSONObject result = new JSONObject();
		try {
			result.put("isSuccess", isSuccess);
			result.put("msg", msg);
			result.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static JSONObject parse(String json) {
		try {
			return new JSONObject(json == null || json.length() == 0 ? "{}" : json);
		} catch (JSONException e) {
			Log.w(TAG, "bad JSON from native: " + json, e);
			return new JSONObject();
		}
	}
}
