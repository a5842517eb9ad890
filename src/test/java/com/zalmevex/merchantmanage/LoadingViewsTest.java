/*
 * Checks when screens reached through AppHost's sign-in and More navigation show the loading view,
 * the no-data layout with its reload button, and the no-data text. Each test signs in against
 * AppHost.server, polls with AppHost.waitFor until a list or view reaches a state, then checks
 * visibility through shown. tearDown stops AppHost after every test, so each test begins from a
 * fresh sign-in. One test adds a staff document to the server's store, and another holds the
 * store's monitor so the reply is held back while the loading view is checked.
 */
package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.List;

import org.bson.Document;
import org.bson.types.ObjectId;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/** LoadAnimation's loading view, its reload message and its no-data text, as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class LoadingViewsTest {
	@After
	public void tearDown() {
		AppHost.stop();
	}

	/** Whether the view with that id is on screen (a layout may leave the loading view out). */
	static boolean shown(Activity a, int id) {
		// findViewById returns null when the layout has no view with that id, and that case is
		// treated as not shown.
		View v = a.findViewById(id);
		// Because a missing view counts as hidden, the negative assertions below hold whether a
		// layout leaves that view out or merely hides it.
		return v != null && v.isShown();
	}

	@Test
	public void loadedScreensShowTheirContentWithNothingOverIt() {
		Activity main = AppHost.signIn("13800000001", "123456");
		ListView rows = main.findViewById(R.id.main_listview);
		// Polls until the reply has filled the list with more than three entries, so the overlay
		// checks below run on loaded content.
		AppHost.waitFor(() -> rows.getCount() > 3);
		assertTrue(rows.isShown());
		// No overlay of any kind may remain once the rows are there; a single visible loading or
		// no-data view fails the test.
		assertFalse(shown(main, R.id.layout_loading) || shown(main, R.id.layout_nodata) || shown(main, R.id.tv_nodata));
		Activity more = AppHost.more(main);
		assertTrue(more.findViewById(R.id.more_gridView).isShown());
		assertFalse(shown(more, R.id.layout_loading) || shown(more, R.id.layout_nodata));
	}

	@Test
	public void reloadMessageShowsWithItsButton() {
		Activity main = AppHost.signIn("13800000003", "222222"); // an account with no garage
		AppHost.waitFor(() -> shown(main, R.id.layout_nodata));
		assertEquals("对不起!您还没有可以管理的车行！", ((TextView) main.findViewById(R.id.tv_loading_info)).getText().toString());
		assertTrue(shown(main, R.id.tv_loading_info) && shown(main, R.id.bt_NoData_Reload));
		assertFalse(shown(main, R.id.layout_loading));

		// Given a garage, 重新加载 loads it, and the message gives way to its rows.
		AppHost.server.store().list("staff").add(new Document("GarageID", new ObjectId(RepairTest.G1))
				.append("UserID", "5e0000000000000000000003").append("Permission", List.of(256)));
		// The staff document added just before links the account's UserID to garage RepairTest.G1,
		// so this reload finds a garage where the first load found none.
		main.findViewById(R.id.bt_NoData_Reload).performClick();
		ListView rows = main.findViewById(R.id.main_listview);
		AppHost.waitFor(() -> rows.getCount() > 3);
		assertFalse(shown(main, R.id.layout_nodata));
	}

	@Test
	public void emptySearchSaysThereIsNoData() {
		Activity members = AppHost.moreButton(AppHost.more(AppHost.signIn("13800000001", "123456")), "本店会员");
		ListView list = members.findViewById(R.id.listview);
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		assertFalse(shown(members, R.id.tv_nodata));
		((TextView) members.findViewById(R.id.cashier_et_search)).setText("无此人");
		// Typing into the search field filters the list; idling 100 ms lets that filtering run on
		// the main looper before the no-data text is checked.
		AppHost.idle(Duration.ofMillis(100));
		assertTrue(shown(members, R.id.tv_nodata));
		assertEquals("没有数据，试试下拉刷新", ((TextView) members.findViewById(R.id.tv_nodata)).getText().toString());
	}

	@Test
	public void screenShowsItsLoadingViewUntilItsReply() {
		Activity more = AppHost.more(AppHost.signIn("13800000001", "123456"));
		Activity members;
		// The screen is opened and its loading view asserted inside the block, so the check
		// happens before any reply. The waitFor that follows has to stay outside the block,
		// because inside it the reply could never arrive.
		synchronized (AppHost.server.store()) { // the stand-in answers once the store is free
			members = AppHost.moreButton(more, "本店会员");
			assertTrue(shown(members, R.id.layout_loading));
		}
		AppHost.waitFor(() -> !shown(members, R.id.layout_loading));
		assertTrue(((ListView) members.findViewById(R.id.listview)).getCount() > 1);
	}
}
