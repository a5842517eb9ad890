package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;
import CustomClass.GoTo;
import DataClass.ButtonItem;
import com.zalmevex.merchantmanage.function.AddAuthorizationActivity;
import com.zalmevex.merchantmanage.function.HappyHourAddActivity;

/** Shop set-up from the More screen, opened by NewMain's left icon, and its grid's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	/**
	 * The garage that the 13800000001 account manages; garage() and staff() look it up.
	 */
	static final ObjectId GARAGE = new ObjectId("5a0000000000000000000001");

	@After
	public void tearDown() {
		AppHost.stop();
	}

	/** Signs in and opens More with NewMain's left icon. */
	static Activity more(String phone, String password) {
		return AppHost.more(AppHost.signIn(phone, password));
	}

	/** Names on More's grid, once the permission reply has rebuilt it. */
	static List<String> buttons(Activity more) {
		AdapterView<?> grid = more.findViewById(R.id.more_gridView);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((ButtonItem) grid.getAdapter().getItem(i)).getName());
		return names;
	}

	static Activity open(Activity more, String name) {
		// The grid is rebuilt once the permission reply arrives, so a button can be missing until
		// then.
		AppHost.waitFor(() -> buttons(more).contains(name));
		AdapterView<?> grid = more.findViewById(R.id.more_gridView);
		int p = buttons(more).indexOf(name);
		// The position is taken after the wait, and the position also serves as the item id; the
		// view is null because the grid's listener is expected to work from the position alone.
		grid.performItemClick(null, p, p);
		// When the button starts no screen, statisticsOnlyFromGoTo expects More itself back.
		return AppHost.next(more);
	}

	static Document garage() {
		return AppHost.server.store().find("garages", "_id", GARAGE);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void setText(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/** Rows of a list screen (the pull-down header not counted). */
	static int rows(ListView lv) {
		// Header views are left out, so index 0 is the first data row; for example an adapter
		// count of 5 with one header gives 4 rows, and a list with no adapter gives 0.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount();
	}

	/** A fresh view of the row, bound with the adapter's listeners. */
	static View row(ListView lv, int i) {
		// A null convertView makes the adapter inflate a new view each time, so a view clicked
		// earlier does not show later changes; call again to read them.
		return lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv);
	}

	static int rowWith(ListView lv, int id, String s) {
		// Returns the first row whose text matches exactly, or -1 when no row does; each check
		// builds a new row view.
		for (int i = 0; i < rows(lv); i++)
			if (((TextView) row(lv, i).findViewById(id)).getText().toString().equals(s))
				return i;
		return -1;
	}

	static void waitToast(String s) {
		// Only the latest toast counts, so an earlier toast with the same text would satisfy the
		// wait at once.
		AppHost.waitFor(() -> s.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void pickTime(Activity a, int id, int hour, int minute) {
		a.findViewById(id).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(hour, minute);
		// The positive button delivers the time to the screen's listener; idling the main looper
		// then runs whatever that listener posted.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitUntil(Supplier<Object> value, Object expected) {
		// The expected value must not be null, since equals is called on it.
		AppHost.waitFor(() -> expected.equals(value.get()));
	}

	@Test
	public void shopInfoSavesAndReloads() {
		Activity a = open(more("13800000001", "123456"), "店铺信息");
		// The garage name appearing marks the load reply as handled.
		waitUntil(() -> text(a, R.id.set_garage_info_name), "安心洗车(朝阳店)");
		assertEquals("08:00", text(a, R.id.tv_selectTime));

		// Tapping the description text opens its editor; saving hides the editor again.
		a.findViewById(R.id.set_garage_info_jianjie_tv).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.set_garage_info_jianjie_edit).getVisibility());
		setText(a, R.id.set_garage_info_jianjie, "全年无休，精洗打蜡");
		a.findViewById(R.id.set_garage_info_jianjie_edit_baocun).performClick();
		waitUntil(() -> text(a, R.id.set_garage_info_jianjie_tv), "全年无休，精洗打蜡");
		assertEquals(View.GONE, a.findViewById(R.id.set_garage_info_jianjie_edit).getVisibility());
		assertEquals("全年无休，精洗打蜡", garage().getString("Description"));

		((CompoundButton) a.findViewById(R.id.set_garage_info_yuyuezhuangtai)).setChecked(false);
		// Here unchecking the switch saves at once with no question asked, unlike on the on/off
		// duty screen.
		AppHost.waitFor(() -> !garage().getBoolean("Running"));
		pickTime(a, R.id.set_garage_info_xiabanshijian, 22, 30);
		waitUntil(() -> text(a, R.id.set_garage_info_xiabanshijian), "22:30");
		// 22:30 is stored as seconds from midnight: 22 × 3600 + 30 × 60 = 81000, as a long.
		assertEquals(81000L, garage().get("CloseTime"));
		// Saving the closing time leaves the switch as it was set.
		assertFalse(((CompoundButton) a.findViewById(R.id.set_garage_info_yuyuezhuangtai)).isChecked());
	}

	@Test
	public void onOffDutyAsksBeforeClosing() {
		Activity a = open(more("13800000001", "123456"), "上下班管理");
		waitUntil(() -> text(a, R.id.tv_selectTime), "08:00");
		pickTime(a, R.id.tv_selectTime, 9, 30);
		waitToast("编辑成功");
		waitUntil(() -> text(a, R.id.tv_selectTime), "09:30");
		// 9:30 gives 9 × 3600 + 30 × 60 = 34200 seconds.
		assertEquals(34200L, garage().get("StartTime"));

		CompoundButton running = a.findViewById(R.id.set_garage_info_yuyuezhuangtai);
		running.setChecked(false);
		// Unchecking the switch here opens a question dialog first.
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 暂不下班: reloads the stored state
		AppHost.waitFor(running::isChecked);
		assertTrue(garage().getBoolean("Running"));

		running.setChecked(false);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Only the positive button writes Running as false.
		AppHost.waitFor(() -> !garage().getBoolean("Running"));
		assertFalse(running.isChecked());
	}

	@Test
	public void pricesListed() {
		Activity a = open(more("13800000001", "123456"), "价格管理");
		ListView lv = a.findViewById(R.id.listview);
		// Four prices are seeded; row 3 is the last.
		AppHost.waitFor(() -> rows(lv) == 4);
		View r = row(lv, 3);
		assertEquals("打蜡", ((TextView) r.findViewById(R.id.price_manage_leixing)).getText().toString());
		// Prices show with one decimal and 元; the left one is the store price, the right one the
		// contract price.
		assertEquals("150.0元", ((TextView) r.findViewById(R.id.price_manage_menshijia)).getText().toString());
		assertEquals("120.0元", ((TextView) r.findViewById(R.id.price_manage_qianyue)).getText().toString());
	}

	@Test
	public void priceAdjustmentAddedAndDeleted() {
		Activity manage = open(more("13800000001", "123456"), "调价管理");
		ListView lv = manage.findViewById(R.id.listview);
		// Two adjustments are seeded.
		AppHost.waitFor(() -> rows(lv) == 2);
		manage.findViewById(R.id.iv_right_icon).performClick();
		Activity add = AppHost.next(manage);
		ListView services = add.findViewById(R.id.listview_hour);
		// The service list loads on its own; four rows, as on the price list.
		AppHost.waitFor(() -> rows(services) == 4);

		setText(add, R.id.happy_hour_add_et_title, "周末精洗特惠");
		setText(add, R.id.happy_hour_add_et_select_youhuijianjie, "精致洗车立减2元");
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		add.findViewById(R.id.happy_hour_add_ll_select_youhuiriqi).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH counts from 0, as DatePickerDialog does, so it is passed on unchanged.
		date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		pickTime(add, R.id.happy_hour_add_ll_select_kaishishijian, 12, 0);
		// An end before the start is chosen on purpose, so the first save is refused.
		pickTime(add, R.id.happy_hour_add_ll_select_jieshushijian, 10, 0);
		View service = row(services, 1); // 精致洗车: ticked, then 2 yuan off
		service.findViewById(R.id.service_type).performClick();
		service.findViewById(R.id.ticket_count_jian).performClick();
		// Two presses of minus give the 2 yuan off.
		service.findViewById(R.id.ticket_count_jian).performClick();

		add.findViewById(R.id.iv_right_icon).performClick(); // ends before it starts: refused by the app
		assertEquals("优惠开始时间不能大于结束事件", ShadowToast.getTextOfLatestToast());
		pickTime(add, R.id.happy_hour_add_ll_select_jieshushijian, 14, 0);
		add.findViewById(R.id.iv_right_icon).performClick();
		waitToast("添加成功！");
		assertTrue(add.isFinishing());
		Document h = AppHost.server.store().find("happyHours", "Title", "周末精洗特惠");
		// 2 yuan is stored as 200 in hundredths, and the list later shows it as 2.0元.
		assertEquals(200, h.get("DiscountOff"));
		// The id of the service in row 1.
		assertEquals(new ObjectId("5b0000000000000000000002"), h.get("ServicePriceID"));

		// The result (9) goes back to the list, which reloads.
		shadowOf(manage).receiveResult(new Intent(manage, HappyHourAddActivity.class), shadowOf(add).getResultCode(), null);
		AppHost.waitFor(() -> rows(lv) == 3);
		int i = rowWith(lv, R.id.item_happy_hour_title, "周末精洗特惠");
		View r = row(lv, i);
		assertEquals("优惠价格:2.0元", ((TextView) r.findViewById(R.id.item_happy_hour_youhuijiage)).getText().toString());
		assertEquals("12:00", ((TextView) r.findViewById(R.id.item_happy_hour_startdate)).getText().toString());

		r.findViewById(R.id.item_happy_hour_quxiao).performClick();
		waitToast("删除成功");
		AppHost.waitFor(() -> rows(lv) == 2);
		assertEquals(-1, rowWith(lv, R.id.item_happy_hour_title, "周末精洗特惠"));
		// The server's store holds only the two seeded adjustments again.
		assertEquals(2, AppHost.server.store().list("happyHours").size());
	}

	@Test
	public void staffGrantedEditedRevokedAndSeeOnlyTheirButtons() {
		Activity more = more("13800000001", "123456");
		Activity auth = open(more, "员工授权");
		ListView lv = auth.findViewById(R.id.listview);
		// Two staff are seeded for the garage.
		AppHost.waitFor(() -> rows(lv) == 2);

		// Grant a new user by phone number.
		auth.findViewById(R.id.iv_right_icon).performClick();
		Activity add = AppHost.next(auth);
		setText(add, R.id.addAuthorization_et_UID, "13800000003");
		setText(add, R.id.addAuthorization_et_Name, "张伟");
		setText(add, R.id.addAuthorization_et_JobName, "洗车工");
		((CompoundButton) add.findViewById(R.id.addAuthorization_switch_shangxiaban)).setChecked(true);
		((CompoundButton) add.findViewById(R.id.addAuthorization_switch_tongji)).setChecked(true);
		add.findViewById(R.id.iv_right_icon).performClick();
		waitToast("授权成功！");
		// The result and its intent are passed back by hand so the list reloads.
		shadowOf(auth).receiveResult(new Intent(auth, AddAuthorizationActivity.class), shadowOf(add).getResultCode(),
				shadowOf(add).getResultIntent());
		AppHost.waitFor(() -> rows(lv) == 3);
		// The two grants switched on are stored as one list of codes, in this order.
		assertEquals(Arrays.asList(0x1000, 0x500), staff("5e0000000000000000000003").get("Permission"));

		// Edit 李明: the form comes prefilled; 收银 is taken away.
		int li = rowWith(lv, R.id.item_garage_permission_name, "李明");
		// The position given to the list includes the header views.
		lv.performItemClick(row(lv, li), li + lv.getHeaderViewsCount(), 0);
		Activity edit = AppHost.next(auth);
		CompoundButton cashier = edit.findViewById(R.id.addAuthorization_switch_shouyin);
		assertTrue(cashier.isChecked());
		// The user field is locked when editing, so the person cannot be changed.
		assertFalse(edit.findViewById(R.id.addAuthorization_et_UID).isFocusable());
		cashier.setChecked(false);
		edit.findViewById(R.id.iv_right_icon).performClick();
		AppHost.waitFor(edit::isFinishing);
		// With cashier removed, one code remains.
		assertEquals(Arrays.asList(0x200), staff("5e0000000000000000000002").get("Permission"));

		// Revoke 李明 from the list; an admin's row offers no 删除.
		shadowOf(auth).receiveResult(new Intent(auth, AddAuthorizationActivity.class), Activity.RESULT_OK, new Intent());
		AppHost.waitFor(() -> rows(lv) == 3);
		int admin = rowWith(lv, R.id.item_garage_permission_name, "王建国");
		// An admin's row hides its delete button.
		assertEquals(View.GONE, row(lv, admin).findViewById(R.id.item_garage_permission_shanchu).getVisibility());
		row(lv, rowWith(lv, R.id.item_garage_permission_name, "李明")).findViewById(R.id.item_garage_permission_shanchu)
				.performClick();
		waitToast("删除成功！");
		AppHost.waitFor(() -> rows(lv) == 2);
		// staff() gives null once the entry is gone from the store.
		assertEquals(null, staff("5e0000000000000000000002"));

		// 注销 (clears the saved sign-in) and a fresh start of the app, where the staff member signs
		// in; the stand-in keeps its data.
		AppHost.service.m_Transfer.Logout();
		StandInServer server = AppHost.server;
		AppHost.server = null;
		tearDown();
		AppHost.server = server;
		Activity staffMore = more("13800000003", "222222");
		// More first shows fewer buttons; more than one means the permission reply has rebuilt the
		// grid.
		AppHost.waitFor(() -> buttons(staffMore).size() > 1);
		// Exactly these three buttons, in this order, from the two grants given above.
		assertEquals(Arrays.asList("个人中心", "上下班管理", "店铺统计"), buttons(staffMore));
	}

	static Document staff(String user) {
		// UserID is compared as a String; null comes back when the user has no staff entry for
		// GARAGE.
		for (Document s : AppHost.server.store().findAll("staff", "GarageID", GARAGE))
			if (user.equals(s.get("UserID")))
				return s;
		return null;
	}

	@Test
	public void commentsAndComplaintsReplied() {
		Activity a = open(more("13800000001", "123456"), "评论&投诉");
		ListView comments = a.findViewById(R.id.listview), complaints = a.findViewById(R.id.listview_Complaint);
		// The counts in the tab titles mark the load as finished.
		waitUntil(() -> text(a, R.id.rb_Comment), "服务评价 (2 条)");
		waitUntil(() -> text(a, R.id.rb_Complaint), "用户投诉 (1 条)");
		// The second comment already has a reply.
		assertEquals("[回复] 抱歉久等，我们会增加人手", ((TextView) row(comments, 1).findViewById(R.id.tv_huifu)).getText().toString());

		View r = row(comments, 0);
		// The first comment has no reply yet, so its reply box shows.
		assertEquals(View.VISIBLE, r.findViewById(R.id.ll_huifu).getVisibility());
		r.findViewById(R.id.bt_huifu).performClick(); // nothing typed: not sent
		assertEquals("请输入回复内容!", ShadowToast.getTextOfLatestToast());
		((TextView) r.findViewById(R.id.et_Content)).setText("感谢您的好评");
		r.findViewById(R.id.bt_huifu).performClick();
		waitToast("回复成功");
		// A new row view is read each time, so the wait sees the reloaded reply.
		AppHost.waitFor(() -> ((TextView) row(comments, 0).findViewById(R.id.tv_huifu)).getText().toString()
				.equals("[回复] 感谢您的好评"));
		assertEquals(View.GONE, row(comments, 0).findViewById(R.id.ll_huifu).getVisibility());

		a.findViewById(R.id.rb_Complaint).performClick();
		// Switching tabs shows the complaint list's container.
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_Complaint).getVisibility());
		r = row(complaints, 0);
		((TextView) r.findViewById(R.id.et_Content)).setText("已安排重新清洗");
		r.findViewById(R.id.bt_huifu).performClick();
		AppHost.waitFor(() -> ((TextView) row(complaints, 0).findViewById(R.id.tv_huifu)).getText().toString()
				.equals("[回复] 已安排重新清洗"));
		assertEquals("已安排重新清洗",
				AppHost.server.store().find("complaints", "Name", "张伟").getString("ReplyContent"));
	}

	@Test
	public void statisticsOnlyFromGoTo() {
		Activity more = more("13800000001", "123456");
		// The button only shows a toast and starts no screen, so open hands back More itself.
		assertEquals(more, open(more, "店铺统计")); // the button only tells it is being upgraded
		assertEquals("此功能正在升级，敬请期待", ShadowToast.getTextOfLatestToast());

		// GoTo.Statistics opens the statistics screen directly.
		GoTo.Statistics(more);
		Activity a = AppHost.next(more);
		waitUntil(() -> text(a, R.id.txt_money_content), "30.00元");
		assertEquals("总订单", text(a, R.id.txt_order_name));
		assertEquals("5单", text(a, R.id.txt_order_content));
		assertEquals("1辆", text(a, R.id.txt_ware_content));
		// The order-count grid has three entries.
		assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.grv_order_number)).getAdapter().getCount());
	}
}
