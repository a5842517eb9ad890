package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.bson.Document;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import CustomClass.FPManage;
import UserConfig.MainConfig;
import backend.StandInServer;
import backend.Store;

/**
 * The personal centre, from the main screen's More and its 个人中心: profile, password, sign-out,
 * version check and download, feedback, forum, about.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
	/**
	 * The More screen that personal() reached, kept so a test can open 个人中心 again from it and see
	 * a later GetUserInfo reply.
	 */
	private Activity more;

	@After
	public void tearDown() {
		AppHost.stop();
	}

	/** Signs in as the admin and opens 个人中心, waiting for GetUserInfo to fill it. */
	private Activity personal() {
		more = AppHost.more(AppHost.signIn("13800000001", "123456"));
		Activity p = AppHost.moreButton(more, "个人中心");
		// Block until the reply has reached the screen, judged by the true name, because the tests
		// read other fields right after this.
		AppHost.waitFor(() -> text(p, R.id.personal_truename).equals("王建国"));
		return p;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	/**
	 * Taps the view and returns the activity that tap started, taken through AppHost.next.
	 */
	private static Activity click(Activity a, int id) {
		a.findViewById(id).performClick();
		return AppHost.next(a);
	}

	private static void toast(String s) {
		// String.valueOf turns a missing toast into the text "null", so contains never throws
		// before the first toast shows.
		AppHost.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(s));
	}

	private static Document user() {
		return AppHost.server.store().user("5e0000000000000000000001");
	}

	@Test
	public void profileEditIsSavedAndShown() {
		Activity p = personal();
		assertEquals("昵称: 王老板", text(p, R.id.personal_nick_textView));
		assertEquals("13800000001", text(p, R.id.personal_phone_number));
		Activity edit = click(p, R.id.personal_nick_textView);
		assertEquals("王老板", text(edit, R.id.edit_et_Name));
		type(edit, R.id.edit_et_Name, "老王");
		edit.findViewById(R.id.edit_bt_ok).performClick();
		AppHost.waitFor(edit::isFinishing);
		// Deliver edit's result to the personal screen, so its nickname line changes without a new
		// GetUserInfo.
		shadowOf(p).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("昵称: 老王", text(p, R.id.personal_nick_textView));

		Activity sex = click(p, R.id.personal_sex);
		sex.findViewById(R.id.radio_nv).performClick();
		sex.findViewById(R.id.edit_bt_ok).performClick();
		// No result is handed back for the sex change; it is checked below on a newly opened 个人中心.
		AppHost.waitFor(sex::isFinishing);

		Activity again = AppHost.moreButton(more, "个人中心"); // a later GetUserInfo returns both
		AppHost.waitFor(() -> text(again, R.id.personal_nick_textView).equals("昵称: 老王"));
		assertEquals("性别: 女", text(again, R.id.personal_sex));
	}

	@Test
	public void malformedEmailIsRefusedAndAWellFormedOneKept() {
		Activity p = personal();
		Activity edit = click(p, R.id.ll_personal_mail);
		type(edit, R.id.edit_et_Email, "lm@");
		edit.findViewById(R.id.edit_bt_ok).performClick();
		toast("邮箱格式不正确");
		// A malformed address keeps the form open, and the next line shows the server still holds
		// the old one.
		assertFalse(edit.isFinishing());
		assertEquals("wang@example.com", user().get("Email"));
		type(edit, R.id.edit_et_Email, "lm@example.com");
		edit.findViewById(R.id.edit_bt_ok).performClick();
		AppHost.waitFor(edit::isFinishing);
		shadowOf(p).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("lm@example.com", text(p, R.id.personal_mail));
		assertEquals("lm@example.com", user().get("Email"));
	}

	@Test
	public void passwordChangeChecksOldOneAndNewOneSignsIn() throws Exception {
		Activity p = personal();
		Activity c = click(p, R.id.ll_modify_password);
		type(c, R.id.changePassword_et_Old_Password, "000000");
		type(c, R.id.changePassword_et_Password, "654321");
		type(c, R.id.changePassword_et_double_Password, "654321");
		c.findViewById(R.id.changePassword_bt_ok).performClick();
		toast("原密码错误");
		assertFalse(c.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the form is usable again

		type(c, R.id.changePassword_et_Old_Password, "123456");
		c.findViewById(R.id.changePassword_bt_ok).performClick();
		AppHost.waitFor(c::isFinishing);
		// The server stores the MD5 of the password, so the check compares against Store.md5 and
		// not against the plain text.
		assertEquals(Store.md5("654321"), user().getString("Password"));

		signOut(p); // then a new start of the app, on the same data, signs in with the new password
		Store data = AppHost.server.store();
		tearDown();
		AppHost.server = StandInServer.start(30001, data);
		assertTrue(AppHost.signIn("13800000001", "654321") instanceof NewMainActivity);
	}

	/** 注销 and its confirmation; returns the login screen the app opens. */
	private static Activity signOut(Activity p) {
		// Tapping 注销 only asks for confirmation; the dialog's positive button is what signs out.
		p.findViewById(R.id.bt_ZhuXiao).performClick();
		((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		return opened(p);
	}

	/** The screen the app starts next, once it has. */
	private static Activity opened(Activity from) {
		// Wait first, because the next screen is started asynchronously, and taking it earlier
		// could miss it.
		waitForStart();
		return AppHost.next(from);
	}

	/** A staff member whose rights were revoked sees why on More, above the 个人中心 that still signs out. */
	@Test
	public void withoutRightsMoreStillOffersPersonalCentre() {
		Activity main = AppHost.signIn("13800000002", "111111");
		AppHost.waitFor(() -> ((ListView) main.findViewById(R.id.main_listview)).getCount() > 1);
		// Empty the staff member's Permission list straight in the Store after sign-in, so the
		// rights check when More opens finds none.
		AppHost.server.store().find("staff", "UserID", "5e0000000000000000000002").put("Permission", List.of());
		main.findViewById(R.id.iv_left_icon).performClick();
		Activity more = AppHost.next(main);
		AppHost.waitFor(() -> LoadingViewsTest.shown(more, R.id.layout_nodata));
		assertEquals("对不起!您还没有任何权限！", text(more, R.id.tv_loading_info));
		View message = more.findViewById(R.id.layout_nodata), grid = more.findViewById(R.id.more_gridView);
		// Lay the window out so the positions and heights below are measured values.
		MoneyTest.layout(more.getWindow().getDecorView(), 800);
		int[] top = new int[2], cells = new int[2];
		message.getLocationInWindow(top);
		grid.getLocationInWindow(cells);
		// The message must end at or above the grid's top, and the grid must keep over 100 of
		// height for the 个人中心 cell.
		assertTrue(top[1] + message.getHeight() <= cells[1] && grid.getHeight() > 100);
		Activity p = AppHost.moreButton(more, "个人中心");
		assertTrue(p instanceof PersonalInfoActivity);
		assertTrue(signOut(p) instanceof LoginActivity);
	}

	@Test
	public void signOutClearsSavedSignInAndShowsLogin() {
		Activity p = personal();
		// A new MainConfig on each check reads the saved login state, once after sign-in and once
		// after sign-out.
		assertTrue(new MainConfig(p).userInfo.getUserLoginState());
		Activity login = signOut(p);
		assertTrue(login instanceof LoginActivity);
		assertFalse(new MainConfig(p).userInfo.getUserLoginState());
	}

	@Test
	public void versionCheckSaysLatestOrDownloadsTheUpdate() throws Exception {
		// Mark external storage mounted, because the APK download below relies on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity p = personal();
		p.findViewById(R.id.ll_ver).performClick();
		toast("当前已经是最新版");

		// Raising LastVersion to 1.1 in the Store makes the second check find a newer version, so
		// the update screen opens this time.
		AppHost.server.store().data.get("version", Document.class).put("LastVersion", "1.1");
		p.findViewById(R.id.ll_ver).performClick();
		Activity v = opened(p); // UpdateManager starts it from the service when the reply comes
		assertTrue(v instanceof VersionUpdateActivity);
		assertEquals("1.1", text(v, R.id.tv_banben));
		// The size arrives after the screen opens. 2.00KB matches the 2048-byte file checked at
		// the end (2048 / 1024 = 2.00).
		AppHost.waitFor(() -> text(v, R.id.tv_daxiao).equals("2.00KB"));
		assertTrue(text(v, R.id.tv_neirong).contains("修复已知问题"));
		v.findViewById(R.id.bt_OK).performClick();
		// The finished download starts the install intent, so wait for it as for any started
		// screen.
		Intent install = waitForStart();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		File apk = new File(FPManage.GetAppPath() + "/DownloadPath/CarWash.apk");
		assertEquals("file://" + apk, install.getData().toString());
		assertEquals(2048, apk.length());
	}

	/** After a sign-in the download folder is still the one FPManage made, not the app path twice. */
	@Test
	public void downloadPathStaysPutAcrossSignIns() {
		personal();
		// A second Init must leave DownloadPath as GetAppPath() + "/DownloadPath", with no second
		// app-path prefix.
		AppHost.service.m_FPManage.Init("5e0000000000000000000001"); // as on each reconnect of a signed-in user
		assertEquals(FPManage.GetAppPath() + "/DownloadPath", AppHost.service.m_FPManage.DownloadPath);
	}

	private static Intent waitForStart() {
		// Peeks rather than takes, leaving the intent queued for the next peek or for
		// AppHost.next.
		AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	@Test
	public void feedbackRefusesShortTextAndSendsLongOne() {
		Activity f = click(personal(), R.id.ll_Feedback);
		type(f, R.id.Feedback_et_Content, "太短了");
		f.findViewById(R.id.Feedback_bt_OK).performClick();
		// Three characters are under the 10-character minimum the toast names, so nothing is sent.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("不能小于10个"));
		// Fifteen characters, over the minimum, so this text is sent and stored as the first
		// feedback document.
		type(f, R.id.Feedback_et_Content, "排队页面希望能显示预计等待时间");
		f.findViewById(R.id.Feedback_bt_OK).performClick();
		AppHost.waitFor(f::isFinishing);
		toast("反馈成功");
		List<Document> kept = AppHost.server.store().list("feedback");
		assertEquals("排队页面希望能显示预计等待时间", kept.get(0).getString("Content"));
	}

	@Test
	public void forumListsPostsOpensRepliesAndAddsBoth() {
		Activity p = personal();
		Activity c = click(p, R.id.ll_Chats);
		ListView posts = (ListView) c.findViewById(R.id.xListview);
		AppHost.waitFor(() -> posts.getAdapter().getCount() == 4); // header, 2 posts, footer
		assertEquals(2, ((ListView) c.findViewById(R.id.lv_plate)).getAdapter().getCount());
		// Position 1 is the first post after the header row.
		View first = posts.getAdapter().getView(1, null, posts);
		assertEquals("会员卡怎么定价", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

		posts.performItemClick(null, 2, 2); // 冬天洗车要注意什么？
		Activity card = AppHost.next(c);
		assertEquals("冬天洗车要注意什么？", text(card, R.id.txt_title));
		ListView replies = (ListView) card.findViewById(R.id.lv_replies);
		AppHost.waitFor(() -> replies.getAdapter().getCount() == 1);
		type(card, R.id.et_replies, "谢谢分享");
		card.findViewById(R.id.bt_replies).performClick();
		toast("回复成功");
		// The list now holds the reply just sent, one more than the single reply that was loaded.
		assertEquals(2, replies.getAdapter().getCount());

		Activity post = click(c, R.id.tv_fatie);
		type(post, R.id.et_theme, "新店开业");
		type(post, R.id.et_content, "欢迎同行交流");
		post.findViewById(R.id.bt_post).performClick();
		AppHost.waitFor(post::isFinishing);

		Activity c2 = click(p, R.id.ll_Chats); // a later GetForumPosts returns the post and the reply
		ListView posts2 = (ListView) c2.findViewById(R.id.xListview);
		// One more than before: header, the new post, the two older posts, footer.
		AppHost.waitFor(() -> posts2.getAdapter().getCount() == 5);
		View top = posts2.getAdapter().getView(1, null, posts2);
		assertEquals("新店开业", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
		// Position 3 is now the post replied to above, pushed down one by the new post. Its count
		// shows 2 replies.
		View replied = posts2.getAdapter().getView(3, null, posts2);
		assertEquals("2", ((TextView) replied.findViewById(R.id.txt_count)).getText().toString());
	}

	@Test
	public void aboutOpensWithLiveRows() {
		Activity a = click(personal(), R.id.ll_about);
		assertTrue(a instanceof AboutActivity);
		// Only checks that each of the three rows has a click listener; the rows are not clicked.
		for (int id : new int[] { R.id.ll_about_qiyeguanwang, R.id.ll_about_appguanwang, R.id.ll_about_fuwudianhua })
			assertTrue(a.findViewById(id).hasOnClickListeners());
	}
}
