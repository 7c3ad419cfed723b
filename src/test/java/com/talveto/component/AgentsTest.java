/*
 * Tests that the QQ and Weibo agents pass the game's named calls to an SPI supplied by the test,
 * and pass the SPI listener's events back to the game as named calls. Each test keeps the listener
 * the agent hands to the SPI's init and records the SPI calls in order in calls. It then fires
 * listener events and reads the last payload sent under each name with GameFixture.sent.
 */
package com.talveto.component;

import static com.talveto.component.GameFixture.call;
import static com.talveto.component.GameFixture.sent;
import static org.junit.Assert.assertEquals;

import com.talveto.component.jni.NativeEngine;
import com.talveto.component.mobileqq.IMobileQQListener;
import com.talveto.component.mobileqq.IMobileQQSpi;
import com.talveto.component.mobileqq.MobileQQAgent;
import com.talveto.component.weibo.IWeiboListener;
import com.talveto.component.weibo.IWeiboSpi;
import com.talveto.component.weibo.WeiboAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgentsTest {
	/**
	 * SPI method names in call order; JUnit makes a new instance per test, so each test starts
	 * with an empty list.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Test
	public void mobileQQCallsReachTheSpiAndEventsReachTheGame() throws Exception {
		// A one-element array, because the anonymous SPI can only write to an effectively final
		// variable.
		final IMobileQQListener[] listener = new IMobileQQListener[1];
		MobileQQAgent.getInstance().init(new IMobileQQSpi() {
			public void init(IMobileQQListener cb) { listener[0] = cb; }
			public void showLoginWithQQ() { calls.add("qq"); }
			public void showLoginWithWeixin() { calls.add("weixin"); }
			public void showLoginWithVisitor(String uid) { calls.add("visitor " + uid); }
			public void autoAuth() { calls.add("autoAuth"); }
			public boolean isLogin() { return true; }
			public void logout() { calls.add("logout"); }
			public String getUid() { return null; }
		});
		call("mobileQQShowLoginWithQQ", "{}");
		call("mobileQQShowLoginWithWeixin", "{}");
		call("mobileQQShowLoginWithVisitor", "{\"visitorId\":\"v1\"}");
		call("mobileQQAutoAuth", "{}");
		call("mobileQQLogout", "{}");
		assertEquals(Arrays.asList("qq", "weixin", "visitor v1", "autoAuth", "logout"), calls);
		// Synchronous calls answer with strings: a true login state as "true", a null uid as "",
		// and a name with no handler also as "".
		assertEquals("true", NativeEngine.callJavaSync("mobileQQIsLogin", new JSONObject()));
		assertEquals("true", NativeEngine.callJavaSync("mobileQQIsSupport", new JSONObject()));
		assertEquals("", NativeEngine.callJavaSync("mobileQQGetUid", new JSONObject()));
		assertEquals("", NativeEngine.callJavaSync("noSuchHandler", new JSONObject()));
		listener[0].onLogin("u1", "qq");
		// The login event reaches the game with uid and userType keys.
		assertEquals("{\"uid\":\"u1\",\"userType\":\"qq\"}", sent("mobileQQOnLogin").toString());
		listener[0].onAutoAuth(false, "u2", "wx");
		// The auto-auth failure is read back as the string "false" under isSuccess.
		assertEquals("false", sent("mobileQQOnAutoAuth").getString("isSuccess"));
	}

	@Test
	public void weiboCallsReachTheSpiAndEventsReachTheGame() throws Exception {
		final IWeiboListener[] listener = new IWeiboListener[1];
		WeiboAgent.getInstance().init(new IWeiboSpi() {
			public void init(IWeiboListener l) { listener[0] = l; }
			public void login() { calls.add("login"); }
			public void getFollowers() { calls.add("followers"); }
			public void getUserInfo() { calls.add("userInfo"); }
		});
		call("weiboLogin", "{}");
		call("weiboRequestFollowers", "{}");
		call("weiboGetUserInfo", "{}");
		assertEquals(Arrays.asList("login", "followers", "userInfo"), calls);
		listener[0].onLogin("w1");
		// Each Weibo event reaches the game under its own name, with uid, the user-info fields or
		// the error code.
		assertEquals("w1", sent("weiboOnLogin").getString("uid"));
		listener[0].onGetUserInfo(new JSONObject("{\"name\":\"n\"}"));
		assertEquals("n", sent("weiboOnGetUserInfo").getString("name"));
		listener[0].onLoginError("21327");
		assertEquals("21327", sent("weiboOnLoginError").getString("code"));
	}
}
