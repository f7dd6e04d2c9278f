/*
 * Opens the step screen from the main screen and drives its timer through the main looper. Each
 * 5-second tick fetches the step count, and tick advances the clock, then waits until the server
 * has answered that many fetches. The shown text is the count plus the state label, and the
 * watch's server data sets what a fetch returns.
 */
package com.brinolor.www;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brinolor.www.act.IFlyTek_Main_Activity;
import com.brinolor.www.act.IFlyTek_SportsStep_Activity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import watchserver.WatchServer;

public class StepTest extends AppCase {
	private IFlyTek_SportsStep_Activity step;

	private WatchServer.Watch watch() {
		return server.watch(USERID, "860001");
	}

	private IFlyTek_SportsStep_Activity openStep() {
		return openStep(startApp(new Intent()));
	}

	private IFlyTek_SportsStep_Activity openStep(IFlyTek_Main_Activity main) {
		main.findViewById(R.id.btn_step).performClick();
		step = next(main, IFlyTek_SportsStep_Activity.class).get();
		return step;
	}

	private String shown() {
		return ((TextView) step.findViewById(R.id.textview_step)).getText() + " "
				+ ((TextView) step.findViewById(R.id.textview_status)).getText();
	}

	/** Lets the timer tick once and waits until the server has answered that many fetches. */
	private void tick(int fetches) {
		// The second idle delivers the server's answer to the screen once the server has counted
		// the fetch.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
		waitFor(() -> server.count("getCalcwalkCount.gz") == fetches);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void freshCountIsShownWithItsState() {
		// Before any fetch the screen shows 0 with the idle label; the position poll comes first,
		// then one tick brings 2500 with its label.
		watch().walkNum = 2500;
		openStep();
		assertEquals("0 步 无动静", shown());
		waitFor(() -> server.count("pollPositionToServer.gz") == 1);
		tick(1);
		waitFor(() -> shown().equals("2500 步 正常"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		watch().walkNum = 4500;
		// The sync button polls again, and the next tick brings 4500 with a different label.
		step.findViewById(R.id.layout_syn).performClick();
		waitFor(() -> server.count("pollPositionToServer.gz") == 2);
		tick(2);
		waitFor(() -> shown().equals("4500 步 充沛"));
	}

	@Test
	public void staleCountChangesNothingAndStopsAfterThreeFetches() {
		// An offline watch whose last sync is 121 seconds in the past gives a count the screen
		// does not take.
		watch().online = false;
		watch().synTime = System.currentTimeMillis() / 1000 - 121;
		watch().walkNum = 2500;
		openStep();
		waitFor(() -> server.count("pollPositionToServer.gz") == 1);
		tick(1);
		tick(2);
		tick(3);
		// The waiting dialog is still up after three fetches.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Thirty more seconds bring no fourth fetch: the dialog closes, the count stays 0 and the
		// server saw exactly three fetches.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("0 步 无动静", shown());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, server.count("getCalcwalkCount.gz"));
	}

	@Test
	public void failedFetchShowsUnknownState() {
		IFlyTek_Main_Activity main = startApp(new Intent());
		// The id changes after the main screen has loaded, so the step fetch fails and the
		// unknown-state label shows.
		watch().watchId = "gone";
		openStep(main);
		tick(1);
		waitFor(() -> "获取计步数据失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0 步 状态未知", shown());
	}
}
