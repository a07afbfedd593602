/*
 * Drives the orders tab end to end under Robolectric against the stub server. Each test first
 * posts the other side's steps and the bookings through `api`, as the customer or the technician.
 * It then logs in through the app, opens one page of the tab, taps rows into
 * `DingdanDetailActivity` and presses its bottom button. The checks cover toasts, list rows and
 * the server's stored order row, looked up by `orderId`. The UI helpers (`page`, `list`, `tap`,
 * `open`, `back`, `rate`) and the seeding helpers (`token`, `freshCustomer`, `serviceOrder`,
 * `booking`) meet only through order ids, which the seeding helpers read back from the server's
 * tables.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.DingdanDetailActivity;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.PaiDanIngActivity;
import com.prirara.pastnatalcare.bean.Dingdan_item_bean;
import com.prirara.pastnatalcare.fragment.Fragment_31_;
import com.prirara.pastnatalcare.fragment.Fragment_32_;
import com.prirara.pastnatalcare.fragment.Fragment_33_;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Issue 10: the order lists (tab 3) and the steps of an order on both sides. */
public class OrdersTest extends AppTest {
    /**
     * Phone of a second technician, logged in only through `api` with `token(JISHI2, true)`, while
     * `JISHI` is the technician who logs into the app; `booking(me, 2)` and the `jishiId` of 2
     * checked below go with this one.
     */
    private static final String JISHI2 = "13900000002";

    /**
     * Uses a freshly registered customer so the lists hold only what this test makes: eleven open
     * service orders, one finished booking and one cancelled order, spread over the three pages.
     */
    @Test
    public void listsMyOrdersOnItsThreePagesPageByPage() {
        String phone = freshCustomer();
        String me = token(phone, false), jishi = token(JISHI2, true);
        int cancelled = serviceOrder(me, 1);
        api("DINGDAN_CANCEL_USER", "token", me, "id", cancelled);
        // A booking of technician 2 walked through both clock-ins, both clock-outs and the
        // customer's rating, which should move it onto the second page.
        int done = booking(me, 2);
        api("DINGDAN_START_JISHI", "token", jishi, "id", done);
        api("DINGDAN_START_USER", "token", me, "id", done);
        api("DINGDAN_END_JISHI", "token", jishi, "id", done);
        api("DINGDAN_END_USER", "token", me, "id", done, "serviceReviews", 5, "attitudeReviews", 5, "ontimeReviews", 5);
        int newest = 0;
        // Eleven orders are one more than a page of 10, so the second page gets exactly one row;
        // `newest` ends as the last id made, which the list shows first.
        for (int i = 0; i < 11; i++) newest = serviceOrder(me, 1);

        MainActivity main = ordersTab(phone, false);
        Fragment_31_ doing = page(main, Fragment_31_.class);
        ListView list = list(doing);
        await(() -> ids(list).size() == 10);
        assertEquals(newest, (int) ids(list).get(0));
        // Adapter position 1 is the first order, because position 0 is the list's header row.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(String.valueOf(newest), ((TextView) row.findViewById(R.id.dingdan_item_number)).getText().toString());
        // 298 is the price `serviceOrder` posts.
        assertEquals("¥298", ((TextView) row.findViewById(R.id.dingdan_item_money)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.dingdan_item_tag).getVisibility());

        // The first pull-up appends the 11th row; the second finds no more rows and only toasts.
        doing.onPullUpToRefresh(pull(doing));
        await(() -> ids(list).size() == 11);
        doing.onPullUpToRefresh(pull(doing));
        awaitToast("已经是最后一页");

        // Leaving for tab 1 and coming back reloads the same `ListView` from page one, so it
        // shrinks from 11 back to 10 rows with the newest on top.
        click(main, R.id.main_tab_1);
        click(main, R.id.main_tab_3);
        final int first = newest;
        await(() -> ids(list).size() == 10 && ids(list).get(0) == first);

        click(main, R.id.dingdan_txt2);
        ListView doneList = list(page(main, Fragment_32_.class));
        await(() -> ids(doneList).equals(List.of(done)));
        // Passing a row view made by the first page's adapter as convertView makes the done page's
        // adapter reuse it, so any view that adapter hides for a service order must be shown again
        // here.
        row = doneList.getAdapter().getView(1, list.getAdapter().getView(1, null, list), doneList); // a service order's row, recycled
        assertEquals(View.VISIBLE, row.findViewById(R.id.dingdan_item_name).getVisibility()); // the technician shows again
        assertEquals(View.VISIBLE, row.findViewById(R.id.dingdan_item_txt4).getVisibility());
        // Position 1 is the only order on this page, the booking of technician 2, so the detail
        // screen is started with `jishiId` 2.
        doneList.performItemClick(null, 1, 0);
        assertEquals(2, next(main, DingdanDetailActivity.class).getIntent().getIntExtra("jishiId", 0)); // its technician
        click(main, R.id.dingdan_txt3);
        ListView cancelledList = list(page(main, Fragment_33_.class));
        await(() -> ids(cancelledList).equals(List.of(cancelled)));
    }

