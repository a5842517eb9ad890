/*
 * Drives the main screen after sign-in: the title, the help-order banner, the order-count rows and
 * the screens they open, then switching garage, then the More grid built from the account's
 * permissions. The helpers title, banner, text, row and name read rendered values. text, row and
 * name build adapter views on demand rather than depending on what has been laid out. more taps
 * the left icon and waits for the permission dialog to close. Server data is edited directly in
 * AppHost.server's store under its lock. callActivityOnStart then makes the main screen reload, as
 * if the user had returned to it.
 */
package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import UserConfig.AppInfo;
import com.zalmevex.merchantmanage.function.MoreActivity;
import com.zalmevex.merchantmanage.function.SelectGarageActivity;

/** NewMainActivity's overview, switching the garage, and the More grid, through the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	/**
	 * These are the garage ids as hex strings, compared with what AppInfo.SelectGaragetID returns.
	 */
	private static final String G1 = "5a0000000000000000000001", G2 = "5a0000000000000000000002";

	@After
	public void tearDown() {
		AppHost.stop();
	}

	@Test
	public void overviewCountsBannerAndRows() {
		Activity main = AppHost.signIn("13800000001", "123456");
		ListView list = main.findViewById(R.id.main_listview);
		// The banner text changes only when the reply arrives, so waiting on its prefix also
		// ensures the title and rows below are loaded.
		AppHost.waitFor(() -> banner(main).startsWith("您车行附近有人发布求救单"));
		assertEquals("安心洗车(朝阳店)", title(main));
		assertEquals(G1, new AppInfo(main).SelectGaragetID());
		// row joins the four counters of list position 1 with "|", so one equality check covers
		// the waiting, not-arrived, in-service and finished counts together.
		assertEquals("等  待：2辆车|未到店：1辆车|服务中：1辆车|已完成：1辆车", row(list, 1));
		assertEquals("快修", text(list, 2, R.id.tv_order_type));
		assertEquals("修车抢单", text(list, 3, R.id.tv_order_type));

		synchronized (AppHost.server.store()) { // the seed's calls for help are answered elsewhere
			// The whole removal runs while holding the store's monitor, so the server never reads
			// the help-order list while it is only partly changed.
			AppHost.server.store().list("helpOrders").removeIf(h -> new ObjectId(G1).equals(h.get("GarageID")));
		}
		// Calling onStart directly repeats what returning to the screen triggers, so the emptied
		// help-order list is read again and the banner switches to its no-request wording.
		new Instrumentation().callActivityOnStart(main); // back on NewMain, it reloads
		AppHost.waitFor(() -> banner(main).startsWith("您车行附近暂无"));

		String[] leads = { "Main1Activity", "SelectRepaitTimeActivity", "DiscussionOrderActivity" };
		for (int i = 0; i < 3; i++) {
			// Positions 1 to 3 are tapped in turn. For example, i = 0 taps position 1, and the
			// next started activity's class must end in leads[0], Main1Activity.
			list.performItemClick(null, i + 1, 0);
			assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(leads[i]));
		}
		// The help-order entry is looked up from the list's root view instead of the list itself.
		main.findViewById(R.id.main_listview).getRootView().findViewById(R.id.ll_order_help).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith("HelpOrderLIstActivity"));

		GridView grid = more(main);
		// The admin account gets all 18 entries, while the staff account in the next test gets
		// only the first one.
		assertEquals(18, grid.getAdapter().getCount());
		assertEquals("个人中心", name(grid, 0));
		assertEquals("员工授权", name(grid, 6));
	}

	@Test
	public void staffSeesOnlyWhatTheyMayUse() {
		GridView grid = more(AppHost.signIn("13800000002", "111111"));
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("个人中心", name(grid, 0));
	}

	@Test
	public void switchedGarageIsKeptAndUsed() {
		Activity main = AppHost.signIn("13800000001", "123456");
		AppHost.waitFor(() -> "安心洗车(朝阳店)".equals(title(main)));
		main.findViewById(R.id.iv_right_icon).performClick();
		Activity select = AppHost.next(main);
		assertTrue(select instanceof SelectGarageActivity);
		ListView list = select.findViewById(R.id.listview);
		// The garage list is complete at three adapter entries. Position 1 holds the currently
		// selected garage, with its role text and its check mark visible.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("店长;", ((TextView) first.findViewById(R.id.tv_garage_quanxian)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_garage_selected).getVisibility());

		// Tapping position 2 picks the second garage. The screen finishes and AppInfo now holds G2
		// before the main screen is restarted.
		list.performItemClick(null, 2, 0);
		assertTrue(select.isFinishing());
		assertEquals(G2, new AppInfo(main).SelectGaragetID());
		new Instrumentation().callActivityOnStart(main); // back on NewMain
		ListView rows = main.findViewById(R.id.main_listview);
		// Both the new title and garage G2's own counts must appear, which shows the main screen
		// reloaded with the saved selection rather than its earlier data.
		AppHost.waitFor(() -> "安心洗车(海淀店)".equals(title(main))
				&& row(rows, 1).equals("等  待：1辆车|未到店：0辆车|服务中：0辆车|已完成：0辆车"));
	}

	/** NewMain's left icon opens More; waits for the grid rebuilt from the permission reply. */
	private static GridView more(Activity main) {
		// The title leaves its initial text only once a garage has loaded. Waiting for that first
		// keeps the left-icon tap from opening More before the main screen has its data.
		AppHost.waitFor(() -> !title(main).equals("车行管理"));
		main.findViewById(R.id.iv_left_icon).performClick();
		Activity more = AppHost.next(main);
		assertTrue(more instanceof MoreActivity);
		GridView grid = more.findViewById(R.id.more_gridView);
		// The latest dialog is the one More shows while it asks for permissions; it closes when
		// the permission reply has rebuilt the grid.
		AppHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // closed by the permission reply
		return grid;
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	private static String banner(Activity main) {
		return ((TextView) main.findViewById(R.id.tv_finish_car)).getText().toString();
	}

	private static String text(ListView list, int position, int id) {
		// getView with a null convertView builds a fresh row from the adapter's data, so positions
		// not yet laid out can be read too.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	private static String row(ListView list, int position) {
		// For example, this gives "等  待：2辆车|未到店：1辆车|服务中：1辆车|已完成：1辆车" for the admin's first garage.
		return text(list, position, R.id.tv_wait_car) + "|" + text(list, position, R.id.tv_not_to_car) + "|"
				+ text(list, position, R.id.tv_service_car) + "|" + text(list, position, R.id.tv_finish_car);
	}

	private static String name(GridView grid, int position) {
		return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_button_tv_name))
				.getText().toString();
	}
}
