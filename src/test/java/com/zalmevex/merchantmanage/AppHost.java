package com.zalmevex.merchantmanage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import backend.StandInServer;
import services.MainService;

/**
 * Does the host's part that Robolectric leaves out: creates MainService and binds it as Android
 * would, starts screens the way the app asks for them, and runs the main looper.
 */
public final class AppHost {
	public static MainService service;
	public static StandInServer server;

	private AppHost() {
	}

	/** Creates MainService, binds it, starts the launcher screen and runs past its splash delay. */
	public static Activity start() {
		Application app = RuntimeEnvironment.getApplication();
		// Created before any screen, so the bind below can hand out its binder.
		service = Robolectric.buildService(MainService.class).create().get();
		// Without this, the app's bindService calls would never reach the service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MainService.class),
				service.onBind(null));
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Looper time, not wall time: runs the delayed posts due within 3.1 s.
		idle(Duration.ofMillis(3100));
		return next(welcome);
	}

	/** Starts the backend stand-in on the app's port, with the seed file's data. */
	public static StandInServer startServer() {
		try {
			// 30001 must be the port the app connects to.
			server = StandInServer.start(30001, "stubs/backend/seed.json");
		} catch (java.io.IOException e) {
			// An IOException becomes an AssertionError, so the test fails at once.
			throw new AssertionError(e);
		}
		return server;
	}

	/** From the app's start, signs in on the login screen as a user would; returns the screen reached. */
	public static Activity signIn(String phone, String password) {
		if (server == null) {
			startServer();
		}
		// The socket must be up before the login tap, or the request has nowhere to go.
		return logIn(settled(start()), phone, password);
	}

	/** The screen, once the app's socket is up and has stayed up a moment. */
	public static Activity settled(Activity screen) {
		waitFor(AppHost::connected);
		long settle = System.currentTimeMillis() + 300;
		// Still connected 300 ms later, so a racing second connection thread has had its turn.
		waitFor(() -> System.currentTimeMillis() > settle && connected());
		return screen;
	}

	/** Signs in on the login screen as a user would; returns the screen reached. */
	public static Activity logIn(Activity login, String phone, String password) {
		((TextView) login.findViewById(R.id.txt_account)).setText(phone);
		((TextView) login.findViewById(R.id.txt_password)).setText(password);
		login.findViewById(R.id.bt_login).performClick();
		// The login reply arrives on a socket thread, so the next screen is polled for.
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(login);
	}

	/** On the signed-in main screen, once its garage is loaded, the left icon opens MoreActivity. */
	public static Activity more(Activity main) {
		// More than the pull-down header row, so the garage data is in.
		waitFor(() -> ((ListView) main.findViewById(R.id.main_listview)).getCount() > 1);
		main.findViewById(R.id.iv_left_icon).performClick();
		Activity more = next(main);
		GridView grid = more.findViewById(R.id.more_gridView);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1); // rebuilt on the permission reply
		return more;
	}

	/** Taps the More grid's button with that name; returns the screen it opens (More itself if none). */
	public static Activity moreButton(Activity more, String name) {
		GridView grid = more.findViewById(R.id.more_gridView);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each view is built fresh from the adapter just to read its label.
			TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_button_tv_name);
			if (name.equals(label.getText().toString())) {
				grid.performItemClick(null, i, grid.getAdapter().getItemId(i));
				return next(more);
			}
		}
		throw new AssertionError("no More button " + name);
	}

	/** Taps the main screen's row (0: wash, 1: repair, 2: bidding) once loaded; returns the screen it opens. */
	public static Activity mainRow(Activity main, int row) {
		ListView list = main.findViewById(R.id.main_listview);
		// The list counts its header, so row r sits at position r + 1.
		waitFor(() -> list.getCount() > row + 1);
		list.performItemClick(null, row + 1, 0); // row 0 of the list is its pull-down header
		return next(main);
	}

	/** The screen the app started last from anywhere, created and shown; null if none. */
	public static Activity next(Activity fallback) {
		// Takes the intent off Robolectric's queue; a second call gets the next one or the
		// fallback.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null) {
			return fallback;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// setup() runs create, start and resume and makes the screen visible.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	/** Runs the main looper until the condition holds, for replies that arrive on socket threads. */
	public static void waitFor(BooleanSupplier condition) {
		// 15 s of wall time: at most about 750 rounds of idle, then sleep.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs what the socket threads posted to the main looper before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}

	@SuppressWarnings("deprecation")
	private static void stopThread(String name) {
		try {
			Field f = ZenriTo.BaseSocketTransfer.class.getDeclaredField(name);
			f.setAccessible(true);
			Thread t = (Thread) f.get(service.m_Transfer);
			// A null field means there is no thread to stop.
			if (t != null) {
				t.stop();
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the app's socket is up (its two connection threads race at start, so wait it out). */
	public static boolean connected() {
		try {
			Field f = ZenriTo.BaseSocketTransfer.class.getDeclaredField("ConnedState");
			f.setAccessible(true);
			// Reads the private state by reflection; any lookup failure fails the test.
			return f.get(service.m_Transfer) == CustomEnum.ConnedStateEnum.Connected;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Ends the service's socket threads, which never end by themselves, so tests don't share them. */
	public static void stop() {
		// Each part is checked first, so this also runs after a test that started only some of
		// them.
		if (server != null) {
			server.stop();
			server = null;
		}
		// The app's static list of screens outlives the test; an earlier main screen would stop the next sign-in.
		CustomClass.MyActivityManager.getInstance().clear();
		if (service == null) {
			return;
		}
		// The connecting threads go first; closing the socket then frees the reader blocked in it.
		stopThread("connectionThread");
		stopThread("connectionThread1");
		service.m_Transfer.Disconnect();
		stopThread("sendThread");
		stopThread("resultThread");
		// Cleared so the next test's start creates a new service.
		service = null;
	}
}
