package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import CustomClass.GoTo;
import CustomEnum.OrderStateEnum;
import DataClass.OrderItem;
import backend.Store;
import myAdapter.MyBaseAdapter;

/** Car wash: queue, washing steps, cashier, the three other ways to settle, history, unlinked screens. */
@RunWith(RobolectricTestRunner.class)
public class WashTest {
	/**
	 * Garage id handed to GoTo.SetServiceProject and GoTo.Give in the last test.
	 */
	static final String GARAGE = "5a0000000000000000000001";

	@After
	public void tearDown() {
		// Stops whatever AppHost started, so the next test's sign-in and server begin fresh.
		AppHost.stop();
	}

	/** NewMain, once it has chosen (and saved) the garage. */
	static Activity home() {
		Activity home = AppHost.signIn("13800000001", "123456");
		// The title reads 车行管理 until NewMain has picked a garage, so waiting for it to change
		// makes sure a garage is chosen before the caller goes on.
		AppHost.waitFor(() -> !((TextView) home.findViewById(R.id.tv_title)).getText().toString().equals("车行管理"));
		return home;
	}

	/** NewMain's wash row (the first, under the list's header). */
	static Activity main1() {
		Activity home = home();
		ListView rows = home.findViewById(R.id.main_listview);
		// Position 0 is the list's header, so the wash row at position 1 exists only once the
		// count is above 1.
		AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		// Position 1 is the first row under the header; no view is passed because the click
		// handler is only given the position.
		rows.performItemClick(null, 1, 0);
		Activity m = AppHost.next(home);
		// The queue is filled from the server after the screen opens, so this returns only once at
		// least one order is listed.
		AppHost.waitFor(() -> adapter(m).getCount() > 0);
		return m;
	}

	static Activity cashier() {
		Activity m = main1();
		m.findViewById(R.id.main_ll_Cashier).performClick();
		Activity c = AppHost.next(m);
		// As in main1, this waits for the cashier's list to be loaded from the server before
		// handing it back.
		AppHost.waitFor(() -> adapter(c).getCount() > 0);
		return c;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static MyBaseAdapter adapter(Activity a) {
		ListAdapter l = ((ListView) a.findViewById(R.id.listview)).getAdapter();
		// A ListView with a header wraps its adapter in a HeaderViewListAdapter, so this unwraps
		// it; positions into the result count data rows only, with no header at 0.
		return (MyBaseAdapter) (l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l);
	}

	static List<String> plates(Activity a) {
		List<String> r = new ArrayList<>();
		MyBaseAdapter ad = adapter(a);
		for (int i = 0; i < ad.getCount(); i++)
			r.add(((OrderItem) ad.getItem(i)).get_Car().get_PlateNumber());
		return r;
	}

	/** The list row of the plate, as the list shows it. */
	static View row(Activity a, String plate) {
		// indexOf gives -1 for a plate not shown, and the assertion then fails with the message
		// "<plate> listed".
		int i = plates(a).indexOf(plate);
		assertTrue(plate + " listed", i >= 0);
		// Builds a fresh row view from the adapter's current data rather than taking the one on
		// screen, so tests call row again after each change instead of reusing an older view.
		return adapter(a).getView(i, null, (ViewGroup) a.findViewById(R.id.listview));
	}

	/**
	 * The latest dialog must be an AlertDialog; any other kind makes the cast fail.
	 */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static Document order(String plate) {
		// The server thread changes the store while tests run, so the scan holds the store's lock,
		// and the JSON round trip returns a copy that later server changes cannot alter.
		synchronized (AppHost.server.store()) {
			for (Document o : AppHost.server.store().list("washOrders"))
				if (plate.equals(o.get("Car", Document.class).getString("PlateID")))
					return Document.parse(o.toJson());
		}
		// No order has this plate; has then answers false.
		return null;
	}

	static boolean has(String plate, OrderStateEnum state) {
		Document o = order(plate);
		// Compares against the enum's numeric value, which is what the stored State entries hold.
		return o != null && Store.hasState(o, state.getValue());
	}

	static void toast(String text) {
		// Matches only the latest toast and never resets it, so a toast with the same text shown
		// earlier also satisfies the wait; callers reset ShadowToast first where that matters.
		AppHost.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps the key with this text on the app's plate keyboard (the popup showing last). */
	static void key(String k) {
		// The latest popup is the plate keyboard; if no view in it has this text, find returns
		// null and the click throws.
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), k).performClick();
		// Lets the key's handling run before the next key is tapped, so the plate is typed in
		// order.
		AppHost.idle(Duration.ofMillis(10));
	}