    /**
     * Customer side: cancel a booking, confirm a technician's clock-in, then rate the finished
     * order.
     */
    @Test
    public void theCustomerCancelsConfirmsTheStartAndRates() {
        String me = token(CUSTOMER, false), jishi = token(JISHI2, true);
        int booked = booking(me, 2);
        // No technician has taken this order yet, so tapping its row opens `PaiDanIngActivity`
        // rather than the detail screen.
        int waiting = serviceOrder(me, 5);
        MainActivity main = ordersTab(CUSTOMER, false);
        ListView list = list(page(main, Fragment_31_.class));
        tap(list, waiting);
        next(main, PaiDanIngActivity.class);

        // Technician 2 clocks in on the server only; the app learns of it when its list reloads
        // after the back step below.
        api("DINGDAN_START_JISHI", "token", jishi, "id", waiting);
        DingdanDetailActivity cancel = open(main, list, booked);
        assertEquals("刘芳", text(cancel, R.id.dingdan_detail_name));
        click(cancel, R.id.dingdan_detail_bottomBtn);
        // The cancel button asks first; pressing the dialog's OK posts the cancel, which leaves
        // the booking at `orderConductState` 4 until the technician confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        awaitToast("等待康复师确认");
        assertEquals(4, order(booked).get("orderConductState"));
        back(main, cancel);
        // After the result reaches `MainActivity`, the reloaded row carries state 2 for the order
        // the technician clocked in on.
        await(() -> state(list, waiting) == 2);

        DingdanDetailActivity start = open(main, list, waiting);
        click(start, R.id.dingdan_detail_bottomBtn);
        awaitToast("服务开始");
        assertEquals(2, order(waiting).get("orderConductState"));

        api("DINGDAN_END_JISHI", "token", jishi, "id", waiting);
        DingdanDetailActivity end = open(main, list, waiting);
        // Once the technician has clocked out, the detail screen shows the rating bars.
        assertEquals(View.VISIBLE, end.findViewById(R.id.dingdan_detail_pingjiaLayout).getVisibility());
        rate(end, 5, 4, 5);
        click(end, R.id.dingdan_detail_bottomBtn);
        // The rating is stored once `bucket` reaches 4; `attitudeReviews` comes back as 4.0, a
        // double, so it is compared as one.
        await(() -> num(order(waiting).get("bucket")) == 4);
        assertEquals(4.0, order(waiting).get("attitudeReviews"));
        back(main, end);
        // The rated order leaves the in-progress page, while the booking still waiting for the
        // technician's cancel confirmation stays.
        await(() -> !ids(list).contains(waiting) && ids(list).contains(booked));
    }

