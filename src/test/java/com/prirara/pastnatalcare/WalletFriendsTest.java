/*
 * Tests the screens reached from tab 4: wallet, recharge, bank card, withdrawal, coupons, friends
 * and transfers. Most tests seed a new user row straight into the stub server's users table with
 * `newCustomer`, then log in through the app as that user. After UI steps they read the same `Map`
 * again, so the server is expected to change that row in place. Each child screen is reached with
 * `next`, and its result is passed back to the wallet with `receiveResult` before the wallet's
 * views are checked.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.AddBandCardActivity;
import com.prirara.pastnatalcare.activity.AddFriend1Activity;
import com.prirara.pastnatalcare.activity.AddFriend2Activity;
import com.prirara.pastnatalcare.activity.CheckBankCardActivity;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyFriendActivity;
import com.prirara.pastnatalcare.activity.MyTicketActivity;
import com.prirara.pastnatalcare.activity.MyWalletActivity;
import com.prirara.pastnatalcare.activity.Pay_2_chooseActivity;
import com.prirara.pastnatalcare.activity.Pay_3_endActivity;
import com.prirara.pastnatalcare.activity.RechargeActivity;
import com.prirara.pastnatalcare.activity.Transfer_1_Activity;
import com.prirara.pastnatalcare.activity.withdrawCashActivity;
import com.prirara.pastnatalcare.bean.MyFriendBean;
import com.prirara.pastnatalcare.bean.MyTicketBean;
import com.prirara.pastnatalcare.bean.WalletRecordBean;
import com.prirara.pastnatalcare.widget.MyHttp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 12: wallet, recharge, bank card, withdrawal, coupons, friends and transfers, from tab 4. */
public class WalletFriendsTest extends AppTest {
    /**
     * One day in milliseconds, used to place coupon validity windows around now.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Runs against the shared `CUSTOMER` account and its existing money records.
     */
    @Test
    public void walletShowsBalanceProfitRecordsAndRules() {
        MainActivity main = loginCustomer();
        MyWalletActivity w = fromMine(main, R.id.mine_layout_wallet, MyWalletActivity.class);
        Map<String, Object> me = server.find("users", "userTel", CUSTOMER);
        List<Map<String, Object>> records = server.where("moneyRecords", "userId", me.get("userId"));
        // The list shows at most one page of 10 records, so with 25 records it should hold 10 and
        // with 3 it should hold 3.
        await(() -> !text(w, R.id.wallet_yue).isEmpty() && rows(w, R.id.wallet_list).getCount() == Math.min(10, records.size()));
        // The balance is shown as "¥" plus the double's string form, so 66.5 shows "¥66.5" and 50
        // shows "¥50.0".
        assertEquals("¥" + dbl(me.get("userRechsrgeBalance")), text(w, R.id.wallet_yue));
        assertEquals("¥" + dbl(me.get("userProfit")), text(w, R.id.wallet_shouyi));
        List<String> shares = new ArrayList<>();
        for (Map<String, Object> r : records) shares.add((String) r.get("memberMoneyRecordShare"));
        // Only checks that the first row's text is one of the user's record texts, not which
        // record comes first.
        assertTrue(shares.contains(((WalletRecordBean) rows(w, R.id.wallet_list).getItem(0)).getContent()));
        await(() -> shadowOf((WebView) w.findViewById(R.id.wallet_rule)).getLastLoadedUrl() != null);
        // The rule page URL is the server address, a slash, then the path the server settings
        // hold.
        assertEquals(MyHttp.SERVER_ADD + "/" + server.setting("profitRuleTextPath"),
                shadowOf((WebView) w.findViewById(R.id.wallet_rule)).getLastLoadedUrl());
    }

