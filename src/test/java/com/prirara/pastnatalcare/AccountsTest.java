/*
 * Robolectric tests that drive the account screens the way a user would, with AppTest's helpers
 * type, click, next and await, against a shared StubServer. Each test checks the screens and
 * toasts, then the server's tables (users, jishi, smsCodes, sessions) and the saved preferences.
 * Tests that change passwords work on accounts from newAccount, which copies a seeded row under a
 * new phone, so the seeded CUSTOMER and JISHI accounts keep their passwords for other tests. Reads
 * and writes of server tables synchronize on the server object, because the app's requests run on
 * other threads.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;

import com.prirara.pastnatalcare.activity.LoginActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyPasswordActivity;
import com.prirara.pastnatalcare.activity.MyPasswordChangeAccount;
import com.prirara.pastnatalcare.activity.MyPasswordChangePay;
import com.prirara.pastnatalcare.activity.MyPasswordChangePay2;
import com.prirara.pastnatalcare.activity.MyPasswordFind;
import com.prirara.pastnatalcare.activity.MyPasswordOK;
import com.prirara.pastnatalcare.activity.RegistActivity;
import com.prirara.pastnatalcare.activity.RegistInfoActivity;
import com.prirara.pastnatalcare.widget.Utils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 5: register, log in, passwords, log out. */
public class AccountsTest extends AppTest {

    // ---- jobs ----

    @Test
    public void aCustomerRegistersWithTheSmsCodeAndLogsIn() {
        RegistActivity reg = registScreen(false);
        String tel = phone();
        type(reg, R.id.regist_name, "新妈妈");
        type(reg, R.id.regist_phone, tel);
        type(reg, R.id.regist_psd, "pw" + tel);
        ((CheckBox) reg.findViewById(R.id.regist_checkbox)).setChecked(true);
        // tap, not click: registration buttons ignore a second click until the main looper has
        // run.
        tap(reg, R.id.regist_getcode);
        // The server stores the code asynchronously; sendType 1 marks a registration code.
        await(() -> code(tel, 1) != null);
        // Picks a code that cannot match: if the real code is "000000" it types "000001",
        // otherwise "000000".
        type(reg, R.id.regist_code, code(tel, 1).equals("000000") ? "000001" : "000000");
        tap(reg, R.id.regist_commit);
        awaitToast("验证码错误");
        // A refused code must not leave a half-made user row behind.
        assertNull(server.find("users", "userTel", tel));

        type(reg, R.id.regist_code, code(tel, 1));
        tap(reg, R.id.regist_commit);
        awaitToast("注册成功");
        Map<String, Object> user = server.find("users", "userTel", tel);
        assertEquals("新妈妈", user.get("userCode"));
        // The form has no city field, yet the new user row is expected to carry this city name.
        assertEquals("重庆市", user.get("userRegisterCityName"));
        LoginActivity login = next(reg, LoginActivity.class);
        type(login, R.id.login_phone, tel);
        type(login, R.id.login_password, "pw" + tel);
        click(login, R.id.login_login);
        // Only a successful login leads on to MainActivity, which is why reaching it is the check.
        next(login, MainActivity.class);
        assertEquals(tel, sp("phone"));
    }

    @Test
    public void aTechnicianAppliesAndWaitsForApproval() {
        // true picks the technician button on LoginActivity0, which gives the register screen its
        // technician title and extra fields.
        RegistActivity reg = registScreen(true);
        assertEquals("康复师注册", text(reg, R.id.title_title));
        assertEquals(View.VISIBLE, reg.findViewById(R.id.regist_jishiLayout).getVisibility());
        String tel = phone();
        type(reg, R.id.regist_name, "小李");
        type(reg, R.id.regist_phone, tel);
        type(reg, R.id.regist_psd, PASSWORD);
        type(reg, R.id.regist_realName, "李梅");
        type(reg, R.id.regist_gender, "女");
        type(reg, R.id.regist_age, "30");
        type(reg, R.id.regist_address, "重庆市南岸区");
        ((CheckBox) reg.findViewById(R.id.regist_checkbox)).setChecked(true);
        tap(reg, R.id.regist_getcode);
        await(() -> code(tel, 1) != null);
        type(reg, R.id.regist_code, code(tel, 1));
        tap(reg, R.id.regist_commit);
        // Technicians go on to RegistInfoActivity, not back to the login screen as customers do.
        next(reg, RegistInfoActivity.class);
        Map<String, Object> j = server.find("jishi", "recoveryTel", tel);
        assertEquals("李梅", j.get("recoveryName"));
        // The gender typed as text is stored as 2, and a fresh application has state 0.
        assertEquals(2, j.get("recoveryGender"));
        assertEquals("重庆市南岸区", j.get("recoveryAddress"));
        assertEquals(0, j.get("state"));
    }

