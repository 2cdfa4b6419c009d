/*
 * Checks GameMain's pay object: its price and name for a pay point, and the answers for unpaid,
 * paid and cancelled payments. It also checks IPay's mapping from SIM operator to a code. Each
 * answer arrives through ICall, whose eight arguments are appended to got in order, so assertions
 * compare positional lists.
 */
package com.game.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.nearme.game.sdk.GameCenterSDK;
import com.zl.properties.ICall;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTestSupport {

	/**
	 * Shared by every action in one test, so it is cleared between actions.
	 */
	private final List<Object> got = new ArrayList<>();
	private final ICall call = (c, ok, code, price, order, action, extra, msg) -> got
			.addAll(Arrays.asList(c, ok, code, price, order, action, extra, msg));

	@Test
	public void gamePayReadsThePayPointsAndAnswersUnpaid() {
		// Statics outlive a test in the same JVM, so they are nulled before the game reads its pay
		// points.
		IPay.pays = null;
		IPay.taskPe = null;
		GameMain game = startGame();
		assertEquals(1200, game.pay.getPrice(2));
		assertEquals("钻石礼包", game.pay.getPayName(2));
		assertEquals(2, IPay.getTaskActionId());
		game.pay.action(2, call);
		idle(10);
		// Only the first seven arguments are compared; the message is left out here. Point 2's
		// price 1200 appears as 12 and as "action_1200".
		assertEquals(Arrays.asList(game, false, "1010", 12, "", "action_1200", ""), got.subList(0, 7));
	}

	@Test
	public void paidAndCancelledAnswers() {
		GameMain game = startGame();
		GameCenterSDK.setPayAnswer(GameCenterSDK.CODE_PAID, "ok");
		game.pay.action(1, call);
		idle(10);
		assertEquals(Arrays.asList(game, true, "100", 6, "", "", "", "ok"), got);
		got.clear();
		// Code 1004 is expected to be treated as a cancel, with a toast and the "oppo_取消" message.
		GameCenterSDK.setPayAnswer(1004, "cancel");
		game.pay.action(3, call);
		idle(10);
		assertEquals(Arrays.asList(game, false, "101", 1, "", "action_100", "", "oppo_取消"), got);
		assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void simCodeFollowsTheOperatorPrefix() {
		Application app = RuntimeEnvironment.getApplication();
		String[] ops = { "46007", "46006", "46005", "31026" };
		// Paired by index with ops, so "46007" must give 5 and "31026" gives 1. The operator is
		// the assertion message, naming the failing case.
		int[] codes = { 5, 6, 7, 1 };
		for (int i = 0; i < ops.length; i++) {
			shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperator(ops[i]);
			assertEquals(ops[i], codes[i], IPay.getSimCode(app));
		}
	}
}
