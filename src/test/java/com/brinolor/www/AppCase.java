package com.brinolor.www;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velmetia.Event;
import com.brinolor.www.act.IFlyTek_Appstart;
import com.brinolor.www.act.IFlyTek_Main_Activity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import watchserver.WatchServer;

/**
 * The app as a user starts it: the watch-server stand-in with the seed data, user 10001 signed in,
 * screens opened from the intents the app starts, and closed again after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
	protected static final String USERID = "10001";
	private static WatchServer sharedServer;
	protected WatchServer server;
	protected Context context;
	protected ActivityController<IFlyTek_Main_Activity> mainScreen;
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	@Before
	public void startServer() throws IOException {
		if (sharedServer == null) {
			sharedServer = new WatchServer();
		}
		server = sharedServer;
		server.load(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8));
		server.use();
		context = RuntimeEnvironment.getApplication();
		context.getSharedPreferences(App.PREFS_LOGIN, Context.MODE_PRIVATE).edit()
				.putString(App.KEY_USERID, USERID).commit();
	}

	@After
	public void closeScreens() {
		for (int i = controllers.size() - 1; i >= 0; i--) {
			try {
				controllers.get(i).pause().stop().destroy();
			} catch (RuntimeException alreadyClosed) {
				// a screen the test closed itself
			}
		}
	}

	protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		controllers.add(controller);
		return controller;
	}

	/** Opens the screen that the given one started last, which must be of the given type. */
	protected <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	/** The launcher with the given extras, followed to the main screen, with its watches loaded. */
	protected IFlyTek_Main_Activity startApp(Intent launch) {
		Activity start = open(IFlyTek_Appstart.class, launch).get();
		mainScreen = next(start, IFlyTek_Main_Activity.class);
		final IFlyTek_Main_Activity main = mainScreen.get();
		waitFor(() -> main.getDefaultWatchEntity() != null);
		return main;
	}

	public static class Recorder {
		public final List<Event> events = new ArrayList<Event>();

		public void onEvent(Event event) {
			events.add(event);
		}
	}

	/** Every event posted on the app's bus from now on. */
	protected static List<Event> events() {
		Recorder recorder = new Recorder();
		App.getInstance().getmBus().register(recorder);
		return recorder.events;
	}

	/** Runs the main looper until the condition holds; the app's requests are answered on other threads. */
	protected static void waitFor(BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			shadowOf(getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out");
	}
}
