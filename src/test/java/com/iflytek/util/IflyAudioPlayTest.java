/*
 * Plays raw audio through the shared player from getInstance(16000) and checks its end callback. A
 * file that does not exist returns -1 without starting, and an existing file returns 0 and ends.
 * Two queued buffers both end, and a stream read to its end leaves the player idle.
 */
package com.iflytek.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IflyAudioPlayTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Setting the listener again sends the callbacks to this test's latch; each finished playback
	 * counts it down once, and position updates are ignored.
	 */
	private IflyAudioPlay player(final CountDownLatch over) {
		IflyAudioPlay player = IflyAudioPlay.getInstance(16000);
		player.setAudioPlayListener(new IflyAudioPlayListener() {
			@Override
			public void onCurPlayPos(int pos) {
			}

			@Override
			public void onPlayOver() {
				over.countDown();
			}
		});
		return player;
	}

	@Test
	public void playFileTellsTheEndAndRefusesMissingFile() throws Exception {
		final CountDownLatch over = new CountDownLatch(1);
		IflyAudioPlay player = player(over);
		// The missing file is refused before any playback, so the end callback never fires.
		assertEquals(-1, player.PlayFile(new File(folder.getRoot(), "missing.pcm").getPath()));
		assertFalse(player.IsRun());
		assertEquals(1, over.getCount());

		File clip = folder.newFile("clip.pcm");
		// 3200 zero bytes make a short clip.
		Files.write(clip.toPath(), new byte[3200]);
		assertEquals(0, player.PlayFile(clip.getPath()));
		// Waits up to ten seconds for the playback to report its end.
		assertTrue(over.await(10, TimeUnit.SECONDS));
		assertFalse(player.IsRun());
	}

	@Test
	public void secondClipWaitsForTheFirstAndBothEnd() throws Exception {
		CountDownLatch over = new CountDownLatch(2);
		IflyAudioPlay player = player(over);
		// The second buffer is given while the first may still play; a latch of two needs both to
		// end.
		player.PlayData(new byte[3200], 3200);
		player.PlayData(new byte[3200], 3200);
		assertTrue(over.await(10, TimeUnit.SECONDS));
	}

	@Test
	public void unreadableStreamLeavesThePlayerFree() throws Exception {
		IflyAudioPlay player = player(new CountDownLatch(1));
		File clip = folder.newFile("clip.pcm");
		Files.write(clip.toPath(), new byte[3200]);
		try (FileInputStream in = new FileInputStream(clip)) {
			player.PlayStream(in);
		}
		// After the stream has been read, the player is not left running.
		assertFalse(player.IsRun());
	}
}