    /**
     * Technician side: clock in on an open order, clock out, confirm a customer's cancel, then
     * read the finished order's commission.
     */
    @Test
    public void theTechnicianClocksInAndOutConfirmsACancelAndSeesHisCommission() {
        String customer = token(CUSTOMER, false);
        int booked = booking(customer, 1);
        int order = serviceOrder(customer, 5);
        api("DINGDAN_CANCEL_USER", "token", customer, "id", booked);
        // Balance taken before the cancel is confirmed, so the refund can be measured as a
        // difference.
        double balance = num(server.find("users", "userTel", CUSTOMER).get("userRechsrgeBalance"));
        MainActivity main = ordersTab(JISHI, true);
        ListView list = list(page(main, Fragment_31_.class));

        DingdanDetailActivity start = open(main, list, order);
        assertEquals("小雨妈妈", text(start, R.id.dingdan_detail_name));
        click(start, R.id.dingdan_detail_bottomBtn);
        awaitToast("等待用户确认上钟");
        // Clocking in assigns the order to the technician logged into the app, whose id is 1.
        assertEquals(1, order(order).get("orderRecoveryId"));

        api("DINGDAN_START_USER", "token", customer, "id", order);
        DingdanDetailActivity end = open(main, list, order);
        click(end, R.id.dingdan_detail_bottomBtn);
        awaitToast("等待用户评价");
        assertEquals(3, order(order).get("orderConductState"));

        DingdanDetailActivity cancel = open(main, list, booked);
        awaitToast("用户已取消订单, 请点击取消按钮确认");
        click(cancel, R.id.dingdan_detail_bottomBtn);
        awaitToast("订单已取消");
        assertEquals(5, order(booked).get("bucket"));
        // Confirming the cancel moves the booking to `bucket` 5 and refunds 298 × 0.8 = 238.4 to
        // the customer.
        assertEquals(balance + 298 * 0.8, num(server.find("users", "userTel", CUSTOMER).get("userRechsrgeBalance")), 0.001);
        back(main, cancel);
        await(() -> !ids(list).contains(booked) && ids(list).contains(order));

        api("DINGDAN_END_USER", "token", customer, "id", order, "serviceReviews", 5, "attitudeReviews", 5, "ontimeReviews", 4);
        click(main, R.id.dingdan_txt2);
        Fragment_32_ donePage = page(main, Fragment_32_.class);
        // The done page is refreshed by hand because the rating was posted after the page was
        // loaded.
        donePage.onPullDownToRefresh(pull(donePage));
        tap(list(donePage), order);
        DingdanDetailActivity done = next(main, DingdanDetailActivity.class);
        await(() -> done.findViewById(R.id.dingdan_detail_yongjin).getVisibility() == View.VISIBLE);
        // 178.8 = 298 × 0.6, the same share the last test adds to the technician's commission.
        assertEquals("178.8", text(done, R.id.dingdan_detail_moneycount));
        assertEquals("5.0", text(done, R.id.dingdan_detail_award));
        assertEquals("0.0", text(done, R.id.dingdan_detail_koufei));
    }

    /**
     * Two technicians race for one open order; the app technician's detail screen is opened before
     * the other clocks in through `api`.
     */
    @Test
    public void onlyTheFirstTechnicianToClockInGetsAnOpenOrder() {
        String customer = token(CUSTOMER, false);
        // `other` is a second open order, used to show the list still loads after the failed
        // clock-in.
        int other = serviceOrder(customer, 5), order = serviceOrder(customer, 5);
        MainActivity main = ordersTab(JISHI, true);
        ListView list = list(page(main, Fragment_31_.class));
        DingdanDetailActivity late = open(main, list, order);
        api("DINGDAN_START_JISHI", "token", token(JISHI2, true), "id", order);

        click(late, R.id.dingdan_detail_bottomBtn);
        awaitToast("订单不存在");
        // The order keeps technician 2, the one who clocked in first.
        assertEquals(2, order(order).get("orderRecoveryId"));
        back(main, late);
        await(() -> ids(list).contains(other) && !ids(list).contains(order));
    }