    @Test
    public void aCustomerAndATechnicianLogInAndOpenTabThree() {
        MainActivity main = logInFromTabFour(CUSTOMER, PASSWORD, false);
        // Fragment index 3 is tab four; after a login it is showing, not hidden.
        assertFalse(fragments(main).get(3).isHidden());
        assertTrue(Utils.SPGetBoolean(main, "isLogin", false));
        assertTrue(Utils.SPGetBoolean(main, "isCommonUser", false));
        assertEquals(CUSTOMER, sp("phone"));
        // The token saved in preferences is the key of a server session that belongs to this
        // phone.
        assertEquals(CUSTOMER, server.sessions.get(sp("loginToken")).get("userTel"));

        // The second login overwrites isCommonUser, phone and loginToken in the same preferences,
        // so the asserts below see only the technician.
        main = loginJishi();
        assertFalse(fragments(main).get(3).isHidden());
        assertFalse(Utils.SPGetBoolean(main, "isCommonUser", true));
        assertEquals(JISHI, sp("phone"));
        assertEquals(server.find("jishi", "recoveryTel", JISHI).get("recoveryId"), Utils.SPGetInt(main, "jishiId", 0));
        assertEquals(JISHI, server.sessions.get(sp("loginToken")).get("recoveryTel"));
    }

    @Test
    public void theMineTabShowsWhoIsLoggedInAndLogOutGoesBackToTabOne() {
        MainActivity jishi = loginJishi();
        Map<String, Object> j = server.find("jishi", "recoveryTel", JISHI);
        // The mine tab fills its name from a server call, so the test waits for the text rather
        // than reading it at once.
        await(() -> text(jishi, R.id.mine_name).equals(j.get("recoveryName")));
        // Technicians see layout B with their grade; customers see layout A with their points.
        assertEquals(View.VISIBLE, jishi.findViewById(R.id.mine_layout_B).getVisibility());
        assertEquals(j.get("gradeName"), text(jishi, R.id.mine_message));

        MainActivity main = loginCustomer();
        Map<String, Object> u = server.find("users", "userTel", CUSTOMER);
        await(() -> text(main, R.id.mine_name).equals(u.get("userCode")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_layout_A).getVisibility());
        assertEquals(String.valueOf(u.get("userPoints")), text(main, R.id.mine_jifen));

        click(main, R.id.mine_exit);
        // Runs the queued logout work so the toast, the cleared token and the tab switch are all
        // visible before the asserts.
        idle();
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(Utils.SPGetBoolean(main, "isLogin", true));
        assertNull(sp("loginToken"));
        assertFalse(fragments(main).get(0).isHidden());
        assertTrue(fragments(main).get(3).isHidden());
        click(main, R.id.main_tab_4);
        // With isLogin false, tab four sends the user to LoginActivity0 again instead of showing
        // the mine tab.
        next(main, LoginActivity0.class);
    }

