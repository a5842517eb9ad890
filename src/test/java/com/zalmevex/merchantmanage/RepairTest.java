package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import UserConfig.MainConfig;

/**
 * Repair booking slots, repair orders and their chat, online bidding: from the main screen's
 * repair and bidding rows.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
	/**
	 * Id of garage 1, which the main screen must have selected before a repair screen opens.
	 */
	static final String G1 = "5a0000000000000000000001";

	@After
	public void tearDown() {
		AppHost.stop();
	}

	/** Signs in as the admin, waits for the main screen to pick garage 1, then takes the way in from it. */
	static Activity fromMain(Function<Activity, Activity> way) {
		Activity main = AppHost.signIn("13800000001", "123456");
		MainConfig config = new MainConfig(main);
		// Poll until the saved garage selection is G1, because the screens opened next show that
		// garage's data.
		AppHost.waitFor(() -> G1.equals(config.appInfo.SelectGaragetID()));
		return way.apply(main);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The list's row at position (drop-down lists count their header as 0), once a reply has filled it. */
	static View row(AdapterView<?> list, int position) {
		// Wait until an adapter exists and has more than position items, so getView never asks
		// past the end. Position 11 therefore waits for 12 items.
		AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		// Builds the view with nothing to reuse, so it shows the adapter's current data.
		return ((ListAdapter) list.getAdapter()).getView(position, null, list);
	}

	static Activity click(AdapterView<?> list, int position, Activity current) {
		// Passes the position as both position and id, then returns the screen the click started.
		list.performItemClick(null, position, position);
		return AppHost.next(current);
	}

	static Document repair(String id) {
		// Repair orders are keyed by ObjectId, so the hex id is converted before the lookup.
		return AppHost.server.store().find("repairOrders", "_id", new ObjectId(id));
	}

	@Test
	public void bookingSlotsShowAndToggle() {
		Activity a = fromMain(m -> AppHost.mainRow(m, 1));
		AdapterView<?> grid = a.findViewById(R.id.gridView_times);
		// Slots run hourly from position 0, so 1 is 9:00, 2 is 10:00 and 8 is 16:00, matching the
		// asserts below.
		View nine = row(grid, 1), ten = row(grid, 2);
		assertEquals("10:00", text(ten, R.id.tv_time));
		assertEquals("2辆车已预约", text(ten, R.id.tv_car_plate));
		assertEquals("无客户预约", text(nine, R.id.tv_car_plate));
		View four = grid.getAdapter().getView(8, null, grid);
		assertEquals(View.VISIBLE, four.findViewById(R.id.iv_image).getVisibility()); // 16:00 is closed
		// Lay out the single cell so getLeft and getRight return measured values.
		MoneyTest.layout(four, 0);
		assertTrue(four.findViewById(R.id.ll_time).getLeft() >= four.findViewById(R.id.iv_image).getRight()); // its dot beside the hour

		// Setting service on the closed 16:00 slot opens it. The Store then holds a repairSlots
		// document marked Available, and a new view of the cell hides the marker.
		four.findViewById(R.id.bt_set_service).performClick();
		AppHost.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		Document slot = AppHost.server.store().list("repairSlots").get(0);
		assertTrue(slot.getBoolean("Available"));
		assertEquals(View.GONE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.iv_image).getVisibility());

		// Switching to tomorrow reloads the grid. The wait needs 12 items and a first slot after
		// tomorrow's midnight, so today's 12 cells can't end it.
		a.findViewById(R.id.rb_tomorrow).performClick();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		tomorrow.set(Calendar.HOUR_OF_DAY, 0);
		AppHost.waitFor(() -> grid.getAdapter().getCount() == 12 && ((DataClass.SelectTimeItem) grid.getAdapter().getItem(0))
				.get_Time().after(tomorrow.getTime()));
		assertEquals(View.GONE, grid.getAdapter().getView(8, null, grid).findViewById(R.id.iv_image).getVisibility());
		assertEquals("无客户预约", text(grid.getAdapter().getView(2, ten, grid), R.id.tv_car_plate)); // today's booked cell reused
	}

	@Test
	public void repairOrdersBySlotAndAll() {
		Activity slots = fromMain(m -> AppHost.mainRow(m, 1));
		AdapterView<?> grid = slots.findViewById(R.id.gridView_times);
		// Wait for all 12 slots before tapping position 2, the 10:00 slot with two bookings.
		row(grid, 11);
		Activity slot = click(grid, 2, slots);
		AdapterView<?> list = slot.findViewById(R.id.repair_orders_listview);
		assertEquals("京B10001", text(row(list, 1), R.id.tv_order_Car));
		assertEquals("京B10002", text(row(list, 2), R.id.tv_order_Car));
		// Three rows: the header at 0 plus the slot's two orders.
		assertEquals(3, list.getAdapter().getCount());

		slots.findViewById(R.id.bt_time).performClick();
		Activity all = AppHost.next(slots);
		AdapterView<?> orders = all.findViewById(R.id.repair_orders_listview);
		// Waiting for position 3 means the header plus three orders of garage 1.
		row(orders, 3);
		assertEquals(4, orders.getAdapter().getCount()); // garage 2's order is not listed
		assertEquals("京B10003", text(row(orders, 1), R.id.tv_order_Car));
		// Position 3 holds 京B10001, listed last; its row shows two unread messages, the model and
		// the mileage.
		View b1 = orders.getAdapter().getView(3, null, orders);
		assertEquals("您有2条未读消息", text(b1, R.id.tv_order_UnReadMessage));
		assertEquals("卡罗拉 1.2T 自动精英版", text(b1, R.id.tv_order_car_type));
		assertEquals("52000", text(b1, R.id.tv_order_miles));
	}

	/** Opens 京B10001 (the latest booked last) from the list of all repair orders. */
	static Activity orderInfo(Activity[] list) {
		Activity slots = fromMain(m -> AppHost.mainRow(m, 1));
		slots.findViewById(R.id.bt_time).performClick();
		// The list goes out through the array, so callers can reopen the order from the same
		// screen later.
		list[0] = AppHost.next(slots);
		AdapterView<?> orders = list[0].findViewById(R.id.repair_orders_listview);
		row(orders, 3);
		// Position 3 is 京B10001; the wait on the plate confirms the detail reply has arrived.
		Activity info = click(orders, 3, list[0]);
		AppHost.waitFor(() -> text(info, R.id.tv_car_num).equals("京B10001"));
		return info;
	}

	@Test
	public void workRepairOrderThroughItsStates() {
		Activity[] list = new Activity[1];
		Activity info = orderInfo(list);
		assertEquals("卡罗拉 1.2T 自动精英版", text(info, R.id.tv_car_model));
		assertEquals(View.VISIBLE, info.findViewById(R.id.bt_service_start).getVisibility());

		info.findViewById(R.id.bt_call).performClick();
		Activity call = AppHost.next(info);
		assertEquals("13900000001", text(call, R.id.et_phone));
		call.findViewById(R.id.bt_call_up).performClick();
		// Taking the started intent checks that the call button dials the shown number with
		// ACTION_CALL.
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000001", dial.getDataString());

		// Each tap sends one state change, and the next button appears only when its reply comes,
		// so each step waits on visibility.
		info.findViewById(R.id.bt_service_start).performClick();
		AppHost.waitFor(() -> info.findViewById(R.id.bt_service_finish).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, info.findViewById(R.id.bt_service_start).getVisibility());
		info.findViewById(R.id.bt_service_finish).performClick();
		AppHost.waitFor(() -> info.findViewById(R.id.bt_User_Take_Away).getVisibility() == View.VISIBLE);
		assertEquals("服务已完成，已通知客户取车", ShadowToast.getTextOfLatestToast());
		// 客户取车 hands the car over (it used to send "finish" again)
		info.findViewById(R.id.bt_User_Take_Away).performClick();
		AppHost.waitFor(() -> info.findViewById(R.id.ll_bt).getVisibility() == View.GONE);
		assertEquals("客户已取走车辆", ShadowToast.getTextOfLatestToast());
		assertTrue(repair("5f0000000000000000000001").toJson().contains("518"));
	}

	@Test
	public void estimatedPickupTimeMustBeLater() {
		Activity[] list = new Activity[1];
		Activity info = orderInfo(list);
		Calendar c = Calendar.getInstance();
		// Today at 00:00 is already past, so the check refuses it and no TakeAwayTime is written.
		pickTime(info, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0);
		assertEquals("维修时间不能比当前时间小！！", ShadowToast.getTextOfLatestToast());
		assertFalse(repair("5f0000000000000000000001").containsKey("TakeAwayTime"));

		// Tomorrow at 09:05 is later than now, so it is accepted and the detail screen closes.
		c.add(Calendar.DAY_OF_MONTH, 1);
		pickTime(info, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 9, 5);
		AppHost.waitFor(info::isFinishing);
		assertEquals("设置成功，已通知客户", ShadowToast.getTextOfLatestToast());
		// The expected instant is tomorrow's date at 09:05:00.000, since the pickers give minutes
		// only.
		c.set(Calendar.HOUR_OF_DAY, 9);
		c.set(Calendar.MINUTE, 5);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		assertEquals(c.getTime(), repair("5f0000000000000000000001").getDate("TakeAwayTime"));

		// Reopen the order from the kept list. With a pickup time now set, its time button is
		// hidden.
		Activity again = click(list[0].findViewById(R.id.repair_orders_listview), 3, list[0]);
		AppHost.waitFor(() -> again.findViewById(R.id.bt_time).getVisibility() == View.GONE);
	}

	static void pickTime(Activity info, int y, int m, int d, int h, int min) {
		info.findViewById(R.id.bt_time).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirm the date first. The time dialog opens only afterwards, hence the short idle
		// before it is taken as the latest dialog.
		date.updateDate(y, m, d);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(java.time.Duration.ofMillis(10));
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(h, min);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idle again so the confirmed time reaches the screen before the caller checks.
		AppHost.idle(java.time.Duration.ofMillis(10));
	}

	@Test
	public void chatWithRepairCustomer() {
		Activity[] list = new Activity[1];
		Activity info = orderInfo(list);
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		AppHost.service.m_Transfer.TimingExecution1(); // the two-minute poll
		// The poll's reply raises a notification that counts the order's unread customer messages.
		AppHost.waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
		assertEquals("在快修订单中您有2条未读消息", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

		info.findViewById(R.id.bt_chat).performClick();
		Activity chat = AppHost.next(info);
		AdapterView<?> lv = chat.findViewById(R.id.listview);
		// Wait for the three stored messages. The chat list has no header, so the first message is
		// at position 0.
		row(lv, 2);
		View first = row(lv, 0);
		assertEquals("张伟", text(first, R.id.id_Textname));
		assertEquals("请问今天几点能修好？", text(first, R.id.id_Texttext));
		assertEquals("预计下午三点", text(lv.getAdapter().getView(1, null, lv), R.id.id_Texttext));

		((TextView) chat.findViewById(R.id.et_content)).setText("下午三点来取车");
		chat.findViewById(R.id.bt_chat).performClick();
		View mine = row(lv, 3);
		assertEquals("下午三点来取车", text(mine, R.id.id_Texttext));
		assertEquals("王建国", text(mine, R.id.id_Textname));
		assertEquals("", text(chat, R.id.et_content));
		List<Document> log = AppHost.server.store().findAll("chatLogs", "SourceID", new ObjectId("5f0000000000000000000001"));
		// The three earlier messages plus the one just sent, all stored with this order's id as
		// SourceID.
		assertEquals(4, log.size());
		assertTrue(log.get(0).getBoolean("Read")); // opening the chat read the customer's messages
	}

	@Test
	public void onlineBiddingAndGroupChat() {
		Activity orders = fromMain(m -> AppHost.mainRow(m, 2));
		AdapterView<?> lv = orders.findViewById(R.id.discussion_orders_listview);
		AppHost.waitFor(() -> LoadingViewsTest.shown(orders, R.id.layout_nodata)); // garage 1 has no joinable order
		// Lay the window out so the tab group's height is a measured value.
		MoneyTest.layout(orders.getWindow().getDecorView(), 800);
		assertTrue(orders.findViewById(R.id.rg_order_state).getHeight() > 0); // the tabs stay above the message
		// The other tab lists 京C30001 at position 1 after the header, and the no-data message is
		// hidden again.
		orders.findViewById(R.id.rb_ing_order).performClick();
		assertEquals("京C30001", text(row(lv, 1), R.id.tv_order_Car));
		assertFalse(LoadingViewsTest.shown(orders, R.id.layout_nodata));
		Activity info = click(lv, 1, orders);
		AppHost.waitFor(() -> text(info, R.id.tv_car_num).equals("京C30001"));
		assertEquals("88000", text(info, R.id.tv_car_miles));
		assertEquals("发动机故障灯亮，求报价", text(info, R.id.tv_service_item));

		info.findViewById(R.id.bt_discussion_order).performClick();
		Activity chat = AppHost.next(info);
		AdapterView<?> msgs = chat.findViewById(R.id.listview);
		assertEquals("某车行店员", text(row(msgs, 1), R.id.id_Textname)); // another garage's staff
		assertEquals("张伟", text(msgs.getAdapter().getView(0, null, msgs), R.id.id_Textname));
		((TextView) chat.findViewById(R.id.et_content)).setText("检测免费");
		chat.findViewById(R.id.bt_chat).performClick();
		// The sent message follows the two loaded ones, at position 2.
		assertEquals("检测免费", text(row(msgs, 2), R.id.id_Texttext));

		// The right icon asks in a custom dialog. Its positiveButton cancels the discussion and
		// closes the chat, and the order's Type in the Store becomes 2.
		chat.findViewById(R.id.iv_right_icon).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.positiveButton).performClick();
		AppHost.waitFor(chat::isFinishing);
		assertEquals("已取消讨论订单", ShadowToast.getTextOfLatestToast());
		assertEquals(2, AppHost.server.store().find("discussionOrders", "_id", new ObjectId("5f0000000000000000000011"))
				.get("Type"));
	}
}