    @Test
    public void rechargeRefusesAnEmptyAmountAndRaisesTheBalanceOnlyWhenPaid() {
        Map<String, Object> me = newCustomer(0, 0, "");
        MyWalletActivity w = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_wallet, MyWalletActivity.class);
        click(w, R.id.wallet_chongzhi);
        RechargeActivity r = next(w, RechargeActivity.class);
        // The recharge screen's remark text comes from the server settings and marks the screen as
        // loaded.
        await(() -> text(r, R.id.recharge_web).equals(server.setting("rechargeremarksRemarks")));
        click(r, R.id.recharge_ok);
        // awaitToast lets the main looper turn, which re-arms the debounced (ButterKnife) click
        awaitToast("请先输入充值金额");
        assertNull(shadowOf(r).getNextStartedActivity());

        type(r, R.id.recharge_text, "66.5");
        click(r, R.id.recharge_ok);
        Pay_2_chooseActivity pay = next(r, Pay_2_chooseActivity.class);
        await(() -> pay.findViewById(R.id.pay_2_typelayout3).getVisibility() == View.VISIBLE);
        // Of the pay methods, row 3 is shown and row 1 is hidden on a recharge.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_2_typelayout1).getVisibility());
        click(pay, R.id.pay_2_queren); // no method ticked: the hidden wallet row must not pay
        click(pay, R.id.pay_2_check3);
        click(pay, R.id.pay_2_queren);
        // The pay step reports a cancel unless PayTask has been told the payment succeeds, so the
        // balance stays 0.
        awaitToast("支付取消");
        assertEquals(0.0, dbl(me.get("userRechsrgeBalance")), 0);

