/*
 * Drives the app's booking and paying screens end to end under Robolectric, against the stub
 * server that AppTest starts in-process. Each test logs in, walks the screens through the private
 * helpers below, and checks what the screens show against rows in the server's tables. The helpers
 * tap views, wait on the main looper and hand a finished dialog screen's result back by hand. They
 * must be called in the order the app opens its screens, since each one waits through next for the
 * activity the previous step started. Server rows and payment flags that a test changes are put
 * back in finally blocks, because the server and those flags outlive the test.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.ChooseTicketActivity;
import com.prirara.pastnatalcare.activity.DialogAddressActivity;
import com.prirara.pastnatalcare.activity.DialogServiceActivity;
import com.prirara.pastnatalcare.activity.DialogTimeActivity;
import com.prirara.pastnatalcare.activity.JishiInfoActivity;
import com.prirara.pastnatalcare.activity.JishiListActivity;
import com.prirara.pastnatalcare.activity.JishiYuyueActivity;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyLocationNewActivity;
import com.prirara.pastnatalcare.activity.MyPasswordChangePay2;
import com.prirara.pastnatalcare.activity.PaiDanIngActivity;
import com.prirara.pastnatalcare.activity.Pay_1_infoActivity;
import com.prirara.pastnatalcare.activity.Pay_2_chooseActivity;
import com.prirara.pastnatalcare.activity.Pay_3_endActivity;
import com.prirara.pastnatalcare.activity.RegistActivity;
import com.prirara.pastnatalcare.activity.ServiceDetailActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity2;
import com.prirara.pastnatalcare.activity.ServiceYuyueActivity;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.bean.JishiYuyueTimeBean;
import com.prirara.pastnatalcare.bean.MyTicketBean;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 8: booking a technician or a service, adding an address on the way, and paying. */
public class BookingPaymentTest extends AppTest {

    /** The seeded technician of the second list tab; he has every slot of tomorrow open. */
    private static final int JISHI_2 = 2;

    /**
     * Presses the book button before each choice and expects the form's message for the first
     * missing one, then books and checks the confirmation screen and the unpaid order the server
     * created.
     */
    @Test
    public void bookATechnicianRefusingEachMissingChoiceInTurn() {
        // a third grade for the technician's first service, so that the next one, with two, leaves a box over
        Map<String, Object> third = StubServer.row("memberProgradeRecordProid", 99, "serviceprojectId", 5,
                "memberProgradeRecordGradeName", "至尊", "memberProgradeRecordPrice", "388");
        // The extra grade is added before the form loads its grades and removed once the form is
        // filled, so only this test sees it; it gives the first service a third grade box, which
        // fillJishiForm then expects the second service to hide.
        server.table("grades").add(third);
        JishiYuyueActivity form = jishiForm(loginCustomer());
        try {
            fillJishiForm(form, null, true);
        } finally {
            server.table("grades").remove(third);
        }
        // The price shown after filling is the one every later screen and the server's order are
        // compared with.
        String price = text(form, R.id.jishi_yuyue_price);
        assertEquals("¥88", price); // 宝宝游泳洗澡 普通, not the first service's grade
        click(form, R.id.jishi_yuyue_yuyue);
        Pay_1_infoActivity info = next(form, Pay_1_infoActivity.class);
        // The confirmation screen shows the technician's name as the server's seeded row for
        // technician 2 has it.
        assertEquals(server.find("jishi", "recoveryId", JISHI_2).get("recoveryName"), text(info, R.id.pay_1_name));
        assertEquals(text(form, R.id.jishi_yuyue_item), text(info, R.id.pay_1_item));
        assertEquals(price, text(info, R.id.pay_1_price));
        assertEquals(text(form, R.id.jishi_yuyue_address), text(info, R.id.pay_1_address));
        // The confirmation time joins tomorrow's date, which pickSlot chose, with the form's slot
        // text.
        assertEquals(tomorrow() + " " + text(form, R.id.jishi_yuyue_time), text(info, R.id.pay_1_time));

        click(info, R.id.pay_1_queren);
        Pay_2_chooseActivity pay = next(info, Pay_2_chooseActivity.class);
        assertEquals(price, text(pay, R.id.pay_2_count2));
        // The order already exists before any payment; the app keeps its number in shared
        // preferences under dingdanObject.
        Map<String, Object> order = server.find("orders", "orderNumber", sp("dingdanObject"));
        assertEquals(false, order.get("paid"));
        assertEquals(JISHI_2, order.get("orderRecoveryId"));
        // substring(1) drops the leading currency sign, so "¥88" becomes "88", which is compared
        // with the server's price as a string.
        assertEquals(price.substring(1), String.valueOf(order.get("orderPrice")));
        assertEquals(text(form, R.id.jishi_yuyue_address), order.get("userAddressName"));
        assertEquals(CUSTOMER, order.get("orderContactPhone"));
    }

