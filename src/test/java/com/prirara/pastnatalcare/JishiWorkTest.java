/*
 * Exercises the technician's side under Robolectric: commission and ranking, the work schedule,
 * buying tools with commission, the sign request, and a push click that opens the login choice.
 * Several tests first drive the StubServer through api calls (log in, book, pay, move an order
 * through its states), then log in through the UI and compare what the screens show with the
 * server's live rows, which the tests read and sometimes edit. The helpers find a fragment page by
 * its "type" argument, unwrap header adapters, locate a tool row by id or tracking number, and tap
 * rows offset by the list header.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.DingdanDetailActivity;
import com.prirara.pastnatalcare.activity.LastWeekDingdanActivity;
import com.prirara.pastnatalcare.activity.LoginActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyOpinionActivity;
import com.prirara.pastnatalcare.activity.Pay_2_chooseActivity;
import com.prirara.pastnatalcare.activity.Pay_3_endActivity;
import com.prirara.pastnatalcare.activity.WToolActivity;
import com.prirara.pastnatalcare.activity.WToolDetailActivity;
import com.prirara.pastnatalcare.activity.WToolsOrderActivity;
import com.prirara.pastnatalcare.activity.WWorkActivity;
import com.prirara.pastnatalcare.activity.WYongjinActivity;
import com.prirara.pastnatalcare.bean.WToolBean;
import com.prirara.pastnatalcare.fragment.Fragment_work;
import com.prirara.pastnatalcare.fragment.Fragment_wtools_1;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 13: the technician's side: commission, schedule, tools, sign request, opening from a push. */
public class JishiWorkTest extends AppTest {
    /** A seeded technician (Chengdu) with a finished order in the last 7 days and only tomorrow scheduled. */
    private static final String JISHI3 = "13900000003";
    /** A seeded technician scheduled today and the day after tomorrow; a seeded customer (Chengdu). */
    private static final String JISHI4 = "13900000004", CUSTOMER3 = "13800000003";