    @Test
    public void aForgottenLoginPasswordIsReplacedWithAnSmsCode() {
        // A fresh account, so replacing its password leaves the seeded accounts untouched.
        String tel = newAccount(false, "");
        LoginActivity login = loginScreen(false);
        click(login, R.id.login_forget);
        MyPasswordFind find = next(login, MyPasswordFind.class);
        type(find, R.id.password_find_phone, tel);
        click(find, R.id.password_find_btn);
        // sendType 2 marks a login-password reset code.
        await(() -> code(tel, 2) != null);
        type(find, R.id.password_find_code, code(tel, 2));
        type(find, R.id.password_find_newPassword, "new" + tel);
        click(find, R.id.password_find_next);
        MyPasswordOK ok = next(find, MyPasswordOK.class);
        tap(ok, R.id.password_ok);
        login = next(ok, LoginActivity.class);

        type(login, R.id.login_phone, tel);
        // The old password must now be refused before the new one is tried.
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.login_login);
        awaitToast("密码错误");
        type(login, R.id.login_password, "new" + tel);
        click(login, R.id.login_login);
        next(login, MainActivity.class);
        assertTrue(Utils.SPGetBoolean(login, "isLogin", false));
    }

    @Test
    public void aCustomerAndATechnicianChangeTheirLoginPassword() {
        // The same flow runs once for a customer and once for a technician, each on its own new
        // account.
        for (boolean jishi : new boolean[] {false, true}) {
            String tel = newAccount(jishi, "");
            MyPasswordChangeAccount change = next(passwordMenu(tel, jishi, R.id.mypassword_layout_login),
                    MyPasswordChangeAccount.class);
            type(change, R.id.password_1_old, PASSWORD);
            type(change, R.id.password_1_new, "changed1");
            tap(change, R.id.password_1_change_btn);
            awaitToast("登录密码修改成功");
            MyPasswordOK ok = next(change, MyPasswordOK.class);
            // The server row holds the new password as typed.
            assertEquals("changed1", account(tel, jishi).get("password"));
            tap(ok, R.id.password_ok);
            next(ok, MyPasswordActivity.class);
        }
    }

    @Test
    public void aCustomerAndATechnicianSetChangeAndRecoverTheirPayPassword() {
        for (boolean jishi : new boolean[] {false, true}) {
            String tel = newAccount(jishi, "");
            MyPasswordActivity menu = passwordMenu(tel, jishi, R.id.mypassword_layout_pay);
            MyPasswordChangePay none = next(menu, MyPasswordChangePay.class);
            // With an empty pay password only layout3 (set one) is offered; the change and recover
            // rows stay hidden until one exists.
            await(() -> shown(none, R.id.password_2_layout3));
            assertFalse(shown(none, R.id.password_2_layout1));
            click(none, R.id.password_2_layout3);
            MyPasswordChangePay2 set = next(none, MyPasswordChangePay2.class);
            typePay(set, "135790");
            click(set, R.id.pay_3_next);
            awaitToast("支付密码设置成功");
            next(set, MyPasswordActivity.class);
            assertEquals("135790", account(tel, jishi).get("payPassword"));

            // The menu is still open, so clicking its row again opens a fresh MyPasswordChangePay
            // that now finds a pay password.
            click(menu, R.id.mypassword_layout_pay);
            MyPasswordChangePay some = next(menu, MyPasswordChangePay.class);
            await(() -> shown(some, R.id.password_2_layout1) && shown(some, R.id.password_2_layout2));
            assertFalse(shown(some, R.id.password_2_layout3));
            click(some, R.id.password_2_layout1);
            // Changing takes two MyPasswordChangePay2 screens: this one checks the old password,
            // the next one takes the new password.
            MyPasswordChangePay2 old = next(some, MyPasswordChangePay2.class);
            typePay(old, "135790");
            click(old, R.id.pay_3_next);
            MyPasswordChangePay2 neu = next(old, MyPasswordChangePay2.class);
            typePay(neu, "246800");
            click(neu, R.id.pay_3_next);
            awaitToast("支付密码修改成功");
            next(neu, MyPasswordActivity.class);
            assertEquals("246800", account(tel, jishi).get("payPassword"));

            // The earlier MyPasswordChangePay is still open, so its recover row can be used
            // without going back through the menu.
            click(some, R.id.password_2_layout2);
            MyPasswordFind find = next(some, MyPasswordFind.class);
            type(find, R.id.password_find_phone, tel);
            click(find, R.id.password_find_btn);
            // sendType 3 marks a pay-password reset code.
            await(() -> code(tel, 3) != null);
            type(find, R.id.password_find_code, code(tel, 3));
            type(find, R.id.password_find_newPassword, "112233");
            click(find, R.id.password_find_next);
            next(find, MyPasswordOK.class);
            assertEquals("112233", account(tel, jishi).get("payPassword"));
        }
    }

    // ---- rules and error paths ----

    @Test
    public void registrationRefusesMissingConsentFieldsCodeAndATakenPhone() {
        // Each refusal is checked locally before any server call, so the latest toast is read at
        // once without waiting.
        RegistActivity reg = registScreen(false);
        type(reg, R.id.regist_name, "x");
        type(reg, R.id.regist_phone, phone());
        type(reg, R.id.regist_code, "123456");
        type(reg, R.id.regist_psd, "x");
        tap(reg, R.id.regist_commit);
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        // Asking for a code is enough to pass the first check; the code itself has not arrived
        // yet.
        tap(reg, R.id.regist_getcode);
        tap(reg, R.id.regist_commit);
        assertEquals("请同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.regist_checkbox)).setChecked(true);
        type(reg, R.id.regist_psd, "");
        tap(reg, R.id.regist_commit);
        assertEquals("请补全资料", ShadowToast.getTextOfLatestToast());

        // A seeded customer's phone is refused by the server when the code is requested, so this
        // toast has to be awaited.
        RegistActivity again = registScreen(false);
        type(again, R.id.regist_phone, CUSTOMER);
        tap(again, R.id.regist_getcode);
        awaitToast("该手机号已注册");
    }

    @Test
    public void loginRefusesAWrongPasswordAndEmptyFields() {
        LoginActivity login = loginScreen(false);
        type(login, R.id.login_phone, CUSTOMER);
        click(login, R.id.login_login);
        // An empty password is caught on the screen itself, before any request.
        assertEquals("用户名密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_password, PASSWORD + "0");
        click(login, R.id.login_login);
        awaitToast("密码错误");
        assertFalse(Utils.SPGetBoolean(login, "isLogin", false));
        assertNull(sp("loginToken"));
        // A failed login must start no other activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void passwordScreensRefuseBadInputAndKeepTheOldPasswords() {
        // Given a pay password, so the end of the test can show that a refused reset left it
        // unchanged.
        String tel = newAccount(false, "654321");
        MyPasswordActivity menu = passwordMenu(tel, false, R.id.mypassword_layout_login);
        MyPasswordChangeAccount change = next(menu, MyPasswordChangeAccount.class);
        tap(change, R.id.password_1_change_btn);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(change, R.id.password_1_old, PASSWORD);
        type(change, R.id.password_1_new, PASSWORD);
        tap(change, R.id.password_1_change_btn);
        assertEquals("新密码不能与旧密码相同", ShadowToast.getTextOfLatestToast());
        type(change, R.id.password_1_old, "wrong1");
        type(change, R.id.password_1_new, "changed1");
        tap(change, R.id.password_1_change_btn);
        awaitToast("原密码错误");
        assertEquals(PASSWORD, account(tel, false).get("password"));

        // Opens the second step directly, with an old pay password that does not match the
        // account's.
        Intent two = new Intent(context(), MyPasswordChangePay2.class).putExtra("type", MyPasswordChangePay2.TYPE_CHANGEPSD2)
                .putExtra("oldPassword", "111111");
        MyPasswordChangePay2 pay = start(MyPasswordChangePay2.class, two);
        // Five digits leave the sixth box empty, which the screen refuses before asking the
        // server.
        typePay(pay, "24680");
        click(pay, R.id.pay_3_next);
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
        typePay(pay, "246800");
        click(pay, R.id.pay_3_next);
        // Six digits pass the local check; the server then rejects "111111" as the old password.
        awaitToast("原支付密码错误");

        MyPasswordFind find = start(MyPasswordFind.class, new Intent());
        type(find, R.id.password_find_phone, tel);
        type(find, R.id.password_find_code, "000000");
        type(find, R.id.password_find_newPassword, "112233");
        click(find, R.id.password_find_next);
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
        click(find, R.id.password_find_btn);
        await(() -> code(tel, 3) != null);
        // The same trick as at registration: a code that differs from the stored one.
        type(find, R.id.password_find_code, code(tel, 3).equals("000000") ? "000001" : "000000");
        click(find, R.id.password_find_next);
        awaitToast("验证码错误");
        assertEquals("654321", account(tel, false).get("payPassword"));
    }

    // ---- helpers ----

    private static final AtomicInteger SEQ = new AtomicInteger();

    /** A phone number no account has yet. */
    private static String phone() {
        // 15000000000 plus (microseconds + counter) mod 10^9, so always an 11-digit number
        // starting 15; e.g. 1234567890123 µs with counter 1 gives 1234567890124 % 10^9 =
        // 567890124, so 15567890124. The counter keeps two calls within the same microsecond
        // apart.
        return String.valueOf(15000000000L + (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 1000000000L);
    }

    /** Adds a fresh account (a copy of a seeded one, own id and phone, password PASSWORD); returns its phone. */
    private static String newAccount(boolean jishi, String payPassword) {
        String tel = phone();
        synchronized (server) {
            String table = jishi ? "jishi" : "users", id = jishi ? "recoveryId" : "userId";
            // Copies row 0 of jishi or row 2 of users into a new map, so the seeded row itself is
            // not changed.
            Map<String, Object> row = new LinkedHashMap<String, Object>(server.table(table).get(jishi ? 0 : 2));
            // nextId gives the copy an id of its own, so lookups by id find the new row and not
            // the seeded one.
            row.put(id, server.nextId(table, id));
            row.put(jishi ? "recoveryTel" : "userTel", tel);
            row.put("password", PASSWORD);
            row.put("payPassword", payPassword);
            if (jishi) row.put("cityId", 0);
            server.table(table).add(row);
        }
        return tel;
    }

    private static Map<String, Object> account(String tel, boolean jishi) {
        return jishi ? server.find("jishi", "recoveryTel", tel) : server.find("users", "userTel", tel);
    }

    /** The SMS code the server keeps for this phone and purpose (1 register, 2 login password, 3 pay password). */
    private static String code(String tel, int sendType) {
        synchronized (server) {
            for (Map<String, Object> row : server.where("smsCodes", "tel", tel)) {
                // Compares as strings so a sendType stored as a number or as text matches; the
                // first matching row wins, and null means no code yet.
                if (String.valueOf(row.get("sendType")).equals(String.valueOf(sendType))) return (String) row.get("code");
            }
        }
        return null;
    }

    /** MainActivity, tab 4 without a login, LoginActivity0, then the customer's or technician's login screen. */
    private static LoginActivity loginScreen(boolean jishi) {
        // A fresh MainActivity each time, so earlier screens of the same test do not affect the
        // path.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.main_tab_4);
        LoginActivity0 who = next(main, LoginActivity0.class);
        click(who, jishi ? R.id.regist_jishi : R.id.regist_user);
        return next(who, LoginActivity.class);
    }

    private static RegistActivity registScreen(boolean jishi) {
        LoginActivity login = loginScreen(jishi);
        click(login, R.id.login_regist);
        return next(login, RegistActivity.class);
    }

    private static MainActivity logInFromTabFour(String tel, String password, boolean jishi) {
        LoginActivity login = loginScreen(jishi);
        type(login, R.id.login_phone, tel);
        type(login, R.id.login_password, password);
        click(login, R.id.login_login);
        return next(login, MainActivity.class);
    }

    /** Logs in, opens tab 4's password menu (MyPasswordActivity) and clicks one of its rows. */
    private static MyPasswordActivity passwordMenu(String tel, boolean jishi, int row) {
        MainActivity main = login(tel, PASSWORD, jishi);
        click(main, R.id.main_tab_4);
        // The mine tab uses a different password row for technicians than for customers.
        click(main, jishi ? R.id.mine_layout_2_password : R.id.mine_layout_password);
        MyPasswordActivity menu = next(main, MyPasswordActivity.class);
        click(menu, row);
        // Returns the menu rather than the opened screen, so callers can pick the next activity
        // and come back to click the menu again.
        return menu;
    }

    private static void typePay(Activity a, String digits) {
        int[] boxes = {R.id.pay_3_txt1, R.id.pay_3_txt2, R.id.pay_3_txt3, R.id.pay_3_txt4, R.id.pay_3_txt5, R.id.pay_3_txt6};
        // One character per box; a shorter string leaves the trailing boxes empty, and characters
        // past the sixth are ignored.
        for (int i = 0; i < boxes.length; i++) type(a, boxes[i], i < digits.length() ? digits.substring(i, i + 1) : "");
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<Fragment> fragments(MainActivity main) {
        // Runs committed tab switches first, so the list reflects what the latest click showed or
        // hid.
        main.getSupportFragmentManager().executePendingTransactions();
        return main.getSupportFragmentManager().getFragments();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view bound with ButterKnife's @OnClick, which ignores further clicks until the main looper has run. */
    private static void tap(Activity a, int id) {
        click(a, id);
        idle();
    }
}