    /**
     * Fills the service form through its refusals, pays with Alipay while PayTask is set to answer
     * paid, and checks that the dispatch screen opens and the new order's fields are right.
     */
    @Test
    public void bookAServicePaidWithAlipayAndDispatchIt() {
        ServiceYuyueActivity form = serviceForm(loginCustomer());
        // Waits until the remark web view has loaded the server page named by the
        // appointmentRuleTextpath setting.
        awaitPage(form, R.id.service_yuyue_beizhu, "appointmentRuleTextpath");
        refused(form, R.id.service_yuyue_yuyue, "请选择地址");
        pickAddress(form, R.id.service_yuyue_address, null);
        refused(form, R.id.service_yuyue_yuyue, "请输入联系电话");
        type(form, R.id.service_yuyue_phone, CUSTOMER);
        // pickSlot chooses tomorrow and its first open slot; the service form copies the slot's
        // text into service_yuyue_time.
        String slot = pickSlot(form, R.id.service_yuyue_btn3);
        assertEquals(slot, text(form, R.id.service_yuyue_time));
        // Tapping the form's dialog_timeRadio2 view still leaves the visit time unset, which the
        // next refusal checks.
        click(form, R.id.dialog_timeRadio2);
        refused(form, R.id.service_yuyue_yuyue, "请选择上门时间");
        // The visit time becomes 10:30; the order's appointment time is later checked against it.
        pickTime(form, R.id.service_yuyue_appotime, 10);
        refused(form, R.id.service_yuyue_yuyue, "请选择项目等级");
        // The grade boxes appear only once the service's grades have arrived from the server.
        await(() -> form.findViewById(R.id.service_yuyue_level2).getVisibility() == View.VISIBLE);
        click(form, R.id.service_yuyue_level2);
        String price = text(form, R.id.service_yuyue_price);
        click(form, R.id.service_yuyue_yuyue);
        Pay_2_chooseActivity pay = next(form, Pay_2_chooseActivity.class);
        assertEquals(price, text(pay, R.id.pay_2_count2));

        // The count before paying is the index of the new order: with 5 rows before, the new row
        // is at index 5 and the count becomes 6.
        int orders = server.table("orders").size();
        Object balance = me().get("userRechsrgeBalance");
        // PayTask reports a paid answer while the flag is on; it is cleared in finally so that the
        // other tests get the unpaid answer.
        PayTask.setPaidForTest(true);
        try {
            // The third pay option shows once the pay ways have loaded; check3 is the option this
            // test pairs with PayTask.
            await(() -> pay.findViewById(R.id.pay_2_typelayout3).getVisibility() == View.VISIBLE);
            click(pay, R.id.pay_2_check3);
            click(pay, R.id.pay_2_queren);
            PaiDanIngActivity dispatch = next(pay, PaiDanIngActivity.class);
            assertEquals("订单状态", text(dispatch, R.id.title_title));
        } finally {
            PayTask.setPaidForTest(false);
        }
        assertEquals(orders + 1, server.table("orders").size());
        Map<String, Object> order = server.table("orders").get(orders);
        // Orders made from the service form carry orderTypeId 2 on the server.
        assertEquals(2, order.get("orderTypeId"));
        assertEquals(me().get("userId"), order.get("userId"));
        assertEquals(price.substring(1), String.valueOf(order.get("orderPrice")));
        assertEquals(text(form, R.id.service_yuyue_level2), order.get("projectGradeName"));
        // The payway is looked up by its account code, so the test holds whatever id the server
        // seeded for Alipay.
        assertEquals(server.find("payways", "paywayAccount", Pay_2_chooseActivity.CODE_ALIPAY).get("paywayId"), order.get("paywayId"));
        // The date comes from pickSlot and the 10:30 from pickTime.
        assertEquals(tomorrow() + " 10:30", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(order.get("orderAppointmenttime")));
        // Paying through Alipay leaves the wallet balance as it was.
        assertEquals(balance, me().get("userRechsrgeBalance"));
    }

