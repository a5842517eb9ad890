/*
 * Exercises the member screens reached through More's buttons: creating a member with its form
 * checks, searching, binding to a network user, deleting, opening and recharging cards with their
 * usage records, and the network-member statistics. The static helpers carry the navigation. more
 * and members sign in and open a screen. open follows a button to the activity it starts. back
 * hands a finished screen's result to its caller. row finds a visible list row by its text after
 * forcing a layout. Results are checked both on screen and directly in AppHost.server's store.
 */
package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import BravoMex.Regex;
import CustomClass.GoTo;

/** Shop members (create, find, delete, bind), their cards, and the network-member statistics. */
@RunWith(RobolectricTestRunner.class)
public class MembersTest {
	/**
	 * This is the _id of the member the tests find by name, used to look up its member and card
	 * documents in the store.
	 */
	static final ObjectId ZHAO = new ObjectId("5d1000000000000000000001");

	@After
	public void tearDown() {
		AppHost.stop();
	}

	@Test
	public void createMemberChecksTheFormAndShowsInList() {
		Activity list = members();
		Activity create = open(list, R.id.iv_right_icon);
		ListView services = create.findViewById(R.id.listview);
		// The services list must show the service before the form is filled, because the later
		// item click needs that row to exist.
		AppHost.waitFor(() -> row(services, "精致洗车") != null);
		// Each of the next two attempts has exactly one field wrong, so the toast that follows
		// identifies which check refused it.
		text(create, R.id.txt_Name, "王");
		text(create, R.id.txt_PhoneNum, "13912345678");
		create.findViewById(R.id.bt_binding).performClick();
		assertEquals("姓名不能小于2个字符", ShadowToast.getTextOfLatestToast());
		text(create, R.id.txt_Name, "王五");
		text(create, R.id.txt_PhoneNum, "1391234");
		create.findViewById(R.id.bt_binding).performClick();
		// The expected text comes from the app's own Regex.MobileNumber helper applied to the same
		// input, so the test follows that helper's message.
		assertEquals(Regex.MobileNumber().ContrastMessage("1391234"), ShadowToast.getTextOfLatestToast());
		text(create, R.id.txt_PhoneNum, "13912345678");
		View row = row(services, "精致洗车"); // the list's row 0 is its header
		// getPositionForView turns the row view into its adapter position, which already counts
		// the header.
		services.performItemClick(row, services.getPositionForView(row), 0);
		create.findViewById(R.id.bt_binding).performClick();
		AppHost.waitFor(create::isFinishing);
		assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
		// The stored member carries the typed phone number and the id of the service picked in the
		// list.
		Document m = AppHost.server.store().find("members", "Name", "王五");
		assertEquals("13912345678", m.get("PhoneNum"));
		assertEquals(new ObjectId("5b0000000000000000000002"), m.get("ServicePriceID"));
		// Without back, the list screen never receives the result, and the new member would not
		// appear in it.
		back(create, list);
		AppHost.waitFor(() -> row(list.findViewById(R.id.listview), "王五") != null);
	}

