package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@After
	public void tearDown() {
		AppHost.stop();
	}

	@Test
	public void knownAccountReachesMain() {
		Activity main = AppHost.signIn("13800000001", "123456");
		assertTrue(main instanceof NewMainActivity);
	}
}
