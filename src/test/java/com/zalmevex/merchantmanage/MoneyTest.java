/*
 * Walks the package, account and money screens opened from More's buttons, together with screens
 * that are only reachable through GoTo calls or plain intents. home signs in and waits until the
 * saved garage is G1. more and AppHost.next follow the screens. pick selects entries of the popup
 * menus. rows counts list entries without the pull-to-refresh header. Amounts appear on screen in
 * yuan, while the store holds them multiplied by 100, and the tests check both. The layout and
 * holdsItsLines helpers measure views at a fixed width to check that wrapped text fits. ledger
 * counts the store's entries for a date range, to compare with the filtered list.
 */
package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.function.Predicate;

import org.bson.Document;
import org.bson.types.ObjectId;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zalmevex.merchantmanage.function.BindBankAccountActivity;
import com.zalmevex.merchantmanage.function.DrawMoneyActivity;
import com.zalmevex.merchantmanage.function.EditBankInfoActivity;
import com.zalmevex.merchantmanage.function.GarageAccountActivity;

import CustomClass.GoTo;
import UserConfig.MainConfig;

/**
 * Packages and money, each entered from the main screen's More and its button (服务套餐, 店铺账户,
 * 资金流水, 个人账户, 销售排行榜).
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
	static final ObjectId G1 = new ObjectId("5a0000000000000000000001");

	@After
	public void tearDown() {
		AppHost.stop();
	}

	/** Signs in as the admin of both garages and waits until the main screen has picked one. */
	static Activity home() {
		Activity home = AppHost.signIn("13800000001", "123456");
		MainConfig config = new MainConfig(RuntimeEnvironment.getApplication());
		// The config is read from the application, so the wait ends only once the main screen has
		// saved G1 as the selected garage.
		AppHost.waitFor(() -> config.appInfo.SelectGaragetID().equals(G1.toHexString()));
		return home;
	}

	/** Signed in as the admin, the screen More's button of that name opens. */
	static Activity more(String button) {
		return AppHost.moreButton(AppHost.more(home()), button);
	}

	/** Rows of a list, without the pull-to-refresh header. */
	static int rows(ListView list) {
		// A missing adapter counts as zero rows, so waitFor can poll before any data has arrived.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static Document account() {
		// The document is looked up again on every call, so assertions see the balances as they
		// are at that moment.
		return AppHost.server.store().find("garageAccounts", "GarageID", G1);
	}

	/** Picks an entry of the PopMenu the last click opened. */
	static void pick(int index) {
		ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// Both the position and the id are given as the index, so any click listener sees the same
		// entry either way.
		menu.performItemClick(null, index, index);
	}

	@Test
	public void servicePackages() throws Exception {
		WareGroupManagerActivity wares = (WareGroupManagerActivity) more("服务套餐");
		ListView list = wares.findViewById(R.id.lv_ware_list);
		// Only the garage's own two packages are on this tab; the extension tab has one, and the
		// sales tab has two.
		AppHost.waitFor(() -> rows(list) == 2); // the garage's own two; the official one is on the other tab
		click(wares, R.id.rbt_state_extension);
		assertEquals(1, rows(list));
		click(wares, R.id.rbt_state_sale);
		ListView sales = wares.findViewById(R.id.lv_sale_list);
		AppHost.waitFor(() -> rows(sales) == 2);
		click(wares, R.id.rbt_state_garage);

		click(wares, R.id.bt_add_ware);
		AddWarePackageActivity add = (AddWarePackageActivity) AppHost.next(wares);
		// Service prices must have loaded before the chooser opens, because pick reads its
		// entries.
		AppHost.waitFor(() -> !add.m_ServicePrices.isEmpty());
		click(add, R.id.ll_choose_service_items);
		pick(1);
		assertEquals("精致洗车", text(add, R.id.et_choose_service_items));
		type(add, R.id.et_ware_name, "精致洗车3次卡");
		type(add, R.id.et_ware_Description, "三次精洗");
		type(add, R.id.et_price, "50");
		type(add, R.id.et_count, "3");
		// The price and value follow the count: 50 × 3 gives 150. The chosen service's price times
		// 3 gives 180, so that service is priced at 60.
		assertEquals("150", text(add, R.id.tv_money));
		assertEquals("180", text(add, R.id.tv_value)); // 60 yuan × 3
		click(add, R.id.ll_choose_service_items);
		pick(0); // another service after the count: the value follows it
		// Entry 0 gives 90 for the same count, so that service is priced at 30 (90 / 3). Picking
		// entry 1 again restores the 180 value before saving.
		assertEquals("90", text(add, R.id.tv_value));
		click(add, R.id.ll_choose_service_items);
		pick(1);
		click(add, R.id.bt_ware_ok);
		AppHost.waitFor(add::isFinishing);
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		Document ware = AppHost.server.store().find("wares", "Name", "精致洗车3次卡");
		// The store holds amounts multiplied by 100: the price of 150 is saved as 15000, and the
		// value of 180 as 18000.
		assertEquals(15000, (int) ware.getInteger("Price"));
		assertEquals(18000, (int) ware.getInteger("Value"));

		click(wares, R.id.rbt_state_sale);
		click(wares, R.id.rbt_state_ware); // reloads the packages
		AppHost.waitFor(() -> rows(list) == 3);
		int row = 0;
		// Positions are shifted by one for the header, so row + 1 is the adapter position. The
		// loop relies on the new package being in the list.
		while (!((DataClass.WareItem) list.getAdapter().getItem(row + 1)).get_Name().equals("精致洗车3次卡"))
			row++;
		list.performItemClick(null, row + 1, row);
		Activity qr = AppHost.next(wares);
		assertEquals("精致洗车3次卡", text(qr, R.id.tv_package_name));
		assertEquals("150.0元", text(qr, R.id.tv_package_price));
		Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_QR_code)).getDrawable()).getBitmap();
		int w = code.getWidth(), h = code.getHeight();
		int[] px = new int[w * h];
		// The pixels are read as ARGB integers, which is the form RGBLuminanceSource accepts.
		code.getPixels(px, 0, w, 0, 0, w, h);
		// the app draws a pure code (no photo), which HybridBinarizer alone misreads for some ids
		String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px))),
				java.util.Map.of(com.google.zxing.DecodeHintType.PURE_BARCODE, true)).getText();
		// The decoded text must be the fixed prefix followed by the new package's _id in hex,
		// which ties the code to the stored package.
		assertEquals("http://ware.shop.example/?WareID=" + ware.getObjectId("_id").toHexString(), decoded);
	}

	@Test
	public void shopAccount() {
		GarageAccountActivity account = (GarageAccountActivity) more("店铺账户");
		// The balance 1280.0 corresponds to 128000 in the store, which the withdrawal further down
		// starts from.
		AppHost.waitFor(() -> text(account, R.id.garage_account_tv_Balances).equals("1280.0元"));
		AppHost.waitFor(() -> rows(account.findViewById(R.id.listview)) == 1);
		assertTrue(text(account, R.id.garage_account_tv_zhanghao).contains("中国工商银行 北京朝阳支行"));
		layout(account.getWindow().getDecorView(), 800);
		// At an 800-pixel height, the account text must wrap onto several lines that all fit
		// inside the view and inside its parent row.
		assertTrue(holdsItsLines(account.findViewById(R.id.garage_account_tv_zhanghao)));
		ListView history = account.findViewById(R.id.listview);
		View drawn = history.getAdapter().getView(1, null, history);
		// A height of 0 lets the history row take whatever height it needs, and the same fit check
		// is applied to its account text.
		layout(drawn, 0);
		assertTrue(holdsItsLines(drawn.findViewById(R.id.draw_money_tv_zhanghu)));

		// A new payout card goes for review; the account page reloads and shows it as pending.
		click(account, R.id.garage_account_bt_edit);
		EditBankInfoActivity edit = (EditBankInfoActivity) AppHost.next(account);
		click(edit, R.id.ll_edit_BankName);
		// Popup entry 5 is the bank whose name the next line expects.
		pick(5);
		assertEquals("招商银行", text(edit, R.id.tv_edit_BankName));
		type(edit, R.id.tv_edit_OpeningBank, "北京望京支行");
		type(edit, R.id.tv_edit_CardNumber, "6225880100998877");
		click(edit, R.id.edit_bt_ok);
		// The second card-number field is still empty, so the first submission is refused locally.
		assertEquals("两次银行卡卡号不相同，请检查", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.tv_edit_CardNumber_double, "6225880100998877");
		click(edit, R.id.edit_bt_ok);
		AppHost.waitFor(edit::isFinishing);
		assertEquals("提交成功等待审核", ShadowToast.getTextOfLatestToast());
		// The first bankCR document holds the submitted bank account waiting for review.
		assertEquals("招商银行", AppHost.server.store().list("bankCR").get(0).get("BankAccount", Document.class).get("BankName"));
		// RESULT_OK is what makes the account page reload and show the pending-review row.
		shadowOf(account).receiveResult(edit.getIntent(), Activity.RESULT_OK, shadowOf(edit).getResultIntent());
		AppHost.waitFor(() -> account.findViewById(R.id.garage_account_ll_xiugai).getVisibility() == View.VISIBLE);
		assertEquals("修改状态：提交修改，等待审核", text(account, R.id.garage_account_tv_zhuangtai_xiugai));

		// Withdrawal: the app refuses an empty or malformed amount itself; a valid one lowers the balance.
		click(account, R.id.garage_account_bt_tixian);
		DrawMoneyActivity draw = (DrawMoneyActivity) AppHost.next(account);
		click(draw, R.id.draw_money_bt_tixian);
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		type(draw, R.id.draw_money_et_tixianjine, "12.3.4");
		click(draw, R.id.draw_money_bt_tixian);
		assertEquals("请正确输入提现金额", ShadowToast.getTextOfLatestToast());
		// After both refusals, drawMoney still holds only its single seeded entry, so neither
		// attempt reached the server.
		assertEquals(1, AppHost.server.store().list("drawMoney").size());
		type(draw, R.id.draw_money_et_tixianjine, "300");
		click(draw, R.id.draw_money_bt_tixian);
		AppHost.waitFor(draw::isFinishing);
		assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
		// Withdrawing 300 yuan, stored as 30000, takes Balances from 128000 down to 98000 and puts
		// 30000 into UnavailableBalances.
		assertEquals(98000, (int) account().getInteger("Balances"));
		assertEquals(30000, (int) account().getInteger("UnavailableBalances"));
		assertEquals(2, AppHost.server.store().list("drawMoney").size());
	}

	/** Lays the view out 480 pixels wide, as high as given (0: as it needs). */
	static void layout(View v, int height) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), height == 0
				? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
				: View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 480, v.getMeasuredHeight());
	}

	/** Whether all of the text's lines fit inside the text view and its row. */
	static boolean holdsItsLines(TextView tv) {
		// Wrapping onto more than one line is required, so a single line that fits does not pass
		// this check.
		return tv.getLineCount() > 1 && tv.getHeight() >= tv.getLayout().getHeight()
				&& tv.getBottom() <= ((View) tv.getParent()).getHeight();
	}

	/** The garage's ledger entries whose day passes the test. */
	static long ledger(Predicate<LocalDate> day) {
		return AppHost.server.store().findAll("ledger", "GarageID", G1).stream()
				.filter(e -> day.test(e.getDate("Time").toInstant().atZone(ZoneId.systemDefault()).toLocalDate())).count();
	}

	@Test
	public void cashFlowLedger() {
		CapitalDynamicActivity ledger = (CapitalDynamicActivity) more("资金流水");
		ListView list = ledger.findViewById(R.id.lv_capital);
		LocalDate today = LocalDate.now();
		AppHost.waitFor(() -> rows(list) == 2); // today's two entries
		View in = list.getAdapter().getView(1, null, list);
		TextView type = in.findViewById(R.id.tv_type);
		assertEquals("入账", type.getText().toString());
		double green = Color.luminance(type.getCurrentTextColor()), tint = Color.luminance(((ColorDrawable) in.getBackground()).getColor());
		// This is the WCAG contrast ratio with the row's tint as the lighter colour; the text
		// colour must exceed 3 against it.
		assertTrue((tint + 0.05) / (green + 0.05) > 3); // its green text stays readable on the row's tint
		RadioGroup kind = ledger.findViewById(R.id.rg_selecttype);
		kind.check(R.id.rb_ThisWeek);
		LocalDate monday = today.with(DayOfWeek.MONDAY);
		// with(MONDAY) gives this week's Monday, so the count covers Monday through Sunday, seven
		// days in all.
		long week = ledger(d -> !d.isBefore(monday) && d.isBefore(monday.plusDays(7)));
		// The list after the week filter must hold exactly the store's entries for that week, and
		// the month filter is checked the same way.
		AppHost.waitFor(() -> rows(list) == week);
		kind.check(R.id.rb_ThisMonth);
		long month = ledger(d -> d.getYear() == today.getYear() && d.getMonth() == today.getMonth());
		AppHost.waitFor(() -> rows(list) == month);

		kind.check(R.id.rb_Custom);
		assertEquals(View.VISIBLE, ledger.findViewById(R.id.ll_selectTime).getVisibility());
		type(ledger, R.id.tv_selectTime_start, day(today.minusDays(1)));
		type(ledger, R.id.tv_selectTime_end, day(today.minusDays(5)));
		click(ledger, R.id.tv_selectTime_chaxun);
		// When the end date comes before the start date, the query is refused with a toast and no
		// request is made.
		assertEquals("截止日期不能小于开始日期！", ShadowToast.getTextOfLatestToast());
		type(ledger, R.id.tv_selectTime_start, day(today.minusDays(5)));
		type(ledger, R.id.tv_selectTime_end, day(today.minusDays(1)));
		click(ledger, R.id.tv_selectTime_chaxun);
		AppHost.waitFor(() -> rows(list) == 1); // the entry of three days ago
		assertEquals("洗车订单收入", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_remark)).getText().toString());
	}

	/** A day as the date pickers write it. */
	static String day(LocalDate d) {
		// Year, month and day are written without zero padding, each followed by its character,
		// matching the text the custom-range fields parse.
		return d.getYear() + "年" + d.getMonthValue() + "月" + d.getDayOfMonth() + "日";
	}

	@Test
	public void personalAccount() {
		Activity mine = more("个人账户");
		// The displayed 500.0 corresponds to 50000 in the store, and the single detail entry is
		// the incoming reward.
		AppHost.waitFor(() -> text(mine, R.id.txt_money).equals("￥  500.0"));
		ListView detail = mine.findViewById(R.id.lst_detailed);
		assertEquals(1, detail.getAdapter().getCount());
		assertEquals("+500.0￥", RepairTest.text(detail.getAdapter().getView(0, null, detail), R.id.txt_money)); // a reward comes in
		click(mine, R.id.btn_withdrawals);
		WithdrawalsActivity out = (WithdrawalsActivity) AppHost.next(mine);
		AppHost.waitFor(() -> out.findViewById(R.id.ll_add_card).getVisibility() == View.VISIBLE);

		click(out, R.id.img_add_card);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.edt_name)).setText("王建国");
		((TextView) dialog.findViewById(R.id.edt_phone)).setText("13800000001");
		((TextView) dialog.findViewById(R.id.edt_cardtype)).setText("工商银行朝阳支行");
		((TextView) dialog.findViewById(R.id.edt_card_id)).setText("6222020200556677");
		// The dialog's fields are filled in before the positive button saves the card, and the
		// card line then shows the name and number.
		dialog.findViewById(R.id.positiveButton).performClick();
		AppHost.waitFor(() -> text(out, R.id.txt_card).equals("王建国  6222020200556677"));

		type(out, R.id.edt_moeny, "600");
		click(out, R.id.btn_withdrawals);
		// Asking for 600 exceeds the 500 balance, so the app refuses it locally.
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		type(out, R.id.edt_moeny, "120.5");
		click(out, R.id.btn_withdrawals);
		AppHost.waitFor(out::isFinishing);
		assertEquals("提取成功", ShadowToast.getTextOfLatestToast());
		Document me = AppHost.server.store().find("personAccounts", "UserID", "5e0000000000000000000001");
		// Withdrawing 120.5 yuan, stored as 12050, leaves 37950 out of 50000, and the transaction
		// history grows to two entries.
		assertEquals(50000 - 12050, (int) me.getInteger("Balances"));
		assertEquals(2, me.getList("TransactionDetailed", Document.class).size());
	}

	@Test
	public void salesRanking() {
		String url = "http://wap.merchant.example/GarageTopSales.aspx"; // the page MoreActivity names
		Activity web = more("销售排行榜");
		// The WebView shadow records the last URL loaded, which must be the page that MoreActivity
		// names.
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals("销售排行榜", text(web, R.id.tv_title));
	}

	/** Screens nothing in the app starts open from their GoTo call. */
	@Test
	public void unreachedScreensOpen() {
		Activity home = home();
		GoTo.ChedeerAccount(home);
		Activity chedeer = AppHost.next(home);
		// Four rows from the garage's services must load before the tab switch below.
		AppHost.waitFor(() -> rows(chedeer.findViewById(R.id.lv_service_list)) == 4); // the garage's services
		click(chedeer, R.id.rbt_renew_ware);
		ListView packages = chedeer.findViewById(R.id.lv_ware_list);
		AppHost.waitFor(() -> rows(packages) == 2); // the garage's own member-card packages
		View first = packages.getAdapter().getView(1, null, packages);
		assertEquals("普通洗车 10 250.0元", RepairTest.text(first, R.id.tv_service_pro) + " "
				+ RepairTest.text(first, R.id.tv_numaber) + " " + RepairTest.text(first, R.id.tv_price));
		GoTo.GradRed(home);
		assertEquals("车嚕儿红包", text(AppHost.next(home), R.id.tv_title));
		GoTo.AddWareGroup(home);
		Activity ware = AppHost.next(home);
		ListView items = ware.findViewById(R.id.lv_service_item);
		// The service-item list shows 15 rows without any waiting, so it is filled as soon as the
		// screen opens.
		assertEquals(15, rows(items));
		layout(ware.getWindow().getDecorView(), 800);
		buy(items.getChildAt(0), "30", 2);
		buy(items.getChildAt(1), "45", 1);
		TextView total = ware.findViewById(R.id.tv_money);
		// The total is 30 × 2 + 45 × 1 = 105.
		assertEquals("105 元", total.getText().toString());
		layout(ware.getWindow().getDecorView(), 800);
		// Laying out again at 800 pixels and comparing the view's width with the measured width of
		// its text shows the total is not cut off.
		assertTrue(total.getWidth() > total.getPaint().measureText("105 元")); // beside 确定, not squeezed out
	}

	/** Types a service's price on its AddWareGroup row and taps + count times. */
	static void buy(View row, String price, int count) {
		((TextView) row.findViewById(R.id.et_price)).setText(price);
		for (int i = 0; i < count; i++)
			row.findViewById(R.id.ll_jia).performClick();
	}

	/** The legacy screens and BindBankAccount, which nothing references, open from an intent (signed out). */
	@Test
	public void legacyScreensOpen() {
		AppHost.startServer();
		AppHost.next(AppHost.start()); // the login screen
		// The server is started, the login screen reached, and the connection waited for before
		// the legacy screens are built.
		AppHost.waitFor(AppHost::connected);
		// Signed in, MainActivity's garage list would call getWallpaperDesiredMinimumWidth, whose
		// WallpaperManager needs a class the host's android-all lacks.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppHost.waitFor(() -> main.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE); // refused: 请先登录
		assertEquals("绑定银行卡", text(Robolectric.buildActivity(BindBankAccountActivity.class).setup().get(), R.id.tv_title));
		Robolectric.buildActivity(GuideActivity.class).setup(); // like the launcher: to login when signed out
		// Idling 3.1 seconds of the looper lets a delayed step that the guide screen posted within
		// that time run, so the next started activity can be checked.
		AppHost.idle(Duration.ofMillis(3100));
		assertTrue(AppHost.next(null) instanceof LoginActivity);
	}
}
