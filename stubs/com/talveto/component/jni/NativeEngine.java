/*
 * Stand-in for the game's native library (the C++ engine, a host not built here). NativeInvoker
 * calls it where the real build calls native code: it records and prints every call Java sends
 * (name and JSON) and every answer to a game's call. A run plays the game's calls with callJava and
 * callJavaSync, and reads what Java sent with sent() and result().
 */
package com.talveto.component.jni;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeEngine {

	/** One call Java sent to the game: name and JSON. */
	public static final class Call {
		public final String name;
		public final JSONObject args;

		Call(String name, JSONObject args) {
			this.name = name;
			this.args = args;
		}

		@Override
		public String toString() {
			return name + " " + args;
		}
	}

	private static final List<Call> SENT = new CopyOnWriteArrayList<Call>();
	private static final Map<Integer, JSONObject> RESULTS = new ConcurrentHashMap<Integer, JSONObject>();
	private static final AtomicInteger NEXT_CALL_ID = new AtomicInteger(1);

	static void invokeCpp(String name, String json) {
		Call call = new Call(name, toJson(json));
		SENT.add(call);
		System.out.println("[engine] <- " + call);
	}

	static void onJavaResult(int callId, String name, String json) {
		RESULTS.put(callId, toJson(json));
		System.out.println("[engine] <- " + name + "#" + callId + " answered " + json);
	}

	/** The game calls the async Java handler `name`; returns the call id under which its answer is kept. */
	public static int callJava(String name, JSONObject args) {
		int callId = NEXT_CALL_ID.getAndIncrement();
		System.out.println("[engine] -> " + name + "#" + callId + " " + args);
		NativeInvoker.invokeJavaAsync(name, args.toString(), callId);
		return callId;
	}

	/** The game calls the sync Java handler `name` and gets its answer. */
	public static String callJavaSync(String name, JSONObject args) {
		String answer = NativeInvoker.invokeJavaSync(name, args.toString());
		System.out.println("[engine] -> " + name + " " + args + " = " + answer);
		return answer;
	}

	/** What Java answered to callJava's call, or null while it has not. */
	public static JSONObject result(int callId) {
		return RESULTS.get(callId);
	}

	/** Every call Java sent, oldest first. */
	public static List<Call> sent() {
		return SENT;
	}

	private static JSONObject toJson(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new IllegalArgumentException(json, e);
		}
	}
}
