/*
 * Tests the Baidu plugin through the game's calls on an app started with no settings. The
 * DKPlatform log records the SDK calls, and DKPlatform.setPaid chooses how payment ends. tearDown
 * sets it back to unpaid so the next test starts unpaid.
 */
package com.talveto.component.plugin.baidu;

import static com.talveto.component.GameFixture.call;
import static com.talveto.component.GameFixture.log;
import static com.talveto.component.GameFixture.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.duoku.platform.single.DKPlatform;
import com.talveto.component.ComponentManager;
import com.talveto.component.GameFixture;
import com.talveto.component.pay.PayInfo;
import com.talveto.virtualmall.bd.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaiduPluginTest {
	private static final String PAY = "{\"productId\":\"p1\",\"productName\":\"Gold\",\"price\":6}";

	@After
	public void tearDown() {
		DKPlatform.setPaid(false);
		GameFixture.stop();
	}

	@Test
	public void componentSyncInitsTheSdk() throws Exception {
		start(0);
		call("componentSync", "{}");
		// Log entries 1 and 2 are the SDK init and the game init; the entry before them is not
		// checked.
		assertEquals(Arrays.asList("init SDK_PAY", "bdgameInit"), log("DKPlatform").subList(1, 3));
		assertTrue(log("Baidu_Plugin").contains("bggameInit success"));
	}

	@Test
	public void payAnswersTheGameUnpaidThenPaid() throws Exception {
		start(0);
		JSONObject unpaid = call("pay", PAY);
		assertFalse(unpaid.getBoolean("isSuccess"));
		// The price 6 reaches the SDK as the float 6.0, together with the product id and name.
		assertTrue(log("DKPlatform").get(1).contains("props=p1 price=6.0 title=Gold"));
		DKPlatform.setPaid(true);
		JSONObject paid = call("pay", PAY);
		assertTrue(paid.getBoolean("isSuccess"));
		assertEquals("success", paid.getString("msg"));
	}

	@Test
	public void payWithoutANumericPriceOnlyToasts() throws Exception {
		start(0);
		// Both a missing price and a non-numeric one give no answer to the game, only the same
		// toast. The pay center is never opened.
		for (String price : new String[] {"", ",\"price\":\"abc\""}) {
			ShadowToast.reset();
			assertNull(call("pay", "{\"productId\":\"p1\"" + price + "}"));
			assertEquals("金额非法", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(log("DKPlatform").toString().contains("invokePayCenterActivity"));
	}

	@Test
	public void backShowsTheExitDialog() throws Exception {
		// Back opens the exit dialog instead of finishing, and onExit itself answers false.
		MainActivity activity = start(0).get();
		activity.onBackPressed();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertFalse(ComponentManager.onExit());
	}

	@Test
	public void anUnreadableReplyIsDropped() {
		final List<String> answers = new ArrayList<String>();
		PaySpiBaiduImpl spi = new PaySpiBaiduImpl();
		// A reply that is not JSON still answers the caller once, with false and an empty message.
		spi.pay(new PayInfo("p1", "Gold", "1"), (isSuccess, msg, data) -> answers.add(isSuccess + " " + msg));
		spi.RechargeCallback.onResponse("not json");
		assertEquals(Arrays.asList("false "), answers);
	}
}
