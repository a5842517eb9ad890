package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher (README: the start command) and prints the screen it reached.
 * With no saved sign-in that is the login screen, whose fields show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@After
	public void tearDown() {
		// Every test in these files stops AppHost in @After, so each one starts the app from
		// nothing.
		AppHost.stop();
	}

	@Test
	public void startsFromLauncher() {
		Activity screen = AppHost.start();
		// The printed class name shows where the launch ended even when an assertion below fails.
		System.out.println("App reached: " + screen.getClass().getSimpleName());

		// This holds only while no sign-in is saved; a saved one would lead past the login screen.
		assertEquals(LoginActivity.class, screen.getClass());
		assertTrue(screen.findViewById(R.id.txt_account).isShown());
		assertTrue(screen.findViewById(R.id.txt_password).isShown());
		assertTrue(screen.findViewById(R.id.bt_login).isShown());
		// The service-info button must stay GONE on a normal start.
		assertEquals(View.GONE, screen.findViewById(R.id.bt_set_service_info).getVisibility());
	}
}