    /**
     * Adds an address through the address dialog, is refused first for a bad phone and then for a
     * missing address line, then checks that the new row is listed, can be chosen and is stored
     * for this user.
     */
    @Test
    public void addAnAddressWhileBookingThenChooseIt() {
        ServiceYuyueActivity form = serviceForm(loginCustomer());
        click(form, R.id.service_yuyue_address);
        DialogAddressActivity dialog = next(form, DialogAddressActivity.class);
        // This user's address count on the server; the dialog's list is waited on until it shows
        // that many rows.
        int mine = server.where("addresses", "userId", me().get("userId")).size();
        await(() -> rows(dialog.findViewById(R.id.dialog_addressList)).getCount() == mine);

        click(dialog, R.id.dialog_addAddress);
        MyLocationNewActivity add = next(dialog, MyLocationNewActivity.class);
        type(add, R.id.newLocation_name, "王女士");
        // A seven-digit phone is refused for its format before the missing address line is
        // noticed.
        type(add, R.id.newLocation_phone, "1380000");
        click(add, R.id.location_newAddress_save);
        assertEquals("手机号码格式不符", ShadowToast.getTextOfLatestToast());
        type(add, R.id.newLocation_phone, CUSTOMER);
        idle(); // the save button ignores a tap until the looper has run after the last one
        click(add, R.id.location_newAddress_save);
        assertEquals("信息不完整无法保存", ShadowToast.getTextOfLatestToast());
        // After both refusals the add screen stays open.
        assertFalse(add.isFinishing());

        // nanoTime makes the address unique on every run, so server.find and clickRow match only
        // this row.
        String where = "重庆市南岸区南坪 " + System.nanoTime() + " 号";
        type(add, R.id.newLocation_address, where);
        idle();
        click(add, R.id.location_newAddress_save);
        await(add::isFinishing);
        // Passing the add screen's result to the dialog lets the dialog reload its list with the
        // new row.
        result(dialog, add);
        clickRow(dialog.findViewById(R.id.dialog_addressList), where::equals);
        // The list has grown by exactly one row.
        assertEquals(mine + 1, rows(dialog.findViewById(R.id.dialog_addressList)).getCount());
        // The dialog's result carries the chosen address back into the booking form.
        result(form, dialog);
        assertEquals(where, text(form, R.id.service_yuyue_address));
        Map<String, Object> row = server.find("addresses", "userAddressName", where);
        assertEquals(me().get("userId"), row.get("userId"));
        assertEquals("王女士", row.get("userAddressUsername"));
    }