	@Test
	public void findBindAndDeleteMembers() {
		Activity list = members();
		ListView lv = list.findViewById(R.id.listview);
		// The partial phone number matches both seeded members. Idling 100 ms lets the search
		// filter apply before the rows are read.
		text(list, R.id.cashier_et_search, "1390000000");
		AppHost.idle(Duration.ofMillis(100));
		assertTrue(row(lv, "赵六") != null && row(lv, "钱七") != null);
		// Narrowing the search to one name leaves only that member's row.
		text(list, R.id.cashier_et_search, "赵");
		AppHost.idle(Duration.ofMillis(100));
		assertNull(row(lv, "钱七"));
		// The bind link opens the bind screen with the member's phone number already filled in,
		// which is checked next.
		row(lv, "赵六").findViewById(R.id.tv_bangding).performClick();
		Activity bind = AppHost.next(null);
		assertEquals("13900000001", ((TextView) bind.findViewById(R.id.txt_PhoneNum)).getText().toString());
		// An unknown user id is refused with a toast; a known id is then accepted and written to
		// the member's UserID.
		text(bind, R.id.txt_UserID, "5e0000000000000000000009");
		bind.findViewById(R.id.bt_binding).performClick();
		AppHost.waitFor(() -> "该网络用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		text(bind, R.id.txt_UserID, "5e0000000000000000000002");
		bind.findViewById(R.id.bt_binding).performClick();
		AppHost.waitFor(bind::isFinishing);
		assertEquals("5e0000000000000000000002", AppHost.server.store().find("members", "_id", ZHAO).get("UserID"));
		back(bind, list);
		// Comparing with == checks that the name and the bound label sit in the same row view,
		// that is, the same member.
		AppHost.waitFor(() -> row(lv, "已绑定网络用户") != null && row(lv, "赵六") == row(lv, "已绑定网络用户"));

		row(lv, "赵六").findViewById(R.id.tv_MemberDel).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.waitFor(() -> "删除会员成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(AppHost.server.store().find("members", "_id", ZHAO));
		// Deleting a member also removes every card whose MemberID points at it.
		assertTrue(AppHost.server.store().findAll("memberCards", "MemberID", ZHAO).isEmpty());
		// Clearing the search reloads the full list, and the deleted member must no longer be in
		// it.
		text(list, R.id.cashier_et_search, "");
		AppHost.waitFor(() -> row(lv, "钱七") != null && row(lv, "赵六") == null);
	}

	@Test
	public void openRechargeAndInspectCards() {
		Activity list = members();
		// The card-count link on the member's row opens the member's card list.
		row(list.findViewById(R.id.listview), "赵六").findViewById(R.id.tv_CardCount).performClick();
		Activity cards = AppHost.next(null);
		ListView lv = cards.findViewById(R.id.listview);
		AppHost.waitFor(() -> row(lv, "普通洗车") != null);

		Activity open = open(cards, R.id.iv_right_icon); // a time-frame card, plate typed on the app's keypad
		open.findViewById(R.id.rb_cishuka).performClick();
		// The test picks the count card first and then the time-frame card, to check that the
		// plate row comes back when switching back.
		open.findViewById(R.id.rb_nianka).performClick(); // back from a count card: the plate row with it
		assertEquals(View.VISIBLE, open.findViewById(R.id.ll_PlateID).getVisibility());
		// This opens the plate keypad popup; key then taps its characters one by one, ending with
		// the plate asserted below.
		open.findViewById(R.id.acn_inputa).performClick();
		for (String key : new String[] { "京", "B", "6", "6", "8", "8", "9" })
			key(key);
		// The text typed here becomes the card's MemberCardNum, which is how the new card is found
		// in the store.
		text(open, R.id.tv_beizhu, "C1001");
		open.findViewById(R.id.bt_OpenCard).performClick();
		AppHost.waitFor(open::isFinishing);
		assertEquals("开卡成功", ShadowToast.getTextOfLatestToast());
		Document year = AppHost.server.store().find("memberCards", "MemberCardNum", "C1001");
		// The time-frame card is stored with MemberCardType 1 together with the plate typed on the
		// keypad.
		assertEquals(1, year.get("MemberCardType"));
		assertEquals("京B66889", year.get("PlateID"));
		back(open, cards);

		open = open(cards, R.id.iv_right_icon); // a count card
		open.findViewById(R.id.rb_cishuka).performClick();
		text(open, R.id.tv_beizhu, "C1002");
		open.findViewById(R.id.bt_OpenCard).performClick();
		AppHost.waitFor(open::isFinishing);
		ObjectId count = AppHost.server.store().find("memberCards", "MemberCardNum", "C1002").getObjectId("_id");
		back(open, cards);
		AppHost.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4); // header + 3 cards

		// This recharges the first renewable count card with an expiry 30 days out and 5 uses, and
		// the stored Count becomes 5.
		Activity recharge = recharge(cards, 30, "5");
		AppHost.waitFor(recharge::isFinishing);
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		Document card = AppHost.server.store().find("memberCards", "_id", count);
		assertEquals(5, card.get("Count"));
		back(recharge, cards);
		AppHost.waitFor(() -> row(lv, "剩余次数：剩余5次") != null);
		// Ten days out is earlier than the 30-day expiry just set, so the app refuses the recharge
		// without sending it.
		recharge = recharge(cards, 10, "2"); // before the new expiry: refused by the app itself
		assertEquals("失效日期小于此卡当前失效日期！", ShadowToast.getTextOfLatestToast());
		assertEquals(5, card.get("Count"));
		// The refused recharge screen stays open, so the test finishes it itself.
		recharge.finish();

		// a use, as the cashier's member-card settling records it
		AppHost.server.store().list("cardRecords").add(new Document("_id", new ObjectId()).append("UserID", "")
				.append("MemberCardID", count).append("MemberCardType", 2).append("RecordType", 2)
				.append("PlateID", "京A11111").append("Count", -1).append("Description", "")
				.append("CreateTime", new Date()).append("OrderID", new ObjectId()));
		// A usage record with Count -1 is added first, so the records screen lists one use next to
		// the recharge.
		row(lv, "剩余次数：剩余5次").findViewById(R.id.bt_member_shiyongjilu).performClick();
		Activity records = AppHost.next(null);
		ListView rl = records.findViewById(R.id.listview);
		// The test waits until the adapter reports three entries before looking for the two
		// records.
		AppHost.waitFor(() -> rl.getAdapter() != null && rl.getAdapter().getCount() == 3);
		assertTrue(row(rl, "洗车1次") != null && row(rl, "充值：5次") != null);
		assertTrue(rl.indexOfChild(row(rl, "洗车1次")) < rl.indexOfChild(row(rl, "充值：5次"))); // newest first
		assertTrue(row(rl, "使用:1次") != null && row(rl, "充值:1次") != null);

		// GoTo.ChedeerAccount is called directly on the records screen; its recharge tab must list
		// the new recharge.
		GoTo.ChedeerAccount(records); // its 充值记录 lists the recharge
		Activity account = AppHost.next(null);
		account.findViewById(R.id.rbt_recharge_record).performClick();
		ListView recharges = account.findViewById(R.id.lv_recharge);
		AppHost.waitFor(() -> recharges.getAdapter() != null && recharges.getAdapter().getCount() == 2);
		// Position 1 of the recharge list shows the recharged count of 5.
		assertEquals("5", ((TextView) recharges.getAdapter().getView(1, null, recharges).findViewById(R.id.tv_measure)).getText().toString());
	}

	@Test
	public void networkMemberStatsAndRanking() {
		Activity net = more("网络会员");
		// Here shown returns a TextView's text, unlike the visibility check of the same name in
		// LoadingViewsTest.
		AppHost.waitFor(() -> "第2名".equals(shown(net, R.id.network_members_Position)));
		assertEquals("4位", shown(net, R.id.network_members_TotalCount));
		assertEquals("2位", shown(net, R.id.network_members_netMembersCount));
		assertEquals("155.0元", shown(net, R.id.network_members_TotalRevenue));
		assertEquals("65.0元", shown(net, R.id.network_members_netMemBersRevenue));
		ViewGroup ranks = net.findViewById(R.id.network_members_List);
		// The ranking holds two rows, and the first is the other garage, with six members.
		assertEquals(2, ranks.getChildCount());
		assertEquals("安心洗车(海淀店)", ((TextView) ranks.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("6位", ((TextView) ranks.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());
	}

	/** Signed in as the admin, the screen More's button of that name opens. */
	static Activity more(String button) {
		return AppHost.moreButton(AppHost.more(AppHost.signIn("13800000001", "123456")), button);
	}

	/** MemberManagerActivity from More's 本店会员, with its list loaded. */
	static Activity members() {
		Activity list = more("本店会员");
		// Waiting for a known member row means every caller receives a list that has already
		// loaded.
		AppHost.waitFor(() -> row(list.findViewById(R.id.listview), "赵六") != null);
		return list;
	}

	/** Picks a date days from today on the recharge screen of the first renewable card, types a count, sends. */
	static Activity recharge(Activity cards, int days, String count) {
		// The extra id limits the search to count-card rows whose renew button is visible, so rows
		// that cannot be renewed are skipped.
		View row = row(cards.findViewById(R.id.listview), "次数会员", R.id.bt_member_xufei);
		row.findViewById(R.id.bt_member_xufei).performClick();
		Activity recharge = AppHost.next(null);
		recharge.findViewById(R.id.tv_selectTime).performClick();
		Calendar c = Calendar.getInstance();
		// Calendar.add rolls the month and year over when needed. Calendar and DatePicker both
		// count months from zero, so the month passes through unchanged.
		c.add(Calendar.DAY_OF_MONTH, days);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// A short idle lets the picker's date callback update the screen before the count is
		// typed.
		AppHost.idle(Duration.ofMillis(10));
		text(recharge, R.id.et_count, count);
		recharge.findViewById(R.id.bt_chongzhi).performClick();
		return recharge;
	}

	static Activity open(Activity from, int button) {
		from.findViewById(button).performClick();
		return AppHost.next(null);
	}

	/** Hands the finished screen's result to the screen that started it, as Android would. */
	static void back(Activity done, Activity to) {
		// The finished screen must have set a result. receiveResult then delivers it to
		// onActivityResult of to, using done's intent as the request.
		assertNotEquals(null, shadowOf(done).getResultIntent());
		shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	/** Clicks a key of the plate keypad popup. */
	static void key(String key) {
		// The plate keypad is the most recent popup window recorded for the application.
		View keys = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		keys.findViewsWithText(found, key, View.FIND_VIEWS_WITH_TEXT);
		// findViewsWithText matches text that contains the key, ignoring case. The exact-equality
		// test picks the key itself, and the visibility test skips hidden matches.
		for (View v : found)
			if (v.isShown() || v.getVisibility() == View.VISIBLE)
				if (((TextView) v).getText().toString().equals(key)) {
					v.performClick();
					AppHost.idle(Duration.ofMillis(10));
					return;
				}
		// If no shown key has exactly that text, the test fails.
		throw new AssertionError("no key " + key);
	}

	/** The list's shown row holding the text (and a visible view with the id, if given), or null. */
	static View row(ListView lv, String text, int... visible) {
		// A forced 480 by 8000 pixel layout makes the ListView create child views for every row
		// that fits in that height; rows below that height are never searched.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 8000);
		for (int i = 0; i < lv.getChildCount(); i++) {
			View r = lv.getChildAt(i);
			java.util.ArrayList<View> found = new java.util.ArrayList<>();
			r.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			// ok becomes true if any view matching the text is visible, and then every given id
			// must also be present and visible in that row. With no ids, the text alone decides.
			boolean ok = false;
			for (View v : found)
				ok |= v.getVisibility() == View.VISIBLE;
			for (int id : visible)
				ok &= r.findViewById(id) != null && r.findViewById(id).getVisibility() == View.VISIBLE;
			if (ok)
				return r;
		}
		// Callers rely on the null result both in waitFor conditions and in assertNull.
		return null;
	}

	static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void text(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}
}
