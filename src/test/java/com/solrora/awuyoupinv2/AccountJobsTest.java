/*
 * Drives the account screens under Robolectric against a server started before each test. Screens
 * are built by open and filled by type. Each action is judged by the toast it raises (toastOf) and
 * the activity it starts next (next). Both of those wait through TestServer.waitFor, because
 * replies arrive after the click returns. Tests also assert on process-wide state in
 * BaseApplication.isLogin and MyConstants, and on the token saved through OprationSp.
 */
package com.solrora.awuyoupinv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.view.View;

import com.solrora.awuyoupinv2.picture.ImagesActivity;
import com.solrora.awuyoupinv2.utils.JsonUtils;
import com.solrora.awuyoupinv2.utils.MyConstants;
import com.solrora.awuyoupinv2.utils.OprationSp;
import com.solrora.awuyoupinv2.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopServer;

/** The login, sign-up, password, settings, update and profile screens against the stub shop server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
	/**
	 * Kept to read the last verification code issued for a phone and the port used in expected
	 * download and upload URLs.
	 */
	private ShopServer server;

	@Before
	public void startServer() throws Exception {
		server = TestServer.start();
		// Copies awuyoupin.host into awuyoupin.oauth.host after the server has started, so both
		// properties name the same host.
		System.setProperty("awuyoupin.oauth.host", System.getProperty("awuyoupin.host"));
	}

	/**
	 * setup() runs the activity through create, start, resume and visible before the instance is
	 * returned.
	 */
	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Uses a plain explicit intent, for screens that need no extras.
	 */
	private static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Clicks and gives the toast it leads to, at once or when the server's reply has been handled. */
	private static String toastOf(Activity activity, int id) {
		// The count is taken before the click so the wait ends only on a new toast, not on one
		// left from an earlier step.
		int shown = ShadowToast.shownToastCount();
		activity.findViewById(id).performClick();
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > shown);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The screen the activity opened next, checked by class. */
	private static Intent next(Activity activity, Class<?> cls) {
		// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can take it
		// next. The class check fails the test if another screen was opened first.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Returns the login screen with both fields typed but not submitted, so callers can tick
	 * options or check refusals first.
	 */
	private static LoginActivity typeLogin(String phone, String password) {
		LoginActivity login = open(LoginActivity.class);
		type(login, R.id.et_phnoe, phone);
		type(login, R.id.et_password, password);
		return login;
	}

	/**
	 * A complete login: the success toast, then the main screen as the next start.
	 */
	private static void logIn(String phone, String password) {
		LoginActivity login = typeLogin(phone, password);
		assertEquals("登录成功", toastOf(login, R.id.bt_login_ensure));
		next(login, MainActivity.class);
	}

	/**
	 * Every broadcast the application has sent so far. Tests take the size before an action to
	 * look only at later ones.
	 */
	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	/**
	 * Types the phone and requests a code, then checks that the countdown is visible. It returns
	 * the code the server issued for that phone so the caller can type it back in.
	 */
	private String sendCode(Activity activity, String phone) {
		type(activity, R.id.et_register_number, phone);
		assertEquals("验证码已发送", toastOf(activity, R.id.tv_send_code));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_count_down).getVisibility());
		return server.lastCode(phone);
	}

	@Test
	public void loggingInWithPhoneAndPasswordOpensTheShopAndRemembersThePassword() {
		LoginActivity login = typeLogin("13800138000", "123456");
		// Ticking remember-password here is what makes the reopened screen below refill the
		// password and keep the box checked.
		login.findViewById(R.id.cb_remember_pass).performClick();

		assertEquals("登录成功", toastOf(login, R.id.bt_login_ensure));
		next(login, MainActivity.class);
		assertTrue(login.isFinishing());
		assertTrue(BaseApplication.isLogin);
		// The token in memory and the one saved in preferences must be equal and non-empty.
		assertEquals(MyConstants.accessToken, OprationSp.getData(login, "accessToken", ""));
		assertFalse(MyConstants.accessToken.isEmpty());

		// A fresh login screen reads back what the successful login saved.
		LoginActivity again = open(LoginActivity.class);
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.et_phnoe)).getText().toString());
		assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
		assertTrue(((CheckBox) again.findViewById(R.id.cb_remember_pass)).isChecked());
	}

	@Test
	public void loginChecksItsInputAndShowsTheServersRefusal() {
		// Each row is phone, password and expected toast. The rows cover an empty phone, a
		// 10-digit phone, an empty password, a 5-character password, and finally a well-formed
		// password the server refuses.
		String[][] cases = { { "", "123456", "请输入手机号" }, { "1380013800", "123456", "请输入正确的号码" },
				{ "13800138000", "", "请输入密码" }, { "13800138000", "12345", "密码格式为6-20位数字、字符、下划线" },
				{ "13800138000", "654321", "用户名或密码错误" } };
		for (String[] c : cases) {
			LoginActivity login = typeLogin(c[0], c[1]);
			assertEquals(c[2], toastOf(login, R.id.bt_login_ensure));
			// No case may open another screen.
			assertNull(shadowOf(login).getNextStartedActivity());
		}
		assertFalse(BaseApplication.isLogin);
		// without "remember" only the phone comes back
		LoginActivity again = open(LoginActivity.class);
		// The phone from the last attempt comes back even though no attempt succeeded.
		assertEquals("13800138000", ((EditText) again.findViewById(R.id.et_phnoe)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.cb_remember_pass)).isChecked());
	}

	@Test
	public void qqWeiboAndWeChatLoginsAskToBindAPhoneTheFirstTime() {
		// QQ and Weibo go straight from the click to bind-phone. WeChat goes through
		// WXEntryActivity, which is built here from the intent that login started, and the entry
		// screen then opens bind-phone.
		LoginActivity login = open(LoginActivity.class);
		assertEquals("请先绑定手机号", toastOf(login, R.id.iv_qq_login));
		next(login, BindPhoneActivity.class);
		// The openId kept for the bind step starts with the provider's prefix: qq- here, wb- and
		// wx- below.
		assertEquals("qq-YOUR_QQ_APP_ID", MyConstants.openId);

		login = open(LoginActivity.class);
		assertEquals("请先绑定手机号", toastOf(login, R.id.iv_weibo_login));
		next(login, BindPhoneActivity.class);
		assertEquals("wb-YOUR_WEIBO_APP_KEY", MyConstants.openId);

		login = open(LoginActivity.class);
		login.findViewById(R.id.iv_weichat_login).performClick();
		WXEntryActivity entry = open(WXEntryActivity.class, next(login, WXEntryActivity.class));
		next(entry, BindPhoneActivity.class);
		// Read after next, because for WeChat the toast comes from the entry screen rather than
		// from a click on login.
		assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
		assertEquals("wx-wxcode-1212121", MyConstants.openId);
		assertFalse(BaseApplication.isLogin);

		// started by anything but WeChat's reply, the entry screen closes and asks nothing
		WXEntryActivity stray = open(WXEntryActivity.class);
		assertTrue(stray.isFinishing());
		assertNull(shadowOf(stray).getNextStartedActivity());
	}

	@Test
	public void bindingAPhoneLogsTheWeChatUserInAndTheNextWeChatLoginGoesStraightIn() {
		// Starts from the member centre so that, after binding, its points row can be seen to
		// refresh while that screen stays open.
		MainActivity home = MemberCentreTest.mine();
		ListView centre = home.findViewById(R.id.my_center_list);
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.iv_weichat_login).performClick();
		WXEntryActivity entry = open(WXEntryActivity.class, next(login, WXEntryActivity.class));
		BindPhoneActivity bind = open(BindPhoneActivity.class, next(entry, BindPhoneActivity.class));

		// The code the server issued is typed back in before confirming.
		type(bind, R.id.et_auth_code, sendCode(bind, "13700137000"));
		assertEquals("绑定成功", toastOf(bind, R.id.bt_ensure));
		assertTrue(bind.isFinishing());
		assertTrue(BaseApplication.isLogin);
		assertEquals("微信用户", MyConstants.nickname);
		assertFalse(home.isFinishing());
		// Row 1 of the centre showing zero points marks the refresh that follows the new login.
		TestServer.waitFor(() -> "积分：0".equals(MemberCentreTest.text(MemberCentreTest.row(centre, 1), R.id.tv_item_desri)));

		// isLogin is cleared directly instead of through logout. The broadcast count is then taken
		// so that only broadcasts from the second WeChat login are searched.
		BaseApplication.isLogin = false;
		int sent = broadcasts().size();
		login = open(LoginActivity.class);
		login.findViewById(R.id.iv_weichat_login).performClick();
		WXEntryActivity again = open(WXEntryActivity.class, next(login, WXEntryActivity.class));
		// No bind screen is expected this time; the entry screen finishing marks the end of the
		// login.
		TestServer.waitFor(again::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertTrue(BaseApplication.isLogin);
		// Searches only the broadcasts sent after the count taken above for the login-success
		// action.
		assertTrue(broadcasts().subList(sent, broadcasts().size()).stream().anyMatch(i -> "login_sucess_active".equals(i.getAction())));
		assertFalse(home.isFinishing());
	}

	@Test
	public void bindPhoneChecksItsInputAndTheCode() {
		// Sets openId as the QQ login above leaves it, so the bind screen opens without going
		// through login.
		MyConstants.openId = "qq-YOUR_QQ_APP_ID";
		BindPhoneActivity bind = open(BindPhoneActivity.class);
		assertEquals("请输入手机号", toastOf(bind, R.id.tv_send_code));
		type(bind, R.id.et_register_number, "12345");
		assertEquals("请输入正确的号码", toastOf(bind, R.id.tv_send_code));
		sendCode(bind, "13700137000");
		assertEquals("请输入验证码", toastOf(bind, R.id.bt_ensure));
		// Picks a code that cannot match the one sent: 111111 when the server sent 000000,
		// otherwise 000000.
		type(bind, R.id.et_auth_code, "000000".equals(server.lastCode("13700137000")) ? "111111" : "000000");
		assertEquals("验证码错误", toastOf(bind, R.id.bt_ensure));
		assertFalse(bind.isFinishing());
		assertFalse(BaseApplication.isLogin);
	}

	@Test
	public void signingUpWithACodeLogsTheNewMemberIn() {
		LoginActivity login = open(LoginActivity.class);
		// tv_right on the login screen leads to sign-up.
		login.findViewById(R.id.tv_right).performClick();
		RegisterActivity register = open(RegisterActivity.class, next(login, RegisterActivity.class));

		type(register, R.id.et_auth_code, sendCode(register, "13700137000"));
		type(register, R.id.et_register_password, "new_pass1");
		type(register, R.id.et_register_ensure_password, "new_pass1");
		assertEquals("注册成功", toastOf(register, R.id.bt_forget_pass_ensure));
		next(register, MainActivity.class);
		assertTrue(register.isFinishing());
		// Sign-up and the login screen beneath it both finish on success.
		assertTrue(login.isFinishing());
		assertTrue(BaseApplication.isLogin);
		// The nickname ends with 7000, the last four digits of 13700137000.
		assertEquals("优品会员7000", MyConstants.nickname);
	}

	@Test
	public void signUpChecksItsInputAndTheServersAnswers() {
		RegisterActivity register = open(RegisterActivity.class);
		assertEquals("请输入手机号", toastOf(register, R.id.bt_forget_pass_ensure));
		type(register, R.id.et_register_number, "13800138000");
		// An already-registered phone is refused when the code is requested, and the send button
		// stays visible.
		assertEquals("该手机号已注册", toastOf(register, R.id.tv_send_code));
		assertEquals(View.VISIBLE, register.findViewById(R.id.tv_send_code).getVisibility());
		// Each later step corrects one field so the next check is reached. The checks run through
		// phone format, code presence, password format and password match, and end with the
		// server's check of the code.
		type(register, R.id.et_register_number, "1370013700");
		assertEquals("请输入正确的号码", toastOf(register, R.id.bt_forget_pass_ensure));
		type(register, R.id.et_register_number, "13700137000");
		assertEquals("请输入验证码", toastOf(register, R.id.bt_forget_pass_ensure));
		type(register, R.id.et_auth_code, "123456");
		type(register, R.id.et_register_password, "new");
		assertEquals("密码格式为6-20位数字、字符、下划线", toastOf(register, R.id.bt_forget_pass_ensure));
		type(register, R.id.et_register_password, "new_pass1");
		type(register, R.id.et_register_ensure_password, "new_pass2");
		assertEquals("两次输入的密码不一致", toastOf(register, R.id.bt_forget_pass_ensure));
		type(register, R.id.et_register_ensure_password, "new_pass1");
		// With every other field valid, only the code is left to be refused.
		assertEquals("验证码错误", toastOf(register, R.id.bt_forget_pass_ensure));
		assertFalse(BaseApplication.isLogin);
	}

	@Test
	public void resettingAForgottenPasswordLetsTheMemberLogInWithTheNewOne() {
		LoginActivity login = open(LoginActivity.class);
		login.findViewById(R.id.tv_forget_password).performClick();
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));

		type(forget, R.id.et_auth_code, sendCode(forget, "13800138000"));
		type(forget, R.id.et_register_password, "reset_1");
		type(forget, R.id.et_register_ensure_password, "reset_1");
		assertEquals("密码重置成功", toastOf(forget, R.id.bt_forget_pass_ensure));
		assertTrue(forget.isFinishing());
		// Logging in with the new password shows the reset was stored.
		logIn("13800138000", "reset_1");
	}

	@Test
	public void forgotPasswordChecksItsInputAndTheServersAnswers() {
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
		type(forget, R.id.et_register_number, "13700137000");
		// An unregistered phone is refused at code request; the rows below then use a registered
		// one.
		assertEquals("该手机号未注册", toastOf(forget, R.id.tv_send_code));
		// Each row is code, password, confirmation and expected toast; the last row is valid
		// except for the code itself.
		String[][] cases = { { "123456", "reset", "reset", "密码格式为6-20位数字、字符、下划线" },
				{ "123456", "reset_1", "reset_2", "两次输入的密码不一致" }, { "", "reset_1", "reset_1", "请输入验证码" },
				{ "123456", "reset_1", "reset_1", "验证码错误" } };
		type(forget, R.id.et_register_number, "13800138000");
		// All three fields are retyped every round, so no row's values carry into the next.
		for (String[] c : cases) {
			type(forget, R.id.et_auth_code, c[0]);
			type(forget, R.id.et_register_password, c[1]);
			type(forget, R.id.et_register_ensure_password, c[2]);
			assertEquals(c[3], toastOf(forget, R.id.bt_forget_pass_ensure));
		}
		assertFalse(forget.isFinishing());
	}

	@Test
	public void changingThePasswordFromSettingsTakesEffectAtTheNextLogin() {
		logIn("13800138000", "123456");
		SettingActivity settings = open(SettingActivity.class);
		ListView rows = (ListView) settings.findViewById(R.id.lv_settings);
		// Row 2 is the change-password entry. performItemClick needs a row view, so one is taken
		// fresh from the adapter.
		rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
		AlterPasswdActivity alter = open(AlterPasswdActivity.class, next(settings, AlterPasswdActivity.class));

		type(alter, R.id.et_old_passwd, "123456");
		type(alter, R.id.et_new_passwd, "changed_1");
		type(alter, R.id.et_sure_passwd, "changed_1");
		assertEquals("密码修改成功", toastOf(alter, R.id.bt_alter_sure));
		assertTrue(alter.isFinishing());
		// A successful login with changed_1 shows the new password was stored.
		logIn("13800138000", "changed_1");
	}

	@Test
	public void changePasswordChecksItsInputAndTheOldPassword() {
		logIn("13800138000", "123456");
		AlterPasswdActivity alter = open(AlterPasswdActivity.class);
		assertEquals("请输入原密码", toastOf(alter, R.id.bt_alter_sure));
		// A wrong old password together with a too-short new one: the format error is reported
		// first.
		type(alter, R.id.et_old_passwd, "654321");
		type(alter, R.id.et_new_passwd, "new");
		assertEquals("密码格式为6-20位数字、字符、下划线", toastOf(alter, R.id.bt_alter_sure));
		type(alter, R.id.et_new_passwd, "changed_1");
		type(alter, R.id.et_sure_passwd, "changed_2");
		assertEquals("两次输入的密码不一致", toastOf(alter, R.id.bt_alter_sure));
		type(alter, R.id.et_sure_passwd, "changed_1");
		// Only once the new passwords are valid and equal is the wrong old password reported.
		assertEquals("原密码错误", toastOf(alter, R.id.bt_alter_sure));
		assertFalse(alter.isFinishing());
	}

	@Test
	public void settingsOpenTheirPagesAndLogoutSendsTheUserToLogin() throws Exception {
		TestServer.login("13800138000", "123456");
		SettingActivity settings = open(SettingActivity.class);
		ListView rows = (ListView) settings.findViewById(R.id.lv_settings);
		// The expected screen for row indexes 0 to 3. Only row 0's intent is also checked, for its
		// URL extra.
		Class<?>[] pages = { WebViewActivity.class, MyAdviseActivity.class, AlterPasswdActivity.class, DetectUpdatesActivity.class };
		for (int i = 0; i < pages.length; i++) {
			rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
			Intent page = next(settings, pages[i]);
			if (i == 0) {
				assertEquals(Ui.host() + "/aoup-resource-memory/notice/content/5.html", page.getStringExtra("URL"));
			}
		}

		// Logout must open login, clear isLogin and the saved token, and hide the exit button.
		settings.findViewById(R.id.bt_exit_btn).performClick();
		next(settings, LoginActivity.class);
		assertFalse(BaseApplication.isLogin);
		// The default x makes the assertion tell a stored empty token apart from a missing key.
		assertEquals("", OprationSp.getData(settings, "accessToken", "x"));
		assertEquals(View.GONE, settings.findViewById(R.id.bt_exit_btn).getVisibility());
		// logged out: no password row, and feedback asks for login
		assertEquals(View.GONE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.rl_all_item).getVisibility());
		// While logged out, the feedback row leads to login.
		rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
		next(settings, LoginActivity.class);
	}

	@Test
	public void checkingForAnUpdateOffersTheNewVersionsDownload() {
		DetectUpdatesActivity updates = open(DetectUpdatesActivity.class);
		// No click is needed: the toast answers the check the screen makes when it opens.
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("发现新版本2.1.0", ShadowToast.getTextOfLatestToast());
		assertEquals("2.0", ((TextView) updates.findViewById(R.id.tv_banbenhao)).getText().toString());
		updates.findViewById(R.id.bt_pay).performClick();
		// The download button starts a VIEW intent on the APK link at this server's port.
		Intent download = shadowOf(updates).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:" + server.getPort() + "/download/awuyoupin-2.1.0.apk", download.getDataString());
	}

	@Test
	public void offlineTheDownloadOpensNothing() {
		// Offline while the screen opens; Ui.idle lets that failed request settle before going
		// back online, and even then the click opens nothing.
		Ui.offline(true);
		DetectUpdatesActivity updates = open(DetectUpdatesActivity.class);
		Ui.idle();
		Ui.offline(false);
		updates.findViewById(R.id.bt_pay).performClick();
		assertNull(shadowOf(updates).getNextStartedActivity());
	}

	@Test
	public void anUpToDateAppHidesTheDownload() {
		Application app = RuntimeEnvironment.getApplication();
		// Sets the installed versionCode to 2 before the screen opens. With that version the check
		// reports up to date and hides the description and the download button.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		DetectUpdatesActivity updates = open(DetectUpdatesActivity.class);
		TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, updates.findViewById(R.id.tv_desc).getVisibility());
		assertEquals(View.GONE, updates.findViewById(R.id.bt_pay).getVisibility());
	}

	@Test
	public void theProfileShowsTheMemberAndKeepsItsEdits() throws Exception {
		TestServer.login("13800138000", "123456");
		AccountInfoActivity profile = open(AccountInfoActivity.class);
		EditText nickname = (EditText) profile.findViewById(R.id.et_nickname);
		// Waits for the loaded profile to fill the nickname before reading any field.
		TestServer.waitFor(() -> nickname.length() > 0);
		assertEquals("小优妈妈", nickname.getText().toString());
		assertTrue(((RadioButton) profile.findViewById(R.id.rb_female)).isChecked());
		assertEquals("1990-05-20", ((TextView) profile.findViewById(R.id.tv_birth)).getText().toString());

		// First checks the empty-nickname refusal. The same screen then gets a new avatar, name
		// and gender before saving.
		nickname.setText("");
		assertEquals("请输入昵称", toastOf(profile, R.id.tv_right));
		pickHead(profile);
		nickname.setText("优品达人");
		((RadioButton) profile.findViewById(R.id.rb_male)).setChecked(true);
		assertEquals("修改成功", toastOf(profile, R.id.tv_right));
		assertTrue(profile.isFinishing());
		// The last broadcast sent must be the mine-page update.
		assertEquals("update_mine_index", broadcasts().get(broadcasts().size() - 1).getAction());

		AccountInfoActivity again = open(AccountInfoActivity.class);
		EditText saved = (EditText) again.findViewById(R.id.et_nickname);
		TestServer.waitFor(() -> saved.length() > 0);
		assertEquals("优品达人", saved.getText().toString());
		assertTrue(((RadioButton) again.findViewById(R.id.rb_male)).isChecked());
		// Logging in again refreshes MyConstants.headPortrait, which must then point at the
		// uploaded file on this server.
		TestServer.login("13800138000", "123456");
		assertEquals("http://127.0.0.1:" + server.getPort() + "/upload/1.jpg", MyConstants.headPortrait);
	}

	/** Picks a picture from the album for the avatar, as ImagesActivity answers, and waits for its upload. */
	private static void pickHead(AccountInfoActivity profile) throws Exception {
		// Opens the avatar popup, then its choose-photo row; the album screen must be started for
		// a result.
		profile.findViewById(R.id.ll_user_head).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.ll_select_photo).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(ImagesActivity.class.getName(), pick.getComponent().getClassName());
		// Writes a real 20x20 PNG into the cache so the upload reads an actual file.
		File picture = new File(profile.getCacheDir(), "album.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The path goes back as a one-element string list under the files key.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("files", new ArrayList<String>(Arrays.asList(picture.getPath()))));
		// The latest dialog is taken right after the result and watched until it closes.
		Dialog uploading = ShadowDialog.getLatestDialog();
		TestServer.waitFor(() -> !uploading.isShowing());
	}

	@Test
	public void aSavedSessionTheServerNoLongerKnowsSendsTheUserToLogin() {
		// Saves a token the server does not know, then reruns the application's onCreate, which
		// starts it as logged in from preferences.
		OprationSp.saveData(RuntimeEnvironment.getApplication(), "accessToken", "forgotten");
		RuntimeEnvironment.getApplication().onCreate();
		assertTrue(BaseApplication.isLogin);

		AccountInfoActivity profile = open(AccountInfoActivity.class);
		// The profile's request is refused, which must send the user to login and clear the flag,
		// the token and the form.
		next(profile, LoginActivity.class);
		assertFalse(BaseApplication.isLogin);
		assertEquals("", OprationSp.getData(profile, "accessToken", "x"));
		assertEquals("", ((EditText) profile.findViewById(R.id.et_nickname)).getText().toString());
	}

	@Test
	public void theWeiboUserJsonKeepsTheKeysLoginReads() throws Exception {
		// Parses a Weibo-style user object through JsonUtils and checks that idstr and avatar_hd
		// survive.
		JSONObject user = JsonUtils.toObject("{\"idstr\":\"wb-1\",\"name\":\"微博用户\",\"avatar_hd\":\"h.png\"}", JSONObject.class);
		assertEquals("wb-1", user.getString("idstr"));
		assertEquals("h.png", user.getString("avatar_hd"));
	}
}