    /**
     * Pays a technician order with a price that has a fraction, from the wallet, with a coupon
     * taken off, and checks that taps during the payment chain pay nothing more.
     */
    @Test
    public void payATechnicianOrderFromTheWalletWithACoupon() throws InterruptedException {
        Map<String, Object> grade = server.where("grades", "serviceprojectId", 5).get(0); // a price with a fraction
        // put returns the seeded price, which is restored once the order is made, since by then
        // the pay screen already holds its price.
        Object was = grade.put("memberProgradeRecordPrice", "98.5");
        Pay_2_chooseActivity pay;
        try {
            pay = jishiOrder(loginCustomer(), null);
        } finally {
            grade.put("memberProgradeRecordPrice", was);
        }
        // BigDecimal keeps 98.5 exact, so the subtraction below gives the same text the screen
        // shows.
        BigDecimal price = new BigDecimal(text(pay, R.id.pay_2_count).substring(1));
        await(() -> pay.findViewById(R.id.pay_2_typelayout1).getVisibility() == View.VISIBLE);

        // A second coupon for this user gives the list more than one row, so the test can redraw
        // row 0 into a view recycled from row 1.
        Map<String, Object> another = StubServer.row("couponsId", 9000, "userId", me().get("userId"), "activityId", 0,
                "couponsName", "五元券", "couponsBeginTime", 0L, "couponsEndTime", 4102444800000L, "status", 1, "price", 5);
        server.table("userCoupons").add(another);
        click(pay, R.id.pay_2_ticketLayout);
        ChooseTicketActivity tickets = next(pay, ChooseTicketActivity.class);
        ListView list = tickets.findViewById(R.id.choose_ticket_list);
        MyTicketBean ticket;
        try {
            await(() -> list.getAdapter().getCount() > 1);
            ticket = (MyTicketBean) list.getAdapter().getItem(0);
            // Tapping the box in a fresh view of row 0 ticks the first coupon, which is the one
            // expected to be spent.
            list.getAdapter().getView(0, null, list).findViewById(R.id.myticket_item_box).performClick();
            list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list); // another coupon's row, recycled
        } finally {
            // The extra coupon is removed in finally, even when the wait above times out.
            server.table("userCoupons").remove(another);
        }
        click(tickets, R.id.choose_ticket_ok);
        // The coupon screen's result brings the ticked coupon back to the pay screen, which then
        // shows the reduced total.
        result(pay, tickets);
        // The amount due is the price minus the coupon, never below zero: 98.5 minus a coupon of 5
        // is 93.5, and a coupon worth more than the price gives 0.
        BigDecimal paid = price.subtract(BigDecimal.valueOf(ticket.getPrice())).max(BigDecimal.ZERO);
        assertEquals("¥" + paid.toPlainString(), text(pay, R.id.pay_2_count2));

        // The balance before paying, against which exactly one deduction is checked.
        double balance = money(me().get("userRechsrgeBalance"));
        click(pay, R.id.pay_2_check1);
        click(pay, R.id.pay_2_queren);
        Pay_3_endActivity end = next(pay, Pay_3_endActivity.class);
        assertEquals("¥" + paid.toPlainString(), text(end, R.id.pay_3_count));
        awaitPage(end, R.id.pay_3_beizhu, "payruleTextpath");
        typePassword(end, PASSWORD);
        View queren = end.findViewById(R.id.pay_3_queren);
        queren.performClick();
        queren.performClick(); // a quick second tap pays nothing more
        // Runs one main-looper task at a time, not idle(), so that taps can land between the
        // answers of the payment requests; it fails after 30 seconds.
        for (long stop = System.currentTimeMillis() + 30000; !end.isFinishing(); Thread.sleep(1)) {
            assertTrue(System.currentTimeMillis() < stop);
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (!end.isFinishing()) queren.performClick(); // nor does a tap between two answers of the chain
        }
        // A finished wallet payment makes the pay screen start the technician list.
        assertEquals(JishiListActivity.class.getName(), started(pay).getComponent().getClassName());