    @Test
    public void commissionLeadsToLastWeeksOrdersAndTheirDetail() {
        // customer 3 books technician 3 for ¥98, and both sides take the order to its end
        String me = api("LOGIN_USER", "memberTel", CUSTOMER3, "password", PASSWORD, "token", "").optString("object");
        // Each login returns its token in "object"; the customer's token books and pays, and the
        // technician's token is used for the technician's steps below.
        String jishi = api("LOGIN_JISHI", "recoveryTel", JISHI3, "recoveryPassword", PASSWORD, "token", "").optString("object");
        // Booking returns the order number in "object", and PAY_AFTER with paytype 1 pays that
        // order.
        String number = api("JISHI_YUYUE_COMMIT", "token", me, "recoveryID", 3, "serviceID", 1, "price", 98).optString("object");
        api("PAY_AFTER", "token", me, "dataInfo", number, "paytype", 1);
        for (String step : new String[] {"DINGDAN_START_JISHI", "DINGDAN_START_USER", "DINGDAN_END_JISHI", "DINGDAN_END_USER"}) {
            // Steps ending in JISHI use the technician's token and the others the customer's, so
            // the order is started and then ended from both sides in turn.
            api(step, "token", step.endsWith("JISHI") ? jishi : me, "id", server.find("orders", "orderNumber", number).get("orderId"));
        }
        MainActivity main = login(JISHI3, PASSWORD, true);
        TextView current = main.findViewById(R.id.mine_shouyi);
        // The commission label counts as loaded once it starts with "¥".
        await(() -> current.getText().toString().startsWith("¥"));
        click(main, R.id.mine_layout_2_money);
        WYongjinActivity yongjin = next(main, WYongjinActivity.class);
        assertEquals(current.getText().toString(), text(yongjin, R.id.wyongjin_count));

        List<Map<String, Object>> ranked = server.where("jishi", "state", 1);
        ListView rate = yongjin.findViewById(R.id.wyongjin_list);
        // The list has one row more than the active technicians, so the first ranked entry sits at
        // position 1; "2单" counts the seeded finished order plus the one just completed.
        await(() -> rate.getAdapter().getCount() == 1 + ranked.size()
                && text(yongjin, R.id.wyongjin_dingdan).equals("2单"));
        Map<String, Object> top = ranked.get(0);
        // The top entry is the active technician with the highest recoveryTotalProfit; on a tie
        // the earlier row is kept. The screen must show it first, numbered "001".
        for (Map<String, Object> j : ranked) if (num(j.get("recoveryTotalProfit")) > num(top.get("recoveryTotalProfit"))) top = j;
        View first = rate.getAdapter().getView(1, null, rate);
        assertEquals("001", text(first, R.id.yongjin_item_number));
        assertEquals(top.get("recoveryName"), text(first, R.id.yongjin_item_name));
        Map<String, Object> order = server.find("orders", "orderId", 5); // tech 3's order of 3 days ago
        assertEquals("¥201.6", text(yongjin, R.id.wyongjin_yongjin)); // 142.8 + 98 * 0.6
        assertEquals("¥15", text(yongjin, R.id.wyongjin_award));

        click(yongjin, R.id.wyongjin_layoyt_1);
        LastWeekDingdanActivity week = next(yongjin, LastWeekDingdanActivity.class);
        ListView orders = week.findViewById(R.id.last_week_list);
        // Newest first: the order just finished is child 0, so child 1 is the seeded order 5.
        await(() -> orders.getChildCount() == 2); // newest first
        View row = orders.getChildAt(1);
        assertEquals(order.get("superiorClassName"), text(row, R.id.dingdan_item_title));
        assertEquals("¥238", text(row, R.id.dingdan_item_money));
        row.findViewById(R.id.dingdan_item_btn).performClick(); // 查看
        DingdanDetailActivity detail = next(week, DingdanDetailActivity.class);
        assertEquals(5, detail.getIntent().getIntExtra("itemId", 0));
        await(() -> text(detail, R.id.dingdan_detail_item).equals(order.get("projectName")));
        // The detail screen shows the price with the full-width "￥" sign, while the list row uses
        // "¥".
        assertEquals("￥238", text(detail, R.id.dingdan_detail_price));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.dingdan_detail_yongjin).getVisibility()); // a finished order's
    }

    @Test
    public void offeredDaysAreAddedToTheSchedule() {
        // customer 3 books technician 4's 13-18, 18-21 and 21-8 of the day after tomorrow (seeded row 8)
        String me = api("LOGIN_USER", "memberTel", CUSTOMER3, "password", PASSWORD, "token", "").optString("object");
        // Slots 2, 3 and 4 of schedule record 8 are each booked and paid as a separate order at
        // 298.
        for (int slot = 2; slot <= 4; slot++) {
            api("PAY_AFTER", "token", me, "paytype", 1, "dataInfo", api("JISHI_YUYUE_COMMIT", "token", me, "recoveryID", 4,
                    "serviceID", 1, "price", 298, "recoverySchedulingRecordId", 8, "selectTime", slot).optString("object"));
        }
        MainActivity main = login(JISHI4, PASSWORD, true);
        click(main, R.id.mine_layout_2_work);
        WWorkActivity work = next(main, WWorkActivity.class);
        // Page type 0 is the schedule view and type 1 the form for offering a day.
        Fragment_work schedule = page(work, Fragment_work.class, 0), offer = page(work, Fragment_work.class, 1);
        await(() -> offer.views[0].getVisibility() == View.VISIBLE);
        // The schedule's second date is the day after tomorrow, because this technician has no
        // schedule for tomorrow yet.
        assertEquals(day(2, "yyyy年MM月dd日"), schedule.date2.getText().toString());
        assertEquals(day(1, "yyyy-MM-dd"), offer.date1.getText().toString()); // the day it submits
        assertEquals(View.GONE, offer.views[1].getVisibility());
        // Baseline count of schedule rows; it must stay the same after the empty submit and grow
        // by one after the real one.
        int days = server.where("schedules", "recoveryId", 4).size();

        click(work, R.id.wwork_txt2);
        offer.getView().findViewById(R.id.work1_commit).performClick(); // nothing ticked: nothing sent
        work.getSupportFragmentManager().executePendingTransactions();
        // An empty submit leaves the offer form as it was.
        await(() -> offer.views[0].getVisibility() == View.VISIBLE);
        assertEquals(days, server.where("schedules", "recoveryId", 4).size());

        offer.checkboxs.get(0).get(0).performClick(); // morning
        offer.checkboxs.get(0).get(2).performClick(); // night
        offer.getView().findViewById(R.id.work1_commit).performClick();
        work.getSupportFragmentManager().executePendingTransactions();
        // After the submit the schedule lists three days, so views[2] becomes visible and tomorrow
        // moves into the second date slot.
        await(() -> schedule.views[2].getVisibility() == View.VISIBLE
                && schedule.date2.getText().toString().equals(day(1, "yyyy年MM月dd日")));
        assertEquals(days + 1, server.where("schedules", "recoveryId", 4).size());
        // Row 1 (tomorrow) shows the ticked morning and night slots; row 2 (day after tomorrow)
        // shows checkboxes 1 to 3, the slots booked as selectTime 2 to 4.
        boolean[][] ticked = {{true, false, true, false}, {false, true, true, true}}; // offered; booked
        for (int i = 0; i < 4; i++) {
            assertEquals(ticked[0][i], schedule.checkboxs.get(1).get(i).isChecked());
            assertEquals(ticked[1][i], schedule.checkboxs.get(2).get(i).isChecked());
        }
        assertEquals(View.GONE, offer.bottomLayout.getVisibility());
    }

    @Test
    public void toolsArePaidFromTheCommissionAndTheirParcelIsTracked() {
        MainActivity main = loginJishi();
        Map<String, Object> me = server.find("jishi", "recoveryTel", JISHI);
        Map<String, Object> goods = server.find("goods", "goodsId", 2);
        // me and goods are live server maps, so the values read later show the server's changes
        // against these baselines.
        double commission = num(me.get("recoveryCommission")), stock = num(goods.get("goodsAmounts"));
        int bought = server.where("toolOrders", "recoveryId", me.get("recoveryId")).size();
        click(main, R.id.mine_layout_2_tools);
        WToolActivity tools = next(main, WToolActivity.class);
        ListView shop = tools(tools, Fragment_wtools_1.TYPE_ALL);
        await(() -> items(shop).getCount() == server.table("goods").size());
        WToolDetailActivity detail = next(tools, WToolDetailActivity.class, shop, tool(shop, "goodsId", 2));
        await(() -> text(detail, R.id.tool_detail_title).equals(goods.get("goodsName")));
        assertEquals("¥89", text(detail, R.id.tool_detail_jifen2));
        // The quantity starts at 1, so one increase gives 2, and 2 × ¥89 is shown as "¥178.0".
        click(detail, R.id.tool_detail_increase);
        click(detail, R.id.tool_detail_pay);

        Pay_2_chooseActivity pay = next(detail, Pay_2_chooseActivity.class);
        assertEquals(19, pay.getIntent().getIntExtra("activityType", 0));
        assertEquals("¥178.0", text(pay, R.id.pay_2_count2));
        await(() -> pay.findViewById(R.id.pay_2_typelayout1).getVisibility() == View.VISIBLE);
        assertEquals("佣金余额支付", text(pay, R.id.pay_2_commonPay_text));
        // Choosing the commission option makes the server record payWay 3 on the tool order, as
        // asserted below.
        click(pay, R.id.pay_2_check1);
        click(pay, R.id.pay_2_queren);
        Pay_3_endActivity end = next(pay, Pay_3_endActivity.class);
        assertEquals("佣金支付", text(end, R.id.title_title));
        password(end, PASSWORD);
        click(end, R.id.pay_3_queren);

        // After payment the flow returns to the tools screen, with the commission down 178 and the
        // stock down 2.
        WToolActivity after = next(pay, WToolActivity.class);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(commission - 178, num(me.get("recoveryCommission")), 0.001);
        assertEquals(stock - 2, num(goods.get("goodsAmounts")), 0.001);
        List<Map<String, Object>> mine = server.where("toolOrders", "recoveryId", me.get("recoveryId"));
        assertEquals(bought + 1, mine.size());
        Map<String, Object> order = mine.get(mine.size() - 1);
        assertEquals(2, order.get("goodsId"));
        assertEquals(2, order.get("number"));
        assertEquals(3, order.get("payWay"));

        ListView records = tools(after, Fragment_wtools_1.TYPE_BUY);
        await(() -> items(records).getCount() == bought + 1);
        // The purchase records list newest first, so row 0 is the order just paid, still waiting
        // for shipment.
        items(records).getView(0, null, records).findViewById(R.id.tool_itme_btn).performClick(); // newest first; its button
        WToolsOrderActivity fresh = next(after, WToolsOrderActivity.class);
        assertEquals(goods.get("goodsName"), text(fresh, R.id.tool_detail_title));
        assertEquals("待发货", text(fresh, R.id.tool_order_state));

        // A seeded record with a tracking number is found by its orderCode and opened by tapping
        // its row.
        WToolsOrderActivity shipped = next(after, WToolsOrderActivity.class, records, tool(records, "orderCode", "SF1234567890"));
        assertEquals("已发货", text(shipped, R.id.tool_order_state));
        assertEquals("顺丰速运", text(shipped, R.id.tool_order_name));
        click(shipped, R.id.tool_order_get);
        ListView trace = shipped.findViewById(R.id.tool_list);
        // Asking for the parcel's trace fills four rows, and row 1 mentions the tracking number.
        await(() -> trace.getAdapter().getCount() == 4);
        assertTrue(((String) trace.getAdapter().getItem(1)).contains("SF1234567890"));
    }

    @Test
    public void aToolPurchaseIsRefusedOverStockWithAWrongPasswordAndOverTheCommission() {
        MainActivity main = loginJishi();
        Map<String, Object> me = server.find("jishi", "recoveryTel", JISHI);
        click(main, R.id.mine_layout_2_tools);
        WToolActivity tools = next(main, WToolActivity.class);
        ListView shop = tools(tools, Fragment_wtools_1.TYPE_ALL);
        await(() -> items(shop).getCount() == server.table("goods").size());

        Map<String, Object> goods = server.find("goods", "goodsId", 3);
        // put returns the old price, and the finally block restores it even if the wait fails; the
        // detail screen has already loaded 19.9, so later steps still price at 19.9.
        Object price = goods.put("goodsPrice", 19.9); // a price with a fraction
        WToolDetailActivity few;
        try {
            few = next(tools, WToolDetailActivity.class, shop, tool(shop, "goodsId", 3));
            await(() -> text(few, R.id.tool_detail_jifen2).equals("¥19.9"));
        } finally {
            goods.put("goodsPrice", price);
        }
        int stock = (int) num(goods.get("goodsAmounts"));
        // Worked with stock 3: quantity 1 plus 3 increases gives 4, which is refused; one decrease
        // then gives 3, and 3 × 19.9 = 59.7.
        for (int i = 0; i < stock; i++) click(few, R.id.tool_detail_increase);
        click(few, R.id.tool_detail_pay);
        awaitToast("库存不足");
        assertNull(shadowOf(few).getNextStartedActivity());
        click(few, R.id.tool_detail_decrease);
        click(few, R.id.tool_detail_pay);
        assertEquals("¥59.7", text(next(few, Pay_2_chooseActivity.class), R.id.pay_2_count2)); // 19.9 × 3 exactly

        double commission = num(me.get("recoveryCommission"));
        int bought = server.where("toolOrders", "recoveryId", me.get("recoveryId")).size();
        // The buy button inside a shop row opens the detail screen directly; the index goes to the
        // unwrapped adapter, so no header offset is added.
        items(shop).getView(tool(shop, "goodsId", 1), null, shop).findViewById(R.id.tool_itme_btn).performClick(); // 购买
        WToolDetailActivity dear = next(tools, WToolDetailActivity.class);
        await(() -> text(dear, R.id.tool_detail_title).equals(server.find("goods", "goodsId", 1).get("goodsName")));
        // floor(commission ÷ price) + 1 is the smallest quantity whose cost exceeds the
        // commission; for example, commission 100 and price 30 give 3 + 1 = 4, which costs 120.
        int quantity = (int) (commission / num(server.find("goods", "goodsId", 1).get("goodsPrice"))) + 1;
        for (int i = 1; i < quantity; i++) click(dear, R.id.tool_detail_increase);
        click(dear, R.id.tool_detail_pay);
        Pay_2_chooseActivity pay = next(dear, Pay_2_chooseActivity.class);
        await(() -> pay.findViewById(R.id.pay_2_typelayout1).getVisibility() == View.VISIBLE);
        click(pay, R.id.pay_2_check1);
        click(pay, R.id.pay_2_queren);
        Pay_3_endActivity end = next(pay, Pay_3_endActivity.class);
        // A wrong password is refused first; the correct one then fails on the balance, leaving
        // the screen open and the commission and order count unchanged.
        password(end, "654321");
        click(end, R.id.pay_3_queren);
        awaitToast("支付密码错误");
        password(end, PASSWORD);
        click(end, R.id.pay_3_queren);
        awaitToast("佣金余额不足");
        assertFalse(end.isFinishing());
        assertEquals(commission, num(me.get("recoveryCommission")), 0.001);
        assertEquals(bought, server.where("toolOrders", "recoveryId", me.get("recoveryId")).size());
    }

    @Test
    public void theSignRowSendsASignRequest() {
        MainActivity main = loginJishi();
        click(main, R.id.mine_layout_2_sign);
        MyOpinionActivity sign = next(main, MyOpinionActivity.class);
        assertEquals("我想签约", text(sign, R.id.opinion_title));
        assertEquals("写签约申请...", ((TextView) sign.findViewById(R.id.opinion_text)).getHint().toString());
        click(sign, R.id.opinion_button);
        assertEquals("请先输入内容再提交", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click after a frame

        String request = "申请签约 " + System.nanoTime();
        // The text is padded with spaces, yet the server row is found by the unpadded text, so the
        // content is trimmed before it is sent.
        type(sign, R.id.opinion_text, "  " + request + " ");
        click(sign, R.id.opinion_button);
        awaitToast("提交成功");
        // A successful submit closes the screen.
        assertTrue(sign.isFinishing());
        assertEquals(server.find("jishi", "recoveryTel", JISHI).get("recoveryId"),
                server.find("opinions", "messageContent", request).get("recoveryId"));
    }

    @Test
    public void aClickedPushOpensTheLoginChoiceWhichReadsItsContent() {
        // An array holds the count so that the anonymous subclass can increment it.
        int[] reads = new int[1];
        try {
            // The override counts calls to getCustomContent; the login choice must have read it
            // exactly once by the time it opens.
            XGPushManager.setClickedResultForTest(new XGPushClickedResult("{\"key\":\"order\"}") {
                @Override
                public String getCustomContent() {
                    reads[0]++;
                    return super.getCustomContent();
                }
            });
            MainActivity main = start(MainActivity.class, new Intent());
            click(main, R.id.main_tab_4);
            LoginActivity0 choice = next(main, LoginActivity0.class);
            assertEquals(1, reads[0]);
            click(choice, R.id.regist_jishi);
            LoginActivity login = next(choice, LoginActivity.class);
            // The technician button opens LoginActivity with type TYPE_JISHI.
            assertEquals(LoginActivity.TYPE_JISHI, login.getIntent().getIntExtra("type", -1));

            // content that is missing, empty, not JSON or without "key" is passed over
            for (String content : new String[] {null, "", "not json", "{}"}) {
                XGPushManager.setClickedResultForTest(new XGPushClickedResult(content));
                choice = start(LoginActivity0.class, new Intent());
                click(choice, R.id.regist_user);
                // Even with such content, the user button still opens LoginActivity.
                assertEquals(LoginActivity.class.getName(), shadowOf(choice).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            // The test hook is cleared so that later tests see no clicked push.
            XGPushManager.setClickedResultForTest(null);
        }
    }

    // ---- helpers ----

    /** The page of a two-page screen whose fragment has this "type" argument. */
    private static <T extends Fragment> T page(FragmentActivity a, Class<T> cls, int type) {
        // The array lets the lambda store the match; a fragment counts only once it has a view,
        // and the last match wins. getFragments may return null, hence the guard.
        Object[] found = new Object[1];
        await(() -> {
            List<Fragment> added = a.getSupportFragmentManager().getFragments();
            if (added != null) {
                for (Fragment f : added) {
                    // Any fragment of cls found here must have arguments, or getArguments()
                    // returns null and the getInt call throws.
                    if (cls.isInstance(f) && f.getArguments().getInt("type") == type && f.getView() != null) found[0] = f;
                }
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** The list of the tools page of this type (shop or records). */
    private static ListView tools(WToolActivity a, int type) {
        Fragment_wtools_1 f = page(a, Fragment_wtools_1.class, type);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.wtools_list)).getRefreshableView();
    }

    /**
     * Unwraps the header adapter so that indexes refer to items only.
     */
    private static ListAdapter items(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Index of the tool whose id ("goodsId") or tracking number ("orderCode") matches. */
    private static int tool(ListView list, String field, Object value) {
        // Ids are compared as strings, so numeric and text values match; any field other than
        // "goodsId" is compared with the order code.
        for (int i = 0; i < items(list).getCount(); i++) {
            WToolBean b = (WToolBean) items(list).getItem(i);
            if (String.valueOf(value).equals(String.valueOf("goodsId".equals(field) ? b.getId() : b.getOrderCode()))) return i;
        }
        // fail throws, so the return below is never reached.
        fail("no tool " + value);
        return -1;
    }

    /** Taps row index of a pull list (offset by its header) and starts what it opens. */
    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> cls, ListView list, int index) {
        // getView builds the row view passed as the clicked view, and the header count turns the
        // item index into a list position.
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
        return next(from, cls);
    }

    private static void password(Pay_3_endActivity end, String password) {
        // Each of the six boxes takes one character, so the password must have at least six
        // characters.
        int[] ids = {R.id.pay_3_txt1, R.id.pay_3_txt2, R.id.pay_3_txt3, R.id.pay_3_txt4, R.id.pay_3_txt5, R.id.pay_3_txt6};
        for (int i = 0; i < 6; i++) type(end, ids[i], password.substring(i, i + 1));
    }

    private static String day(int offset, String pattern) {
        // The offset is counted in days from today in the default time zone and formatted with the
        // screen's pattern.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    private static double num(Object v) {
        // Row values may be Integer or Double; doubleValue compares both alike, while a
        // non-numeric value throws ClassCastException.
        return ((Number) v).doubleValue();
    }

    private static String text(View row, int id) {
        // Reads a label inside a row view rather than an activity, as the AppTest version does.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
