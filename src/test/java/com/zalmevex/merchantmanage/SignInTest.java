package com.zalmevex.merchantmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ConfigManage.Config;
import CustomEnum.LoginStateEnum;
import UserConfig.ServerInfo;
import UserConfig.UserInfo;
import Utils.PreferenceUtils;
import backend.Store;

/** Signing in, staying signed in, registering and resetting a password, through the stand-in. */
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
		assertEquals("5e0000000000000000000001", new UserInfo(main).getUserID()); // the token is kept for later starts
	}

	@Test
	public void wrongPasswordOrUnknownPhoneIsRefused() {
		AppHost.startServer();
		Activity login = AppHost.settled(AppHost.start());
		assertEquals("密码错误", refusal(login, "13800000001", "654321"));
		assertEquals("该手机号未注册", refusal(login, "13899999999", "123456"));
		assertFalse(started());
		assertFalse(new UserInfo(login).getUserLoginState());
	}

	/** The server settings screen (LoginActivity offers it only when Config.Debug is set) keeps what is typed. */
	@Test
	public void serverSettingsAreSaved() {
		AppHost.startServer();
		Activity login = AppHost.settled(AppHost.start());
		Activity set = Robolectric.buildActivity(SetServerInfoActivity.class).setup().get();
		assertEquals(Config.HOST(), ((TextView) set.findViewById(R.id.txt_host)).getText().toString());
		assertEquals("30001", ((TextView) set.findViewById(R.id.txt_port)).getText().toString());
		text(set, R.id.txt_host, "localhost");
		text(set, R.id.txt_port, "30002");
		set.findViewById(R.id.bt_OK).performClick();
		assertTrue(set.isFinishing());
		assertEquals("localhost", PreferenceUtils.getPref(set, "ServiceIP", ""));
		assertEquals(30002, PreferenceUtils.getPref(set, "ServicePort", -1));
		assertEquals(Config.HOST(), new ServerInfo(set).ServiceIP()); // read back only while Config.Debug is set

		// 确定 dropped the line (the address changed); once the app reconnects, its replies are read again.
		assertTrue(AppHost.logIn(AppHost.settled(login), "13800000001", "123456") instanceof NewMainActivity);
	}

	/** Signs in on the login screen where the stand-in refuses; the toast shown. */
	private static String refusal(Activity login, String phone, String password) {
		ShadowToast.reset();
		text(login, R.id.txt_account, phone);
		text(login, R.id.txt_password, password);
		login.findViewById(R.id.bt_login).performClick();
		AppHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void savedTokenSignsInAgain() {
		new UserInfo(RuntimeEnvironment.getApplication()).SetUserLoginInfo("7a1c0e5b2f9d4e6a8b3c1d0e9f8a7b61",
				"5e0000000000000000000001");
		AppHost.startServer();
		assertTrue(AppHost.start() instanceof NewMainActivity);
		AppHost.waitFor(() -> AppHost.service.m_Transfer.LoginState == LoginStateEnum.LoginConnected);
	}

	@Test
	public void refusedTokenLeadsToLogin() {
		new UserInfo(RuntimeEnvironment.getApplication()).SetUserLoginInfo("stale", "5e0000000000000000000001");
		AppHost.startServer();
		// NewMain, or Login if the refusal came before the splash ended (the splash may still open NewMain
		// after that Login, when it read the login state before the socket thread changed it)
		Activity screen = AppHost.start();
		AppHost.waitFor(() -> notification("自动登陆失败") && (started() || !(screen instanceof NewMainActivity)));
		boolean login = screen instanceof LoginActivity;
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			login |= i.getComponent().getClassName().equals(LoginActivity.class.getName());
		assertTrue(login);
		assertFalse(new UserInfo(screen).getUserLoginState());
	}

	@Test
	public void signedInElsewhereLogsOut() {
		Activity main = AppHost.signIn("13800000001", "123456");
		AppHost.server.signOutElsewhere("5e0000000000000000000001", null);
		AppHost.waitFor(() -> notification("账号登陆异常") && started());
		assertTrue(AppHost.next(main) instanceof LoginActivity);
		assertEquals(LoginStateEnum.NotLogin, AppHost.service.m_Transfer.LoginState);
	}

	@Test
	public void registerWithPrintedCodeThenSignIn() {
		AppHost.startServer();
		Activity login = AppHost.start();
		login.findViewById(R.id.bt_reg).performClick();
		Activity reg = AppHost.next(login);
		assertTrue(reg instanceof RegisterActivity);
		reg.findViewById(R.id.register_tv_xieyi).performClick();
		Activity terms = AppHost.next(reg);
		assertTrue(((TextView) terms.findViewById(R.id.tv_message)).getText().toString().contains("使用条款"));

		Activity main = fillForm(login, reg, "13900000009", "abc123", true);
		assertTrue(main instanceof NewMainActivity);
		assertEquals(Store.md5("abc123"), AppHost.server.store().userByPhone("13900000009").getString("Password"));
	}

	@Test
	public void registerChecksPhoneAndAgreement() {
		AppHost.startServer();
		Activity login = AppHost.start();
		login.findViewById(R.id.bt_reg).performClick();
		Activity reg = AppHost.next(login);
		text(reg, R.id.register_et_phone_number, "23800000000");
		reg.findViewById(R.id.register_bt_security_code).performClick();
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(AppHost.server.store().identifyCodes.isEmpty());

		text(reg, R.id.register_et_phone_number, "13900000009");
		text(reg, R.id.register_et_security_code, "123456");
		text(reg, R.id.register_et_password, "abc123");
		text(reg, R.id.register_et_double_password, "abc123");
		assertFalse(reg.findViewById(R.id.register_btn_ok).isEnabled());
		reg.findViewById(R.id.register_ck_xieyi).performClick();
		assertTrue(reg.findViewById(R.id.register_btn_ok).isEnabled());
		// With the backend gone the send fails at once, and OK can be tapped again
		AppHost.server.stop();
		AppHost.waitFor(() -> !AppHost.connected());
		reg.findViewById(R.id.register_btn_ok).performClick();
		assertTrue(reg.findViewById(R.id.register_btn_ok).isEnabled());
	}

	@Test
	public void forgottenPasswordIsReset() {
		Activity login = AppHost.start();
		login.findViewById(R.id.tv_findpassword).performClick();
		Activity find = AppHost.next(login);
		assertTrue(find instanceof FindPasswordActivity);
		// With no backend the send fails at once, and OK can be tapped again
		text(find, R.id.register_et_phone_number, "13800000003");
		text(find, R.id.register_et_security_code, "123456");
		text(find, R.id.register_et_password, "newpw1");
		text(find, R.id.register_et_double_password, "newpw1");
		find.findViewById(R.id.register_btn_ok).performClick();
		assertTrue(find.findViewById(R.id.register_btn_ok).isEnabled());
		AppHost.startServer();
		// Login signs in with the new password it is handed back
		assertTrue(fillForm(login, find, "13800000003", "newpw1", false) instanceof NewMainActivity);
		assertEquals(Store.md5("newpw1"), AppHost.server.store().userByPhone("13800000003").getString("Password"));
	}

	/** Asks for a code, types the one the stand-in printed, submits, and hands the result back to Login. */
	private static Activity fillForm(Activity login, Activity form, String phone, String password, boolean tick) {
		AppHost.settled(form);
		text(form, R.id.register_et_phone_number, phone);
		form.findViewById(R.id.register_bt_security_code).performClick();
		AppHost.waitFor(() -> AppHost.server.store().identifyCodes.containsKey(phone)
				&& "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
		text(form, R.id.register_et_security_code, AppHost.server.store().identifyCodes.get(phone));
		text(form, R.id.register_et_password, password);
		text(form, R.id.register_et_double_password, password);
		if (tick) {
			form.findViewById(R.id.register_ck_xieyi).performClick();
		}
		form.findViewById(R.id.register_btn_ok).performClick();
		AppHost.waitFor(form::isFinishing);
		shadowOf(login).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
		AppHost.waitFor(SignInTest::started);
		return AppHost.next(login);
	}

	/** Waits for the socket as AppHost.signIn does (its two connection threads race at start). */
	private static boolean started() {
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
	}

	private static void text(Activity a, int id, String s) {
		((TextView) a.findViewById(id)).setText(s);
	}

	private static boolean notification(String title) {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			if (title.equals(String.valueOf(n.tickerText))) {
				return true;
			}
		}
		return false;
	}
}