    /**
     * A zero on any bar is refused; a low but whole rating is accepted and fines the technician.
     */
    @Test
    public void theRatingNeedsAWholeStarOnEveryBarAndALowOneCostsTheTechnician() {
        String me = token(CUSTOMER, false), jishi = token(JISHI2, true);
        int order = booking(me, 2);
        api("DINGDAN_START_JISHI", "token", jishi, "id", order);
        api("DINGDAN_START_USER", "token", me, "id", order);
        api("DINGDAN_END_JISHI", "token", jishi, "id", order);
        double commission = num(server.find("jishi", "recoveryTel", JISHI2).get("recoveryCommission"));
        MainActivity main = ordersTab(CUSTOMER, false);
        DingdanDetailActivity end = open(main, list(page(main, Fragment_31_.class)), order);

        // Attitude 0 is refused with a toast, and `bucket` stays at 3, the stage after the
        // technician clocks out.
        rate(end, 3, 0, 3);
        click(end, R.id.dingdan_detail_bottomBtn);
        awaitToast("请先完成评价后再提交");
        assertEquals(3, order(order).get("bucket"));

        rate(end, 3, 1, 3);
        click(end, R.id.dingdan_detail_bottomBtn);
        RatingBar bar = end.findViewById(R.id.dingdan_detail_ratingbar2);
        // The bars turn indicator-only once the rating is accepted, which marks the moment to read
        // the server.
        await(bar::isIndicator);
        assertEquals(4, order(order).get("bucket"));
        assertEquals(5, order(order).get("orderRecoveryDeduction"));
        // The commission grows by 298 × 0.6 − 5 = 173.8: the technician's share less the 5 fined
        // for the low rating.
        assertEquals(commission + 298 * 0.6 - 5, num(server.find("jishi", "recoveryTel", JISHI2).get("recoveryCommission")), 0.001);
    }

    // ---- helpers ----

    /** Logs in through the app and opens the orders tab. */
    private static MainActivity ordersTab(String phone, boolean jishi) {
        MainActivity main = login(phone, PASSWORD, jishi);
        click(main, R.id.main_tab_3);
        return main;
    }