        MyWalletActivity after;
        // Makes the next payment succeed; the `finally` resets it so later tests get the cancel
        // again.
        PayTask.setPaidForTest(true);
        try {
            click(pay, R.id.pay_2_queren);
            await(() -> shadowOf(pay).peekNextStartedActivity() != null); // the first screen opened is the wallet
            assertEquals(MyWalletActivity.class.getName(), shadowOf(pay).peekNextStartedActivity().getComponent().getClassName());
            after = next(pay, MyWalletActivity.class);
        } finally {
            PayTask.setPaidForTest(false);
        }
        // The server row itself was raised by exactly the typed 66.5.
        assertEquals(66.5, dbl(me.get("userRechsrgeBalance")), 0);
        // The new wallet screen shows the new balance and a single record, the recharge, since
        // this user had none before.
        await(() -> text(after, R.id.wallet_yue).equals("¥66.5") && rows(after, R.id.wallet_list).getCount() == 1);
        WalletRecordBean record = (WalletRecordBean) rows(after, R.id.wallet_list).getItem(0);
        assertEquals("钱包充值", record.getContent());
        assertEquals("+66.5", record.getMoney());
    }

    @Test
    public void bankCardIsAddedFromTheWalletShownAndUnbound() {
        Map<String, Object> me = newCustomer(0, 0, "");
        me.put("userBank", null); // no card may also come as JSON null
        me.put("userBankCode", null);
        MyWalletActivity w = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_wallet, MyWalletActivity.class);
        await(() -> !text(w, R.id.wallet_yue).isEmpty());
        // With no card, withdrawal is refused at once, so the latest toast is read without
        // waiting.
        click(w, R.id.wallet_tixian);
        assertEquals("请先添加银行卡", ShadowToast.getTextOfLatestToast());

        click(w, R.id.wallet_cardLayout);
        AddBandCardActivity add = next(w, AddBandCardActivity.class);
        click(add, R.id.addBankCard_ok);
        // Submitting with all three fields blank is refused.
        awaitToast("信息不能为空");
        type(add, R.id.addBankCard_name, "周敏");
        type(add, R.id.addBankCard_number, "6222020200112345678");
        type(add, R.id.addBankCard_bank, "中国工商银行");
        click(add, R.id.addBankCard_ok);
        await(add::isFinishing);
        // A saved card closes the add screen and is stored on the user's server row.
        assertEquals("6222020200112345678", me.get("userBankCode"));
        shadowOf(w).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        // The wallet shows only the last four digits of the card number, 5678 here.
        await(() -> text(w, R.id.wallet_card_number).equals("尾号5678"));
        assertEquals("中国工商银行", text(w, R.id.wallet_card_name));

        click(w, R.id.wallet_cardLayout);
        CheckBankCardActivity check = next(w, CheckBankCardActivity.class);
        assertEquals("中国工商银行", text(check, R.id.myBankCard_name));
        assertEquals("周敏", text(check, R.id.myBankCard_myName));
        assertEquals("6222020200112345678", text(check, R.id.myBankCard_number));
        // The confirm button on the card screen unbinds the card, which the server stores as an
        // empty `userBankCode`.
        click(check, R.id.myBankCard_ok);
        await(check::isFinishing);
        assertEquals("", me.get("userBankCode"));
        shadowOf(w).receiveResult(check.getIntent(), Activity.RESULT_OK, null);
        await(() -> text(w, R.id.wallet_card_name).equals("添加银行卡"));
        // With no card, the number view is hidden and the name view shows the add prompt.
        assertEquals(View.GONE, w.findViewById(R.id.wallet_card_number).getVisibility());
    }

    /**
     * Starts with a profit of 50 and a card already bound, since withdrawal needs one.
     */
    @Test
    public void withdrawRefusesMoreThanTheProfitAndMovesProfitToTheCard() {
        Map<String, Object> me = newCustomer(0, 50, "6217000011114321");
        MyWalletActivity w = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_wallet, MyWalletActivity.class);
        await(() -> text(w, R.id.wallet_card_number).equals("尾号4321"));
        click(w, R.id.wallet_tixian);
        withdrawCashActivity cash = next(w, withdrawCashActivity.class);
        assertEquals("¥50.0", text(cash, R.id.withdrawCash_money1));
        // A lone "." is rejected as an amount.
        type(cash, R.id.withdrawCash_money, ".");
        click(cash, R.id.withdrawCash_ok);
        awaitToast("请输入正确的金额");
        type(cash, R.id.withdrawCash_money, "80");
        click(cash, R.id.withdrawCash_ok);
        // 80 is more than the 50 profit, so it is refused and the profit is unchanged.
        awaitToast("可提现金额不足");
        assertEquals(50.0, dbl(me.get("userProfit")), 0);

        type(cash, R.id.withdrawCash_money, "33.3");
        click(cash, R.id.withdrawCash_ok);
        await(cash::isFinishing);
        // Profit drops by the amount: 50 − 33.3 = 16.7.
        assertEquals(16.7, dbl(me.get("userProfit")), 0);
        // A withdrawal row records the card number and the amount for this user.
        Map<String, Object> out = server.find("withdrawals", "userId", me.get("userId"));
        assertEquals("6217000011114321", out.get("userBankCode"));
        assertEquals(33.3, dbl(out.get("money")), 0);
        shadowOf(w).receiveResult(cash.getIntent(), Activity.RESULT_OK, null);
        await(() -> text(w, R.id.wallet_shouyi).equals("¥16.7"));
    }

    /**
     * Three coupons: one valid for 30 days with status 1, one with status 2, and one with status 1
     * that ended a day ago. Only its end date separates the expired one from the unused one.
     */
    @Test
    public void couponsShowUnusedUsedAndExpiredOnTheirPages() {
        Map<String, Object> me = newCustomer(0, 0, "");
        long now = System.currentTimeMillis();
        coupon(me, "未用券", now + 30 * DAY, 1);
        coupon(me, "已用券", now + 30 * DAY, 2);
        coupon(me, "过期券", now - DAY, 1);
        MyTicketActivity t = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_youhui, MyTicketActivity.class);
        click(t, R.id.myticket_txt2);
        // The middle tab is selected first, and the wait needs all three pages to have views with
        // the right single coupon each.
        await(() -> Arrays.asList("未用券").equals(coupons(t, 0)) && Arrays.asList("已用券").equals(coupons(t, 1))
                && Arrays.asList("过期券").equals(coupons(t, 2)));
        click(t, R.id.myticket_txt3); // page 0's view goes, and is made again on the way back
        click(t, R.id.myticket_txt1);
        // After going away and back, page 0 must list its coupon again.
        await(() -> Arrays.asList("未用券").equals(coupons(t, 0)));
    }

    /**
     * Covers the whole friend flow: an unknown phone, adding, listing after a refresh, then
     * deleting through the confirm dialog.
     */
    @Test
    public void friendIsFoundByPhoneAddedListedAndDeleted() {
        Map<String, Object> me = newCustomer(0, 0, ""), other = newCustomer(0, 0, "");
        MyFriendActivity f = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_friend, MyFriendActivity.class);
        awaitToast("暂无好友");
        click(f, R.id.myfriend_button);
        AddFriend1Activity find = next(f, AddFriend1Activity.class);
        // A well-formed phone that no user has.
        type(find, R.id.add_friend_phone, "10000000000");
        click(find, R.id.add_friend_next);
        awaitToast("该用户不存在");
        type(find, R.id.add_friend_phone, tel(other));
        click(find, R.id.add_friend_next);
        AddFriend2Activity add = next(find, AddFriend2Activity.class);
        assertEquals(other.get("userCode"), text(add, R.id.add_friend2_name));
        assertEquals(tel(other), text(add, R.id.add_friend2_phone));
        click(add, R.id.add_friend2_add);
        awaitToast("好友添加成功");
        assertNotNull(friendship(me, other));

        PullToRefreshListView list = f.findViewById(R.id.myfriend_list);
        // The list was loaded while empty, so it is pulled down to fetch the new friend.
        f.onPullDownToRefresh(list);
        await(() -> rows(f, R.id.myfriend_list).getCount() == 1);
        assertEquals(other.get("userCode"), ((MyFriendBean) rows(f, R.id.myfriend_list).getItem(0)).getName());
        // Switches the list to delete mode, where the row's button deletes; `transferTo` presses
        // the same button outside this mode to start a transfer.
        click(f, R.id.myfriend_delete);
        rows(f, R.id.myfriend_list).getView(0, null, list.getRefreshableView()).findViewById(R.id.myfriend_item_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该好友?", ((TextView) dialog.findViewById(R.id.dialog_delete_content)).getText().toString());
        dialog.findViewById(R.id.dialog_delete_ok).performClick();
        await(() -> rows(f, R.id.myfriend_list).getCount() == 0);
        // The friendship row is gone from the server as well as from the list.
        assertNull(friendship(me, other));
    }

    /**
     * Refuses a malformed phone, the user's own phone and a repeat add of the same friend.
     */
    @Test
    public void addingAFriendRefusesABadPhoneYourselfAndAFriendTwice() {
        Map<String, Object> me = newCustomer(0, 0, ""), other = newCustomer(0, 0, "");
        MyFriendActivity f = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_friend, MyFriendActivity.class);
        click(f, R.id.myfriend_button);
        AddFriend1Activity find = next(f, AddFriend1Activity.class);
        type(find, R.id.add_friend_phone, "1380000");
        click(find, R.id.add_friend_next);
        // Seven digits is rejected before any lookup, so the toast is already there.
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(find, R.id.add_friend_phone, tel(me));
        click(find, R.id.add_friend_next);
        // Looking up one's own phone still opens the add screen; the refusal comes only on
        // pressing add.
        AddFriend2Activity self = next(find, AddFriend2Activity.class);
        click(self, R.id.add_friend2_add);
        assertEquals("不可以添加自己为好友", ShadowToast.getTextOfLatestToast());

        // `find` is still open underneath, so a second lookup starts a new add screen from it.
        type(find, R.id.add_friend_phone, tel(other));
        click(find, R.id.add_friend_next);
        AddFriend2Activity add = next(find, AddFriend2Activity.class);
        click(add, R.id.add_friend2_add);
        awaitToast("好友添加成功");
        click(add, R.id.add_friend2_add);
        awaitToast("对方已是您的好友");
        // The second add left exactly one friends row.
        assertEquals(1, server.where("friends", "userId", me.get("userId")).size());
    }

    @Test
    public void transferMovesTheAmountToTheFriendsWallet() {
        // Balances of 100 and 5; after sending 30 they should be 70 and 35.
        Map<String, Object> me = newCustomer(100, 0, ""), other = newCustomer(5, 0, "");
        befriend(me, other);
        Pay_3_endActivity pay = amount(transferTo(me, other), "30");
        password(pay, PASSWORD);
        click(pay, R.id.pay_3_queren);
        next(pay, MyFriendActivity.class);
        assertEquals(70.0, dbl(me.get("userRechsrgeBalance")), 0);
        assertEquals(35.0, dbl(other.get("userRechsrgeBalance")), 0);
        Map<String, Object> in = server.find("moneyRecords", "userId", other.get("userId"));
        // The receiving user's money record carries event type 12 and the amount as a whole
        // number.
        assertEquals(12, in.get("memberMoneyRecordEventtype"));
        assertEquals(30, in.get("memberMoneyRecordAmount"));
    }

    @Test
    public void transferRefusesNoAmountAWrongPayPasswordAndAShortBalance() {
        Map<String, Object> me = newCustomer(20, 0, ""), other = newCustomer(0, 0, "");
        befriend(me, other);
        Transfer_1_Activity t = transferTo(me, other);
        click(t, R.id.transfer_1_next);
        assertEquals("请输入转账金额", ShadowToast.getTextOfLatestToast());

        // The same transfer screen is reused; each `amount` call opens a new password screen from
        // it.
        Pay_3_endActivity pay = amount(t, "10");
        // A password other than `PASSWORD`, which `newCustomer` set as the pay password.
        password(pay, "654321");
        click(pay, R.id.pay_3_queren);
        awaitToast("支付密码错误");

        pay = amount(t, "50");
        password(pay, PASSWORD);
        click(pay, R.id.pay_3_queren);
        awaitToast("余额不足，请先充值");
        assertEquals(20.0, dbl(me.get("userRechsrgeBalance")), 0);
        assertEquals(0.0, dbl(other.get("userRechsrgeBalance")), 0);
        // A refused transfer leaves both balances as they were and writes no record for the
        // receiver.
        assertNull(server.find("moneyRecords", "userId", other.get("userId")));
    }

    // ---- helpers ----

    /** Opens tab 4 and taps one of its rows; returns the screen it starts. */
    private static <T extends Activity> T fromMine(MainActivity main, int row, Class<T> cls) {
        // Tab 4 must be shown before its rows can be clicked.
        click(main, R.id.main_tab_4);
        click(main, row);
        return next(main, cls);
    }

    /** Tab 4 of the sender, its friend list, and the transfer button of the friend's row. */
    private static Transfer_1_Activity transferTo(Map<String, Object> me, Map<String, Object> friend) {
        MyFriendActivity f = fromMine(login(tel(me), PASSWORD, false), R.id.mine_layout_friend, MyFriendActivity.class);
        // `befriend` seeds exactly one friend, so the list is loaded once it has one row.
        await(() -> rows(f, R.id.myfriend_list).getCount() == 1);
        PullToRefreshListView list = f.findViewById(R.id.myfriend_list);
        // A row view made fresh from the adapter; outside delete mode its button opens the
        // transfer screen for that friend.
        rows(f, R.id.myfriend_list).getView(0, null, list.getRefreshableView()).findViewById(R.id.myfriend_item_btn).performClick();
        Transfer_1_Activity t = next(f, Transfer_1_Activity.class);
        assertEquals(friend.get("userCode"), text(t, R.id.transfer_1_name));
        return t;
    }

    /** Types the amount on Transfer_1_Activity and goes on to the pay password screen. */
    private static Pay_3_endActivity amount(Transfer_1_Activity t, String amount) {
        type(t, R.id.transfer_1_money, amount);
        click(t, R.id.transfer_1_next);
        Pay_3_endActivity pay = next(t, Pay_3_endActivity.class);
        // The password screen shows the typed amount unchanged after "¥".
        assertEquals("¥" + amount, text(pay, R.id.pay_3_count));
        return pay;
    }

    private static void password(Pay_3_endActivity pay, String password) {
        // Six boxes take one character each, so the password must have at least six characters,
        // and any beyond six are ignored.
        int[] boxes = {R.id.pay_3_txt1, R.id.pay_3_txt2, R.id.pay_3_txt3, R.id.pay_3_txt4, R.id.pay_3_txt5, R.id.pay_3_txt6};
        for (int i = 0; i < 6; i++) type(pay, boxes[i], password.substring(i, i + 1));
    }

    /** The wrapped adapter of a pull-to-refresh list (without its header rows). */
    private static Adapter rows(View root, int listId) {
        // Unwraps `HeaderViewListAdapter`, so index 0 is the first data row here, unlike the
        // header-offset positions in the orders tests.
        Adapter a = ((PullToRefreshListView) root.findViewById(listId)).getRefreshableView().getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static Adapter rows(Activity a, int listId) {
        // Finds the list from the window's decor view, so any view in the activity can be reached.
        return rows(a.getWindow().getDecorView(), listId);
    }

    /** Coupon names on the page whose "type" argument is given, or null before that page exists. */
    private static List<String> coupons(MyTicketActivity t, int type) {
        // Pages are told apart by their `type` argument. Only a page whose view exists is read; a
        // page without a view gives null, which the waits above treat as not ready.
        for (Fragment page : t.getSupportFragmentManager().getFragments()) {
            if (page != null && page.getView() != null && page.getArguments().getInt("type") == type) {
                Adapter a = rows(page.getView(), R.id.fragment_myticket_list);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < a.getCount(); i++) names.add(((MyTicketBean) a.getItem(i)).getName());
                return names;
            }
        }
        return null;
    }

    /** A fresh customer (unique phone, login and pay password PASSWORD); returns its server row. */
    private static Map<String, Object> newCustomer(double balance, double profit, String cardNumber) {
        // "17" plus nine digits of `System.nanoTime()`, so these phones never clash with the "15"
        // phones registered in the orders tests.
        String phone = "17" + String.format("%09d", System.nanoTime() % 1000000000L);
        // An empty `cardNumber` means no card, so the card holder and bank fields are left blank
        // too.
        boolean card = !cardNumber.isEmpty();
        // Taking the next id and adding the row happen under the server's lock, so nothing else
        // locking on it can take the same id in between.
        synchronized (server) {
            Map<String, Object> u = StubServer.row("userId", server.nextId("users", "userId"), "userTel", phone,
                    "password", PASSWORD, "payPassword", PASSWORD, "userCode", "用户" + phone.substring(7), "userName", null,
                    "userGender", "0", "userPhoto", "img/user.png", "userRegisterCityName", "重庆市", "userPoints", 0,
                    "userProfit", profit, "userRechsrgeBalance", balance, "userBankCardUserName", card ? "周敏" : "",
                    "userBank", card ? "中国银行" : "", "userBankCode", cardNumber, "pushToken", "");
            server.table("users").add(u);
            return u;
        }
    }

    /**
     * Each coupon is valid for 40 days ending at `end` and is worth 10.
     */
    private static void coupon(Map<String, Object> me, String name, long end, int status) {
        synchronized (server) {
            server.table("userCoupons").add(StubServer.row("couponsId", server.nextId("userCoupons", "couponsId"),
                    "userId", me.get("userId"), "activityId", 0, "couponsName", name,
                    "couponsBeginTime", end - 40 * DAY, "couponsEndTime", end, "status", status, "price", 10));
        }
    }

    private static void befriend(Map<String, Object> me, Map<String, Object> other) {
        synchronized (server) {
            // One row, from the sender to the friend only, which is the direction `friendship` and
            // the friend list read.
            server.table("friends").add(StubServer.row("userId", me.get("userId"), "friendId", other.get("userId")));
        }
    }

    private static Map<String, Object> friendship(Map<String, Object> me, Map<String, Object> other) {
        for (Map<String, Object> f : server.where("friends", "userId", me.get("userId"))) {
            // Ids are compared as strings, so a stored `Integer` 7 still matches a `Long` or text
            // "7".
            if (String.valueOf(f.get("friendId")).equals(String.valueOf(other.get("userId")))) return f;
        }
        return null;
    }

    private static String tel(Map<String, Object> user) {
        return (String) user.get("userTel");
    }

    private static double dbl(Object v) {
        return ((Number) v).doubleValue();
    }
}