        Map<String, Object> order = server.find("orders", "orderNumber", sp("dingdanObject"));
        assertEquals(true, order.get("paid"));
        assertEquals(server.find("payways", "paywayAccount", Pay_2_chooseActivity.CODE_COMMON).get("paywayId"), order.get("paywayId"));
        settle(500); // answers to a second chain, were there one
        // The balance drops by the amount due exactly once; the 0.001 tolerance absorbs double
        // rounding.
        assertEquals(balance - paid.doubleValue(), money(me().get("userRechsrgeBalance")), 0.001);
        // The coupon's status becomes 2 once it is spent, and that is waited for because the
        // change may arrive after the screen has closed.
        await(() -> coupon(ticket.getId()).get("status").equals(2));
    }

    /**
     * Shows that Alipay and WeChat answering unpaid leave the order unpaid and open nothing, and
     * that WeChat answering paid marks the order paid without touching the wallet.
     */
    @Test
    public void alipayAndWechatAnsweringUnpaidCompleteNothingAndWechatPaidCompletesTheOrder() {
        Pay_2_chooseActivity pay = jishiOrder(loginCustomer(), null);
        Map<String, Object> order = server.find("orders", "orderNumber", sp("dingdanObject"));
        Object balance = me().get("userRechsrgeBalance");
        await(() -> pay.findViewById(R.id.pay_2_typelayout3).getVisibility() == View.VISIBLE);
        try {
            click(pay, R.id.pay_2_check3);
            // Clearing the toasts means awaitToast can only be satisfied by the toast this tap
            // causes.
            ShadowToast.reset();
            click(pay, R.id.pay_2_queren);
            // With the PayTask flag off, Alipay answers unpaid and the pay screen only shows a
            // toast.
            awaitToast("支付取消");

            click(pay, R.id.pay_2_check2);
            ShadowToast.reset();
            click(pay, R.id.pay_2_queren);
            // WeChat's answer comes through WXPayEntryActivity, which finishes itself at once
            // after showing the toast.
            WXPayEntryActivity wechat = next(pay, WXPayEntryActivity.class);
            assertTrue(wechat.isFinishing());
            assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
            idle();
            // The unpaid answer starts no further screen, and the server's order stays unpaid.
            assertNull(shadowOf(pay).getNextStartedActivity());
            assertEquals(false, order.get("paid"));

            WXAPIFactory.setPaidForTest(true);
            click(pay, R.id.pay_2_queren);
            next(pay, WXPayEntryActivity.class);
            assertEquals(JishiListActivity.class.getName(), started(pay).getComponent().getClassName());
        } finally {
            WXAPIFactory.setPaidForTest(false);
        }
        assertEquals(true, order.get("paid"));
        assertEquals(server.find("payways", "paywayAccount", Pay_2_chooseActivity.CODE_WEICHAPAY).get("paywayId"), order.get("paywayId"));
        // A WeChat payment leaves the wallet balance unchanged.
        assertEquals(balance, me().get("userRechsrgeBalance"));
    }

    /**
     * A freshly registered customer is sent to set a pay password, and is then refused for a wrong
     * password and for a zero balance.
     */
    @Test
    public void aNewCustomerSetsAPayPasswordThenAWrongOneAndAShortBalanceAreRefused() {
        String phone = register();
        // The new account gets an address added on the way, made unique by its phone number.
        Pay_2_chooseActivity pay = jishiOrder(login(phone, PASSWORD, false), "重庆市渝中区新华路 " + phone + " 号");
        await(() -> pay.findViewById(R.id.pay_2_typelayout1).getVisibility() == View.VISIBLE);
        // With no pay password set yet, confirming opens the password-setting screen rather than
        // the password entry screen.
        click(pay, R.id.pay_2_queren);
        MyPasswordChangePay2 set = next(pay, MyPasswordChangePay2.class);
        assertEquals("设置支付密码", text(set, R.id.title_title));
        typePassword(set, "135790");
        click(set, R.id.pay_3_next);
        await(set::isFinishing);
        // The password is stored on the user's server row exactly as it was typed.
        assertEquals("135790", me().get("payPassword"));
        // Handing the result back makes the pay screen go on to password entry.
        result(pay, set);

        Pay_3_endActivity end = next(pay, Pay_3_endActivity.class);
        // Differs from the stored password only in its last digit.
        typePassword(end, "135791");
        click(end, R.id.pay_3_queren);
        awaitToast("支付密码错误");
        typePassword(end, "135790");
        click(end, R.id.pay_3_queren);
        // The right password gets as far as the balance check; the new account's balance is zero,
        // as asserted below.
        awaitToast("余额不足，请先充值");
        assertFalse(end.isFinishing());
        assertEquals(false, server.find("orders", "orderNumber", sp("dingdanObject")).get("paid"));
        assertEquals(0.0, money(me().get("userRechsrgeBalance")), 0.001);
    }

    // ---- the app's own screens, step by step ----

    /** MainActivity → technician list, second tab → technician 2 → his page → his booking form. */
    private static JishiYuyueActivity jishiForm(MainActivity main) {
        click(main, R.id.main_tab_1);
        click(main, R.id.home_img_3);
        JishiListActivity list = next(main, JishiListActivity.class);
        click(list, R.id.jishi_box);
        // After jishi_box is tapped, the list's second fragment, at index 1, holds the list that
        // technician 2 is in.
        View second = list.getSupportFragmentManager().getFragments().get(1).getView();
        clickRow(second.findViewById(R.id.jishi_list), o -> o instanceof JishiBean && ((JishiBean) o).getId() == JISHI_2);
        JishiInfoActivity info = next(list, JishiInfoActivity.class);
        // The page title is set to the technician's server name only once his details arrive.
        await(() -> text(info, R.id.title_title).equals(server.find("jishi", "recoveryId", JISHI_2).get("recoveryName")));
        click(info, R.id.jishi_info_yuyue);
        return next(info, JishiYuyueActivity.class);
    }

    /**
     * Makes every choice of the technician form in the order its checks ask for them; with
     * refusals, first presses the book button each time and expects the form's own message.
     */
    private static void fillJishiForm(JishiYuyueActivity form, String newAddress, boolean refusals) {
        int book = R.id.jishi_yuyue_yuyue;
        if (refusals) refused(form, book, "请选择服务项目");
        click(form, R.id.jishi_yuyue_item);
        // Standard output is captured while the service dialog loads its list and is restored in
        // finally, so the check below can search everything that was printed.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        DialogServiceActivity services;
        try {
            services = next(form, DialogServiceActivity.class);
            clickRow(services.findViewById(R.id.dialog_serviceList), o -> true);
        } finally {
            System.setOut(out);
        }
        assertFalse(log.toString().contains(sp("loginToken"))); // the service list is asked for without logging the token
        // The chosen service comes back through the dialog's result and makes the form load that
        // service's grades.
        result(form, services);
        if (refusals) refused(form, book, "请选择项目等级");
        // Grade boxes appear only after the chosen service's grades arrive.
        await(() -> form.findViewById(R.id.service_yuyue_level1).getVisibility() == View.VISIBLE);
        click(form, R.id.service_yuyue_level1);
        if (refusals) { // another service clears the grade ticked for the first and its price
            await(() -> form.findViewById(R.id.service_yuyue_level3).getVisibility() == View.VISIBLE);
            TextView grade = form.findViewById(R.id.service_yuyue_level1);
            CharSequence label = grade.getText();
            click(form, R.id.jishi_yuyue_item);
            services = next(form, DialogServiceActivity.class);
            clickRow(services.findViewById(R.id.dialog_serviceList), "宝宝游泳洗澡"::equals);
            result(form, services);
            refused(form, book, "请选择项目等级");
            // A reference comparison: it waits for setText to give the box a new CharSequence,
            // even when the label text is the same.
            await(() -> grade.getText() != label); // relabelled (same names) from the new service's grades
            assertEquals(View.GONE, form.findViewById(R.id.service_yuyue_level3).getVisibility()); // it has two
            click(form, R.id.service_yuyue_level1);
            refused(form, book, "请选择服务时段");
        }
        String slot = pickSlot(form, R.id.jishi_yuyue_time);
        // The hour is the text before the first colon of the slot, so "9:00-11:00" gives 9.
        int start = Integer.parseInt(slot.substring(0, slot.indexOf(':')));
        if (refusals) {
            refused(form, book, "请选择上门时间");
            // One hour before the slot's start, at :30, which lies outside the slot and is
            // refused.
            pickTime(form, R.id.jishi_yuyue_appotime, start - 1);
            refused(form, book, "上门时间需要在选择的服务时段内");
        }
        // With a slot starting at 9 this is 10:30, which the form accepts.
        pickTime(form, R.id.jishi_yuyue_appotime, start + 1);
        if (refusals) {
            refused(form, book, "请输入联系电话");
            // A seven-digit number is refused for its format.
            type(form, R.id.jishi_yuyue_phone, "1380000");
            refused(form, book, "电话号码格式不符");
        }
        type(form, R.id.jishi_yuyue_phone, CUSTOMER);
        if (refusals) refused(form, book, "请选择地址");
        // With newAddress null, the first address already listed is chosen.
        pickAddress(form, R.id.jishi_yuyue_address, newAddress);
    }

    /** A technician order made through the form and its confirmation; returns the pay screen. */
    private static Pay_2_chooseActivity jishiOrder(MainActivity main, String newAddress) {
        // Fills the form without refusals, then books and confirms; the order is created by the
        // time the pay screen opens.
        JishiYuyueActivity form = jishiForm(main);
        fillJishiForm(form, newAddress, false);
        click(form, R.id.jishi_yuyue_yuyue);
        Pay_1_infoActivity info = next(form, Pay_1_infoActivity.class);
        click(info, R.id.pay_1_queren);
        return next(info, Pay_2_chooseActivity.class);
    }

    /** MainActivity → service classes → first class → its first service → its booking form. */
    private static ServiceYuyueActivity serviceForm(MainActivity main) {
        click(main, R.id.main_tab_1);
        click(main, R.id.home_img_2);
        ServiceListActivity classes = next(main, ServiceListActivity.class);
        clickRow(classes.findViewById(R.id.service_list), o -> true);
        ServiceListActivity2 services = next(classes, ServiceListActivity2.class);
        clickRow(services.findViewById(R.id.service_list_2), o -> true);
        ServiceDetailActivity detail = next(services, ServiceDetailActivity.class);
        // The count text gets its prefix only once the service's details have arrived.
        await(() -> text(detail, R.id.service_detail_count).startsWith("已预约"));
        click(detail, R.id.service_detail_yuyue);
        return next(detail, ServiceYuyueActivity.class);
    }

    /** The slot dialog: tomorrow, then its first open slot; returns the slot's text. */
    private static String pickSlot(Activity form, int button) {
        click(form, button);
        DialogTimeActivity dialog = next(form, DialogTimeActivity.class);
        await(() -> dialog.findViewById(R.id.dialog_timeRadio2).getVisibility() == View.VISIBLE);
        click(dialog, R.id.dialog_timeRadio2);
        // The first slot the grid reports as selectable for tomorrow.
        Object slot = clickRow(dialog.findViewById(R.id.dialog_timeGrid), o -> ((JishiYuyueTimeBean) o).isSelectable());
        // The result is handed back first so that the form shows the slot, and the dialog's result
        // intent is then read for its position.
        result(form, dialog);
        ListAdapter slots = rows(dialog.findViewById(R.id.dialog_timeGrid)).getAdapter();
        int index = 0;
        while (slots.getItem(index) != slot) index++;
        assertEquals(index, shadowOf(dialog).getResultIntent().getIntExtra("position", -1)); // the tapped slot's own index
        return ((JishiYuyueTimeBean) slot).getTime();
    }

    /** The visit-time picker, set to hour:30 and confirmed. */
    private static void pickTime(Activity form, int button, int hour) {
        click(form, button);
        // The picker is the latest dialog, the one the button tap just opened.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 30);
        // Pressing the positive button hands the time to the form's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The address dialog: the first address, or a new one added there first and then chosen. */
    private static void pickAddress(Activity form, int button, String newAddress) {
        click(form, button);
        DialogAddressActivity dialog = next(form, DialogAddressActivity.class);
        // A new address is added through the dialog's add screen first; the refreshed list then
        // holds it.
        if (newAddress != null) {
            click(dialog, R.id.dialog_addAddress);
            MyLocationNewActivity add = next(dialog, MyLocationNewActivity.class);
            type(add, R.id.newLocation_name, "张女士");
            type(add, R.id.newLocation_phone, CUSTOMER);
            type(add, R.id.newLocation_address, newAddress);
            click(add, R.id.location_newAddress_save);
            await(add::isFinishing);
            result(dialog, add);
        }
        // The list's items compare equal to address strings: null takes the first row, otherwise
        // the row equal to the new address.
        clickRow(dialog.findViewById(R.id.dialog_addressList), o -> newAddress == null || newAddress.equals(o));
        result(form, dialog);
    }

    /** A new customer registered through the app's form (the code read from the server's SMS). */
    private static String register() {
        // "137" followed by eight zero-padded digits from nanoTime modulo 10^8, so a remainder of
        // 1234 gives 13700001234.
        String phone = String.format("137%08d", System.nanoTime() % 100000000L);
        RegistActivity form = start(RegistActivity.class, new Intent(context(), RegistActivity.class));
        type(form, R.id.regist_name, "新妈妈");
        type(form, R.id.regist_phone, phone);
        click(form, R.id.regist_getcode);
        // The code is read from the server's SMS row for this phone once it has one.
        await(() -> server.find("smsCodes", "tel", phone) != null && server.find("smsCodes", "tel", phone).get("code") != null);
        type(form, R.id.regist_code, (String) server.find("smsCodes", "tel", phone).get("code"));
        type(form, R.id.regist_psd, PASSWORD);
        // The checkbox is ticked before commit so that the form submits.
        click(form, R.id.regist_checkbox);
        click(form, R.id.regist_commit);
        awaitToast("注册成功");
        return phone;
    }

    // ---- small helpers ----

    /** Presses the button and expects this refusal, with nothing opened. */
    private static void refused(Activity form, int button, String message) {
        click(form, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        // A refusal shows a toast and starts no activity.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    /** Hands a finished dialog screen's result back to the screen that started it, as Android would. */
    private static void result(Activity form, Activity dialog) {
        assertTrue(dialog.isFinishing());
        // The dialog's own intent is passed as the request, and its result code and data are
        // delivered as Android would deliver them.
        shadowOf(form).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static AbsListView rows(View view) {
        // Pull-to-refresh lists wrap the real list view, which holds the adapter and takes the
        // clicks.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AbsListView) view;
    }

    /** Waits for a row whose item matches, taps it (header rows hold no item); returns the item. */
    private static Object clickRow(View view, Predicate<Object> which) {
        AbsListView list = rows(view);
        // An array so that the lambda can record the index it found.
        int[] at = {-1};
        await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                // Rows with a null item, such as headers, are skipped.
                if (item != null && which.test(item)) {
                    at[0] = i;
                    return true;
                }
            }
            return false;
        });
        ListAdapter adapter = list.getAdapter();
        Object item = adapter.getItem(at[0]);
        // The click goes through a freshly made row view, so the list's item listener runs with
        // that row's position and id.
        list.performItemClick(adapter.getView(at[0], null, list), at[0], adapter.getItemId(at[0]));
        return item;
    }

    /** Waits for the activity to start another and returns its intent. */
    private static Intent started(Activity from) {
        Intent[] found = new Intent[1];
        // Returns the first intent started after the last one taken from this activity.
        await(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Waits for the screen's web view to load the server page named by this setting. */
    private static void awaitPage(Activity a, int webView, String setting) {
        // The address the web view should load: the server root plus the page path held in the
        // server's setting.
        String page = MyHttp.SERVER_ADD + "/" + server.setting(setting);
        await(() -> page.equals(shadowOf((WebView) a.findViewById(webView)).getLastLoadedUrl()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void typePassword(Activity a, String password) {
        int[] boxes = {R.id.pay_3_txt1, R.id.pay_3_txt2, R.id.pay_3_txt3, R.id.pay_3_txt4, R.id.pay_3_txt5, R.id.pay_3_txt6};
        // One character goes into each of the six boxes, so the password must have at least six
        // characters.
        for (int i = 0; i < 6; i++) type(a, boxes[i], password.substring(i, i + 1));
    }

    /** The logged-in customer's row on the server. */
    private static Map<String, Object> me() {
        // The row is looked up by the phone that the login stored in shared preferences.
        return server.find("users", "userTel", sp("phone"));
    }

    private static Map<String, Object> coupon(int id) {
        for (Map<String, Object> c : server.where("userCoupons", "userId", me().get("userId"))) {
            // id is boxed to an Integer, so this matches only when the server stores couponsId as
            // an Integer; null comes back when no coupon of this user matches.
            if (c.get("couponsId").equals(id)) return c;
        }
        return null;
    }

    private static double money(Object value) {
        // Balances are stored as any Number and compared as doubles.
        return ((Number) value).doubleValue();
    }

    private static String tomorrow() {
        // Adds 24 hours to the current time and formats the date in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis() + 24L * 3600 * 1000);
    }
}