	static View find(View v, String text) {
		// Depth-first search in child order: a matching view is returned before its children are
		// searched, and the first match wins.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}

	/** Picks the menu's row in the PopMenu showing last. */
	static void menu(int index) {
		ListView l = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Passes the same value as position and id, so the index counts rows from the top of the
		// menu's list.
		l.performItemClick(null, index, index);
	}

	/** The user's pull-down on the list. */
	static void pull(Activity a) {
		View l = a.findViewById(R.id.listview);
		long t = SystemClock.uptimeMillis();
		// Down at y 0, a small move, a long drag to y 2000, then up at 2000, all at x 10 and with
		// one timestamp; the long drag is what the list takes as a pull to refresh.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 10 }, { MotionEvent.ACTION_MOVE, 2000 }, { MotionEvent.ACTION_UP, 2000 } })
			l.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
	}

	@Test
	public void queueTabsShowCountsAndBookedCarArrivesFromItsRow() {
		Activity m = main1();
		// With the seed data, two cars wait in the queue and one is being served.
		assertEquals("排队中【2人】", text(m, R.id.main_rb_paidui));
		assertEquals("服务中【1人】", text(m, R.id.main_rb_fuwuzhong));
		// The car that has already arrived comes first, then the booked car that has not yet
		// arrived.
		assertEquals(List.of("京B67890", "京A12345"), plates(m)); // arrived first, then the booked car
		m.findViewById(R.id.main_rb_fuwuzhong).performClick();
		assertEquals(List.of("京C24680"), plates(m));
		// A booked car's 定价: its plate comes filled in, and tapping its booked service confirms arrival.
		m.findViewById(R.id.main_rb_paidui).performClick();
		row(m, "京A12345").findViewById(R.id.item_order_queue_dingjia).performClick();
		Activity q = AppHost.next(m);
		// The loading layout is hidden once the service prices have arrived, and only then does
		// the grid hold something to tap.
		AppHost.waitFor(() -> q.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		assertEquals("京", text(q, R.id.acn_inputa));
		((android.widget.GridView) q.findViewById(R.id.gridView_ServicePrices)).performItemClick(null, 0, 0);
		AppHost.waitFor(() -> has("京A12345", OrderStateEnum.Arrive));
		// Confirming arrival from the booked row must reuse the booked order, so it holds exactly
		// one CreateOrder state.
		assertEquals(1, order("京A12345").getList("State", Document.class).stream().filter(x -> x.getInteger("State") == OrderStateEnum.CreateOrder.getValue()).count());
	}

	@Test
	public void arrivingCarIsQueuedWithServiceAndPriceAdjustmentThenCancelled() {
		Activity m = main1();
		m.findViewById(R.id.main_ll_ScanQueue).performClick();
		Activity q = AppHost.next(m);
		AppHost.waitFor(() -> q.findViewById(R.id.layout_loading).getVisibility() == View.GONE); // services and adjustments in
		// Pass 0 queues 京N54321 with 精致洗车; pass 1 types the same plate again and expects the
		// refusal toast.
		for (int pass = 0; pass < 2; pass++) {
			q.findViewById(R.id.acn_inputa).performClick();
			for (String k : new String[] { "京", "N", "5", "4", "3", "2", "1" })
				key(k);
			if (pass == 0) {
				q.findViewById(R.id.ll_Service_Type).performClick();
				menu(1); // 精致洗车: its active adjustment 冬季洗车优惠 is preselected
				assertEquals("冬季洗车优惠", text(q, R.id.tv_Happy_Hour));
			}
			// Clears older toasts so pass 1's wait cannot match anything shown earlier.
			ShadowToast.reset();
			q.findViewById(R.id.scan_queue_button_ok).performClick();
			if (pass == 0)
				AppHost.waitFor(() -> has("京N54321", OrderStateEnum.Arrive) && text(q, R.id.acn_inputa).isEmpty());
			else
				toast("车辆【京N54321】已在排队中"); // the same car again is refused
		}
		Document o = order("京N54321");
		// Cash and HappyHour come from the menu choice made in pass 0; the refused second pass
		// leaves the order unchanged.
		assertEquals(5000, (int) o.getInteger("Cash"));
		assertEquals("冬季洗车优惠", o.get("HappyHour", Document.class).getString("Title"));

		// The new order came from another screen, so the queue screen is refreshed by a pull
		// before its count can show three.
		pull(m);
		AppHost.waitFor(() -> text(m, R.id.main_rb_paidui).equals("排队中【3人】"));
		row(m, "京N54321").findViewById(R.id.item_order_queue_quxiaopaidui).performClick();
		// Cancelling asks first; the order leaves the queue only after the dialog's positive
		// button.
		confirm();
		AppHost.waitFor(() -> text(m, R.id.main_rb_paidui).equals("排队中【2人】"));
		assertTrue(has("京N54321", OrderStateEnum.Cancel));
	}

	@Test
	public void gridServiceQueuesWithoutTheMenuServicesAdjustment() {
		Activity m = main1();
		m.findViewById(R.id.main_ll_ScanQueue).performClick();
		Activity q = AppHost.next(m);
		AppHost.waitFor(() -> q.findViewById(R.id.layout_loading).getVisibility() == View.GONE);
		q.findViewById(R.id.acn_inputa).performClick();
		for (String k : new String[] { "京", "N", "5", "4", "3", "2", "1" })
			key(k);
		q.findViewById(R.id.ll_Service_Type).performClick();
		menu(1); // 精致洗车 with its 冬季洗车优惠, then 普通洗车 from the grid
		((android.widget.GridView) q.findViewById(R.id.gridView_ServicePrices)).performItemClick(null, 0, 0);
		AppHost.waitFor(() -> has("京N54321", OrderStateEnum.Arrive));
		// 3000 is the grid service's price, not the 5000 stored in the test above, so picking from
		// the grid drops the adjustment the menu had preselected.
		assertEquals(3000, (int) order("京N54321").getInteger("Cash"));
	}

	@Test
	public void rowButtonsMoveCarsThroughWashing() {
		Activity m = main1();
		// Starting to wash moves the car from the queue tab to the service tab, so one count rises
		// as the other falls.
		row(m, "京B67890").findViewById(R.id.item_order_queue_kaishichongxi).performClick();
		AppHost.waitFor(() -> text(m, R.id.main_rb_fuwuzhong).equals("服务中【2人】"));
		assertEquals("排队中【1人】", text(m, R.id.main_rb_paidui));
		m.findViewById(R.id.main_rb_fuwuzhong).performClick();
		View r = row(m, "京C24680");
		// The scrub-finish button stays hidden until washing has been marked done.
		assertEquals(View.GONE, r.findViewById(R.id.item_order_queue_chaxiwancheng).getVisibility());
		r.findViewById(R.id.item_order_queue_chongxiwancheng).performClick();
		// Waits for both the stored Scrub state and a rebuilt row showing the scrub-finish button,
		// since row builds its view again on each poll.
		AppHost.waitFor(() -> has("京C24680", OrderStateEnum.Scrub) && m.findViewById(R.id.main_rb_fuwuzhong) != null
				&& row(m, "京C24680").findViewById(R.id.item_order_queue_chaxiwancheng).getVisibility() == View.VISIBLE);
		row(m, "京C24680").findViewById(R.id.item_order_queue_chaxiwancheng).performClick();
		AppHost.waitFor(() -> text(m, R.id.main_rb_fuwuzhong).equals("服务中【1人】"));
		assertTrue(has("京C24680", OrderStateEnum.ServiceFinish));
		assertEquals(List.of("京B67890"), plates(m));
	}

	@Test
	public void cashPaymentMovesOrderToPaidList() {
		Activity c = cashier();
		assertEquals("已结账【1】", text(c, R.id.cashier_rb_yijiezhang));
		row(c, "京B67890").findViewById(R.id.item_order_cashier_yingshou).performClick();
		confirm();
		AppHost.waitFor(() -> text(c, R.id.cashier_rb_yijiezhang).equals("已结账【2】"));
		// "CS" is the checkout type stored for a cash payment.
		assertEquals("CS", order("京B67890").getString("CheckOutType"));
		assertTrue(!plates(c).contains("京B67890"));
		c.findViewById(R.id.cashier_rb_yijiezhang).performClick();
		assertTrue(plates(c).contains("京B67890"));
	}

	@Test
	public void checkoutCodeIsVerifiedThenConfirmedAndWrongCodeRefused() {
		Activity c = cashier();
		((TextView) c.findViewById(R.id.cashier_et_CheckOutCode)).setText("000000");
		c.findViewById(R.id.cashier_tv_CheckOutCode).performClick();
		toast("结账码无效");
		((TextView) c.findViewById(R.id.cashier_et_CheckOutCode)).setText("806521");
		c.findViewById(R.id.cashier_tv_CheckOutCode).performClick();
		// A valid code first brings up an alert naming the order's plate; the order is settled
		// only after it is confirmed.
		AppHost.waitFor(() -> String.valueOf(shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("京H99001"));
		assertTrue(!has("京H99001", OrderStateEnum.PayFinish)); // the first step only verifies
		confirm();
		toast("结账完成");
		assertTrue(has("京H99001", OrderStateEnum.PayFinish));
		// The code field is cleared after a successful checkout.
		assertEquals("", text(c, R.id.cashier_et_CheckOutCode));
	}

	@Test
	public void memberCardSettlesOrderAndLowersCount() {
		Activity c = cashier();
		View r = row(c, "京B67890");
		r.findViewById(R.id.item_order_cashier_huiyuanjiezhang).performClick();
		// The row's settle button opens a menu inside the row; its member-card entry opens the
		// member search screen.
		r.findViewById(R.id.menu_huiyuanjiezhang).performClick();
		Activity s = AppHost.next(c);
		TextView phone = s.findViewById(R.id.select_tv_Query_PhoneNum);
		phone.setText("13900000001");
		s.findViewById(R.id.select_Query_PhoneNum).performClick();
		AppHost.waitFor(() -> adapter(s).getCount() == 1);
		phone.setText("13999999999"); // not a member: the last member's cards go
		s.findViewById(R.id.select_Query_PhoneNum).performClick();
		AppHost.waitFor(() -> s.findViewById(R.id.add_merber).getVisibility() == View.VISIBLE);
		assertEquals(0, adapter(s).getCount());
		phone.setText("13900000001");
		s.findViewById(R.id.select_Query_PhoneNum).performClick();
		AppHost.waitFor(() -> adapter(s).getCount() == 1);
		adapter(s).getView(0, null, s.findViewById(R.id.listview)).findViewById(R.id.bt_member_shiyong).performClick();
		AppHost.waitFor(s::isFinishing);
		Document o = order("京B67890");
		assertEquals("GM", o.getString("CheckOutType"));
		synchronized (AppHost.server.store()) {
			Document card = AppHost.server.store().find("memberCards", "MemberCardNum", "C0001");
			// After the use, the card's stored Count is 9, matching the 9 shown later in the use
			// record.
			assertEquals(9, (int) card.getInteger("Count"));
			Document rec = AppHost.server.store().find("cardRecords", "MemberCardID", card.get("_id"));
			// RecordType 2 marks this record as a use, linked to the settled order by OrderID.
			assertEquals(2, (int) rec.getInteger("RecordType"));
			assertEquals(o.get("_id"), rec.get("OrderID"));
		}
		GoTo.ChedeerAccount(c); // its 使用记录 lists the use
		Activity account = AppHost.next(c);
		account.findViewById(R.id.rbt_use_record).performClick();
		ListView uses = account.findViewById(R.id.lv_use);
		AppHost.waitFor(() -> uses.getAdapter() != null && uses.getAdapter().getCount() == 2); // header and the use
		View use = uses.getAdapter().getView(1, null, uses);
		assertEquals("普通洗车 京B67890 9", RepairTest.text(use, R.id.tv_use_name) + " "
				+ RepairTest.text(use, R.id.tv_plate) + " " + RepairTest.text(use, R.id.tv_surplus_number));
	}

	@Test
	public void otherPayTypeIsStoredAndSentWithCheckout() {
		Activity c = cashier();
		View r = row(c, "京C24680");
		r.findViewById(R.id.item_order_cashier_huiyuanjiezhang).performClick();
		r.findViewById(R.id.menu_qitafangshi).performClick();
		Activity p = AppHost.next(c);
		// The other pay type is saved into the app's local database, so the test waits until the
		// service has opened it.
		AppHost.waitFor(() -> AppHost.service.DBManage != null);
		((TextView) p.findViewById(R.id.tv_OtherPay_Type)).setText("微信转账");
		((TextView) p.findViewById(R.id.tv_OtherPay_Content)).setText("T0106");
		p.findViewById(R.id.OtherPay_bt_ok).performClick();
		AppHost.waitFor(p::isFinishing);
		assertEquals(List.of("微信转账"), AppHost.service.DBManage.OtherPayTypeManage.getAll());
		Document o = order("京C24680");
		assertEquals("OP", o.getString("CheckOutType"));
		assertEquals("T0106", o.get("OtherPayInfo", Document.class).getString("OtherPayContent"));
	}

	@Test
	public void historyListsTodayAndChosenRangeAndRefusesReversedRange() {
		Activity home = home();
		home.findViewById(R.id.iv_left_icon).performClick(); // More, then its 订单查询
		Activity more = AppHost.next(home);
		android.widget.GridView grid = more.findViewById(R.id.more_gridView);
		AppHost.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
		// Checks every tile and clicks each one holding 订单查询, without stopping at the first match.
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			if (find(grid.getAdapter().getView(i, null, grid), "订单查询") != null)
				grid.performItemClick(null, i, 0);
		Activity h = AppHost.next(more);
		AppHost.waitFor(() -> adapter(h) != null);
		// With the seed data, the garage has 5 orders today; the range from yesterday to today
		// adds 2 more, giving 7.
		assertEquals(5, adapter(h).getCount()); // today's orders of the garage
		h.findViewById(R.id.rb_Custom).performClick();
		assertEquals(View.VISIBLE, h.findViewById(R.id.ll_selectTime).getVisibility());
		LocalDate today = LocalDate.now(), yesterday = today.minusDays(1);
		pick(h, R.id.tv_selectTime_start, today);
		pick(h, R.id.tv_selectTime_end, yesterday);
		h.findViewById(R.id.tv_selectTime_chaxun).performClick();
		// The reversed range is refused on the spot, so the toast is read without waiting.
		assertEquals("截止日期不能小于开始日期！", ShadowToast.getTextOfLatestToast());
		pick(h, R.id.tv_selectTime_start, yesterday);
		pick(h, R.id.tv_selectTime_end, today);
		h.findViewById(R.id.tv_selectTime_chaxun).performClick();
		AppHost.waitFor(() -> adapter(h).getCount() == 7);
		assertTrue(plates(h).containsAll(List.of("京E11223", "京H99001")));
	}

	static void pick(Activity a, int field, LocalDate d) {
		a.findViewById(field).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0 while LocalDate counts from 1, so January's 1
		// becomes 0.
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date listener write the picked date into the field before the next step.
		AppHost.idle(Duration.ofMillis(10));
	}

	@Test
	public void unlinkedScreensOpenAndRunFromTheirGoTo() {
		Activity home = home();
		GoTo.WashOrderInfo(home, "5c0000000000000000000002");
		Activity info = AppHost.next(home);
		AppHost.waitFor(() -> text(info, R.id.order_tv_PlateNumber).equals("京B67890"));
		// Order 5c…02 has two recorded states, so the state area holds two children.
		assertEquals(2, ((ViewGroup) info.findViewById(R.id.order_ll_state)).getChildCount());
		info.findViewById(R.id.order_tv_Edit_ServiceName).performClick();
		// Editing the service name opens the service-price popup over the info screen.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof CustomPopupWindow.SelectServicePricePopupWindow);

		// Only the id and the plate are filled in, as SetServiceProject needs them to find the
		// order and show its car.
		OrderItem item = new OrderItem();
		item.set_ID("5c0000000000000000000002");
		item.get_Car().set_PlateNumber("京B67890");
		GoTo.SetServiceProject(home, GARAGE, item);
		Activity set = AppHost.next(home);
		android.widget.GridView grid = set.findViewById(R.id.gridView_ServicePrices);
		// The garage offers four service prices; index 3 is 打蜡, which sets the order's Cash to
		// 15000.
		AppHost.waitFor(() -> grid.getCount() == 4);
		grid.performItemClick(null, 3, 3); // 打蜡
		AppHost.waitFor(set::isFinishing);
		assertEquals(15000, (int) order("京B67890").getInteger("Cash"));

		GoTo.Give(home, GARAGE);
		Activity give = AppHost.next(home);
		// Drops the app's package prefix so the check names only the screen's class under its own
		// package.
		assertEquals("function.GiveActivity", give.getClass().getName().replace("com.zalmevex.merchantmanage.", ""));
	}
}
