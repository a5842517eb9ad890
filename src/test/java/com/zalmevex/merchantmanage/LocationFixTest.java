/*
 * Checks, through AppHost under Robolectric, two things about location handling. A fix given by
 * the baidu.location property must land in the service's location info and be saved where a new
 * LocationInfoItem loads it. Destroying a screen must clear the handler it gave the location
 * manager.
 */
package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import DataClass.LocationInfoItem;

/** A location fix reaches MainService's location info, and the next start loads it again. */
@RunWith(RobolectricTestRunner.class)
public class LocationFixTest {

	@After
	public void tearDown() {
		System.clearProperty("baidu.location");
		AppHost.stop();
	}

	@Test
	public void fixReachesServiceAndIsKept() {
		// Set before AppHost.start. The asserts show that the first two fields are latitude and
		// then longitude.
		System.setProperty("baidu.location", "30.5;114.3;武汉");
		AppHost.start();

		assertEquals(30.5, AppHost.service.m_LocationInfoItem.get_LocationItem().get_Lat(), 1e-9);
		LocationInfoItem loaded = new LocationInfoItem();
		loaded.LoadFile(AppHost.service);
		assertEquals(114.3, loaded.get_LocationItem().get_Lon(), 1e-9);
	}

	@Test
	public void closedScreenIsNoLongerTold() {
		AppHost.start();
		ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
		// Wait until the screen's handler is registered, so the null after destroy shows it was
		// removed, not that it was never set.
		AppHost.waitFor(() -> AppHost.service.m_LocationManage.m_Handler == screen.get().m_ServiceManage.handler);
		screen.destroy();
		assertNull(AppHost.service.m_LocationManage.m_Handler);
	}
}