    /** The page of the orders tab of this class, once its view is made. */
    private static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        // The orders tab is taken as fragment 2 of `MainActivity`. Its child manager is then
        // polled until a page of the wanted class has a view. `found` only fills on the poll that
        // ends the wait, so its first entry is returned.
        Fragment orders = main.getSupportFragmentManager().getFragments().get(2);
        List<T> found = new ArrayList<>();
        await(() -> {
            List<Fragment> pages = orders.getChildFragmentManager().getFragments();
            // The child manager may have no fragment list yet, hence the null check.
            if (pages != null) {
                for (Fragment f : pages) if (cls.isInstance(f) && f.getView() != null) found.add(cls.cast(f));
            }
            return !found.isEmpty();
        });
        return found.get(0);
    }

    private static PullToRefreshListView pull(Fragment page) {
        // All three pages use the same list id, so one helper serves each of them.
        return (PullToRefreshListView) page.getView().findViewById(R.id.dingdan_list);
    }

    private static ListView list(Fragment page) {
        // The inner `ListView`, whose adapter still includes the header at position 0.
        return pull(page).getRefreshableView();
    }

    /**
     * Keeps only `Dingdan_item_bean` items, dropping the header, so an index here is one less than
     * its adapter position.
     */
    private static List<Dingdan_item_bean> rows(ListView list) {
        List<Dingdan_item_bean> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Dingdan_item_bean) rows.add((Dingdan_item_bean) item);
        }
        return rows;
    }

    private static List<Integer> ids(ListView list) {
        List<Integer> ids = new ArrayList<>();
        for (Dingdan_item_bean row : rows(list)) ids.add(row.getId());
        return ids;
    }

    private static int state(ListView list, int orderId) {
        for (Dingdan_item_bean row : rows(list)) if (row.getId() == orderId) return row.getState();
        // -1 means the order is not on the page.
        return -1;
    }

    /** Waits for the order's row and taps it (position 0 is the list's header row). */
    private static void tap(ListView list, int orderId) {
        await(() -> ids(list).contains(orderId));
        // Adds 1 for the header; for example the third order (index 2) is tapped at adapter
        // position 3.
        int position = 1 + ids(list).indexOf(orderId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static DingdanDetailActivity open(MainActivity main, ListView list, int orderId) {
        tap(list, orderId);
        DingdanDetailActivity detail = next(main, DingdanDetailActivity.class);
        // The detail screen loads the order from the server; a filled item text marks it as
        // loaded.
        await(() -> text(detail, R.id.dingdan_detail_item).length() > 0);
        return detail;
    }

    /** The title back button, and its result handed to MainActivity as Android would. */
    private static void back(MainActivity main, DingdanDetailActivity detail) {
        click(detail, R.id.title_back);
        assertTrue(detail.isFinishing());
        // Robolectric does not hand a finished activity's result back on its own, so it is given
        // to `MainActivity` by hand with the detail's result code; the list reloads only after
        // this.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
    }

    /**
     * Sets the bars directly, so tests can also post zero or other values a user would not pick.
     */
    private static void rate(DingdanDetailActivity detail, float service, float attitude, float ontime) {
        ((RatingBar) detail.findViewById(R.id.dingdan_detail_ratingbar1)).setRating(service);
        ((RatingBar) detail.findViewById(R.id.dingdan_detail_ratingbar2)).setRating(attitude);
        ((RatingBar) detail.findViewById(R.id.dingdan_detail_ratingbar3)).setRating(ontime);
    }

    /**
     * The server's own row, so asserts see stored state rather than what the app shows.
     */
    private static Map<String, Object> order(int id) {
        return server.find("orders", "orderId", id);
    }

    /**
     * Stored numbers may be `Integer` or `Double` (`bucket` 4 against `attitudeReviews` 4.0), so
     * both are read as `double`.
     */
    private static double num(Object v) {
        return ((Number) v).doubleValue();
    }

    // The other side's steps and the bookings, posted to the server as that side's app posts them.

    private static String token(String phone, boolean jishi) {
        // Logs in through the API with an empty token and returns the JSON `object` field; the
        // checked `JSONException` is rethrown unchecked so callers stay plain.
        try {
            return (jishi ? api("LOGIN_JISHI", "recoveryTel", phone, "recoveryPassword", PASSWORD, "token", "")
                    : api("LOGIN_USER", "memberTel", phone, "password", PASSWORD, "token", "")).getString("object");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String freshCustomer() {
        // 11 digits: "15" plus the last nine digits of `System.nanoTime()`, zero-padded, so
        // nanoTime 12345 gives 15000012345.
        String phone = "15" + String.format("%09d", System.nanoTime() % 1000000000L);
        api("GET_MSGCODE", "telNumber", phone, "sendType", 1, "userType", 1);
        // The SMS code is read straight from the server's `smsCodes` table, so registration does
        // not need a real message.
        api("REGIST_USER", "userTel", phone, "checkNumber", server.find("smsCodes", "tel", phone).get("code"),
                "userPassword", PASSWORD, "userCode", "新妈妈", "userRegisterCityName", "重庆市");
        return phone;
    }

    /** A paid service order in the city, waiting for a technician; returns its id. */
    private static int serviceOrder(String token, int city) {
        api("SERVICE_ORDER_COMMIT", "token", token, "projectID", 1, "price", 298, "addressID", 1,
                "projectName", "盆底肌修复", "projectGradeName", "普通", "serviceTime", "2030-01-01 10:00:00",
                "collectionTel", CUSTOMER, "cityID", city, "orderPaywayId", 1);
        // Assumes the order just committed took the last id, the one before `nextId`: when
        // `nextId` gives 42 the order is 41, which holds only if nothing else inserted an order in
        // between.
        return server.nextId("orders", "orderId") - 1;
    }

    /** A paid booking of the technician (recoveryId); returns its order id. */
    private static int booking(String token, int jishi) {
        try {
            String number = api("JISHI_YUYUE_COMMIT", "token", token, "recoveryID", jishi, "serviceID", 1, "price", 298,
                    "addressType", 1, "tel", CUSTOMER, "cityID", 5, "serviceName", "盆底肌修复",
                    "projectGradeName", "普通", "appointmenttime", "2030-01-01 10:00:00").getString("object");
            // A booking counts only once paid, so the order number returned by the commit is paid
            // before its `orderId` is looked up by that number.
            api("PAY_AFTER", "token", token, "dataInfo", number, "paytype", 1);
            return ((Number) server.find("orders", "orderNumber", number).get("orderId")).intValue();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
