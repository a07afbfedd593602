/*
 * Part of the stand-in backend (see StubServer): wallet and bank card, offers, coupons and points,
 * messages and collections, the technician's schedule, tools and commission, feedback and
 * learning materials; plus EXPRESS, a stand-in for the outside courier-tracking service.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class WorkApi {
    private static final long DAY = 24L * 3600 * 1000;

    private WorkApi() {
    }

    static void register(final StubServer s) {
        // Seeded schedule rows name their day as an offset from today ("day"); make it a date.
        for (Map<String, Object> row : s.table("schedules")) {
            Object day = row.remove("day");
            if (day != null) row.put("recoverySchedulingRecordData", day(((Number) day).intValue()));
        }

        // ---- J. Wallet and bank card ----
        s.route("MY_WALLET", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            return StubServer.ok(AccountApi.pick(u, "userRechsrgeBalance", "userProfit", "userBankCardUserName",
                    "userBank", "userBankCode"), null);
        });
        s.route("MY_WALLET_WEB", r -> StubServer.ok(StubServer.row("profitRuleTextPath", s.setting("profitRuleTextPath")), null));
        s.route("USER_SHOUYI", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            return StubServer.page(r, newest(s.where("moneyRecords", "userId", u.get("userId")), "memberMoneyRecordTime"), 10);
        });
        s.route("USER_RECHARGE_BEIZHU", r -> StubServer.ok(StubServer.row("rechargeremarksRemarks", s.setting("rechargeremarksRemarks")), null));
        s.route("USER_TIXIAM", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            double money = r.dbl("money", 0);
            double profit = num(u.get("userProfit"));
            if (String.valueOf(u.get("userBankCode")).isEmpty()) return StubServer.err("请先添加银行卡");
            if (money <= 0) return StubServer.err("请输入提现金额");
            if (money > profit) return StubServer.err("可提现金额不足");
            u.put("userProfit", ShopApi.money(profit - money));
            s.table("withdrawals").add(StubServer.row("userId", u.get("userId"), "money", money,
                    "time", System.currentTimeMillis(), "userBankCode", u.get("userBankCode")));
            return StubServer.ok();
        });
        s.route("ADD_BANK_CARD", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            String number = r.str("bankCardNumber");
            if (number == null || number.trim().length() < 4) return StubServer.err("银行卡号不正确");
            u.put("userBankCardUserName", r.str("userName"));
            u.put("userBank", r.str("bankName"));
            u.put("userBankCode", number.trim());
            return StubServer.ok();
        });
        s.route("DELETE_BANK_CARD", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            if (String.valueOf(u.get("userBankCode")).isEmpty()) return StubServer.err("您还没有绑定银行卡");
            u.put("userBankCardUserName", "");
            u.put("userBank", "");
            u.put("userBankCode", "");
            return StubServer.ok();
        });

        // ---- K. Offers, coupons and points ----
        s.route("YOUHUI_LIST", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : s.table("offers")) {
                Map<String, Object> row = AccountApi.pick(o, "activityId", "activityName", "activityStartTime",
                        "activityEndTime", "activityPhoto", "activitySummary");
                row.put("activityJoinState", u != null && claimed(s, u, o.get("activityId")) ? 1 : 0);
                rows.add(row);
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("YOUHUI_DETAIL", r -> {
            Map<String, Object> o = s.find("offers", "activityId", r.num("id", 0));
            if (o == null) return StubServer.err("活动不存在");
            Map<String, Object> c = s.find("coupons", "couponsId", o.get("activityCouponsid"));
            Map<String, Object> row = AccountApi.pick(o, "activityPhoto", "activitySummary", "activityCouponsid",
                    "activityName", "activityTextpath");
            row.put("couponsNeedPoint", c == null ? 0 : c.get("couponsNeedPoint"));
            return StubServer.ok(row, null);
        });
        s.route("YOUHUI_TICKET", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            Map<String, Object> o = s.find("offers", "activityId", r.num("id", 0));
            if (o == null) return StubServer.err("活动不存在");
            Map<String, Object> c = s.find("coupons", "couponsId", o.get("activityCouponsid"));
            // The app shows a claim's msg only on type 100 (it ignores 101), so a refused claim is
            // answered with 100 and the reason, and changes nothing.
            if (c == null) return StubServer.row("type", 100, "msg", "该活动没有优惠券");
            long now = System.currentTimeMillis();
            if (now > ((Number) o.get("activityEndTime")).longValue()) return StubServer.row("type", 100, "msg", "活动已结束");
            if (claimed(s, u, o.get("activityId"))) return StubServer.row("type", 100, "msg", "您已领取过该优惠券");
            int need = ((Number) c.get("couponsNeedPoint")).intValue();
            int points = ((Number) u.get("userPoints")).intValue();
            if (points < need) return StubServer.row("type", 100, "msg", "积分不足");
            u.put("userPoints", points - need);
            if (need > 0) {
                s.table("pointRecords").add(StubServer.row("userId", u.get("userId"), "memberIntegralRecordTime", now,
                        "memberIntegralRecordEvent", "兑换" + c.get("couponsName"), "memberIntegralRecordType", 2,
                        "memberIntegralRecordNumber", need));
            }
            s.table("userCoupons").add(StubServer.row("couponsId", s.nextId("userCoupons", "couponsId"),
                    "userId", u.get("userId"), "activityId", o.get("activityId"), "couponsName", c.get("couponsName"),
                    "couponsBeginTime", now, "couponsEndTime", now + ((Number) c.get("validDays")).intValue() * DAY,
                    "status", 1, "price", c.get("price")));
            return StubServer.row("type", 100, "msg", "领取成功");
        });
        s.route("YOUHUI_JIFEN", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            return StubServer.ok(AccountApi.pick(u, "userPoints", "userProfit"), null);
        });
        s.route("MY_TICKET", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            int type = r.num("type", 1);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> c : newest(s.where("userCoupons", "userId", u.get("userId")), "couponsBeginTime")) {
                int status = ((Number) c.get("status")).intValue();
                if (status == 1 && ((Number) c.get("couponsEndTime")).longValue() < now) status = 3;
                if (status == type) {
                    rows.add(AccountApi.pick(c, "couponsId", "couponsName", "couponsBeginTime", "couponsEndTime", "price"));
                }
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("USER_JIFEN", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            return StubServer.ok(null, newest(s.where("pointRecords", "userId", u.get("userId")), "memberIntegralRecordTime"));
        });

        // ---- L. Messages and collections ----
        s.route("MY_MESSAGE", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            if (r.num("type", 1) == 1) {
                return StubServer.page(r, newest(s.where("news", "userId", u.get("userId")), "newsCreatetime"), 10);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> m : newest(s.where("moneyRecords", "userId", u.get("userId")), "memberMoneyRecordTime")) {
                Map<String, Object> row = StubServer.row();
                row.putAll(m);
                rows.add(row);
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("JISHI_MESSAGE", r -> {
            Map<String, Object> j = AccountApi.me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            if (r.num("type", 1) == 1) {
                return StubServer.page(r, newest(s.where("news", "recoveryId", j.get("recoveryId")), "newsCreatetime"), 10);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newest(s.where("orders", "orderRecoveryId", j.get("recoveryId")), "orderCreatetime")) {
                rows.add(AccountApi.pick(o, "orderId", "serviceprojectPhoto", "orderName", "orderPrice", "orderCreatetime"));
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("USER_COLLECTION", r -> {
            Map<String, Object> u = AccountApi.me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            if (r.num("type", 1) == 1) {
                for (Map<String, Object> like : s.where("serviceLikes", "userId", u.get("userId"))) {
                    Map<String, Object> p = s.find("services", "serviceprojectId", like.get("serviceprojectId"));
                    if (p == null) continue;
                    rows.add(AccountApi.pick(p, "serviceprojectId", "serviceprojectName", "serviceprojectSummary",
                            "serviceprojectPhoto", "serviceprojectPrice", "serviceprojectAppointmentState"));
                }
            } else {
                for (Map<String, Object> col : s.where("jishiCollections", "userId", u.get("userId"))) {
                    Map<String, Object> j = s.find("jishi", "recoveryId", col.get("recoveryId"));
                    if (j == null) continue;
                    Map<String, Object> row = AccountApi.pick(j, "recoveryId", "recoveryPhoto", "recoveryName", "gradeName",
                            "recoverywelProjiect", "recoveryComprehensiveReviews");
                    row.put("recoveryServiceTime", j.get("recoveryTotalorder"));
                    rows.add(row);
                }
            }
            return StubServer.page(r, rows, 10);
        });

        // ---- N. Technician work: schedule, tools, commission ----
        s.route("JISHI_PAIBAN_DATE_STATE", r -> {
            int id = r.num("recoveryId", 0);
            if (s.find("jishi", "recoveryId", id) == null) return StubServer.err("请先登录");
            Map<String, Object>[] days = threeDays(s, id);
            // which of today (1), tomorrow (2) and the day after (3) are scheduled -> the app's code
            boolean a = days[0] != null, b = days[1] != null, c = days[2] != null;
            int code = a ? (b ? (c ? 1 : 2) : (c ? 3 : 4)) : (b ? (c ? 7 : 8) : (c ? 6 : 5));
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> day : days) {
                if (day != null) rows.add(day);
            }
            return StubServer.ok(code, rows);
        });
        s.route("JISHI_PAIBAN_ADD", r -> {
            // The app sends no token here: the schedule is the latest logged-in technician's.
            Map<String, Object> j = null;
            for (Map<String, Object> row : s.sessions.values()) {
                if (StubServer.isJishi(row)) j = row;
            }
            if (j == null) return StubServer.err("请先登录");
            String date = r.str("recoverySchedulingRecordData");
            if (date == null) return StubServer.err("请选择日期");
            long day = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            Map<String, Object> row = null;
            for (Map<String, Object> x : s.where("schedules", "recoveryId", j.get("recoveryId"))) {
                if (((Number) x.get("recoverySchedulingRecordData")).longValue() == day) row = x;
            }
            if (row == null) {
                row = StubServer.row("recoverySchedulingRecordId", s.nextId("schedules", "recoverySchedulingRecordId"),
                        "recoveryId", j.get("recoveryId"), "recoverySchedulingRecordData", day);
                s.table("schedules").add(row);
            }
            for (String slot : new String[] {"Morning", "Noon", "Night", "AllNight"}) {
                String k = "recoverySchedulingRecord" + slot;
                if (num(row.get(k)) != 3) row.put(k, r.num(k, 2));
            }
            return StubServer.ok();
        });
        s.route("JISHI_TOOS", r -> {
            Map<String, Object> j = AccountApi.me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            if (r.num("type", 1) == 1) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> g : s.table("goods")) {
                    rows.add(AccountApi.pick(g, "goodsId", "goodsName", "goodsPhoto", "goodsSpecificationsName", "goodsPrice"));
                }
                return StubServer.page(r, rows, 10);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newest(s.where("toolOrders", "recoveryId", j.get("recoveryId")), "orderCreatetime")) {
                Map<String, Object> g = s.find("goods", "goodsId", o.get("goodsId"));
                Map<String, Object> row = AccountApi.pick(g == null ? o : g, "goodsName", "goodsPhoto",
                        "goodsSpecificationsName", "goodsPrice", "goodsSummary");
                row.put("orderState", o.get("orderState"));
                row.put("orderExpressValue", o.get("orderExpressValue") == null ? "" : o.get("orderExpressValue"));
                row.put("orderExpressNumber", o.get("orderExpressNumber") == null ? "" : o.get("orderExpressNumber"));
                row.put("orderCreatetime", o.get("orderCreatetime"));
                rows.add(row);
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("JISHI_TOOS_DETAIL", r -> {
            Map<String, Object> g = s.find("goods", "goodsId", r.num("id", 0));
            if (g == null) return StubServer.err("商品不存在");
            Map<String, Object> row = AccountApi.pick(g, "goodsName", "goodsSummary", "goodsPrice",
                    "goodsSpecificationsName", "goodsPhoto");
            row.put("goodsTextPath", base(s) + g.get("goodsText"));
            return StubServer.ok(row, null);
        });
        s.route("JISHI_TOOS_COUNT", r -> {
            Map<String, Object> g = s.find("goods", "goodsId", r.num("goodsId", 0));
            if (g == null) return StubServer.err("商品不存在");
            return StubServer.ok(AccountApi.pick(g, "goodsAmounts"), null);
        });
        s.route("JISHI_RATE", r -> {
            if (AccountApi.me(s, r, true) == null) return StubServer.err("请先登录");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> j : newest(s.where("jishi", "state", 1), "recoveryTotalProfit")) {
                Map<String, Object> row = AccountApi.pick(j, "recoveryName", "recoveryTotalorder");
                row.put("recoveryTotalProfit", String.valueOf(j.get("recoveryTotalProfit")));
                rows.add(row);
            }
            return StubServer.ok(null, rows);
        });
        s.route("JISHI_YONGJIN_DETAIL", r -> {
            Map<String, Object> j = AccountApi.me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            int count = 0;
            double reward = 0, deduction = 0, commission = 0;
            for (Map<String, Object> o : lastWeek(s, j)) {
                count++;
                reward += num(o.get("orderRecoveryReward"));
                deduction += num(o.get("orderRecoveryDeduction"));
                commission += num(o.get("recoveryCommissionOne"));
            }
            return StubServer.ok(StubServer.row("lastWeekOrdersNumber", count, "lastWeekReward", String.valueOf(ShopApi.money(reward)),
                    "lastWeekDeduction", String.valueOf(ShopApi.money(deduction)),
                    "lastWeekCommission", String.valueOf(ShopApi.money(commission))), null);
        });
        s.route("JISHI_WEEK_DINGDAN", r -> {
            Map<String, Object> j = AccountApi.me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : newest(lastWeek(s, j), "orderCreatetime")) {
                Map<String, Object> row = AccountApi.pick(o, "orderId", "superiorClassName", "orderCreatetime", "orderPrice",
                        "serviceprojectPhoto", "orderState");
                row.put("recoveryName", j.get("recoveryName"));
                rows.add(row);
            }
            return StubServer.ok(null, rows);
        });
        // Courier tracking (GET logistics=<courier>&id=<tracking number>), answered from the tool order.
        s.route("EXPRESS", r -> {
            Map<String, Object> o = null;
            for (Map<String, Object> x : s.where("toolOrders", "orderExpressNumber", r.str("id"))) {
                if (String.valueOf(x.get("orderExpressValue")).equals(r.str("logistics"))) o = x;
            }
            if (o == null || num(o.get("orderState")) != 7) return StubServer.row("error_code", 1, "reason", "查无此单");
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            List<Map<String, Object>> trace = new ArrayList<Map<String, Object>>();
            Object sent = o.get("orderSendtime") != null ? o.get("orderSendtime") : o.get("orderCreatetime");
            trace.add(StubServer.row("time", f.format(((Number) sent).longValue()),
                    "context", "[" + o.get("orderExpressValue") + "] 卖家已发货，运单号 " + o.get("orderExpressNumber")));
            trace.add(StubServer.row("time", f.format(((Number) o.get("orderCreatetime")).longValue()),
                    "context", "订单已提交，等待卖家发货"));
            return StubServer.row("error_code", 0, "reason", "查询成功", "data", StubServer.row("result", trace));
        });

        // ---- P. Miscellaneous ----
        s.route("MY_OPINION", r -> opinion(s, r, false));
        s.route("JISHI_OPINION", r -> opinion(s, r, true));
        s.route("MY_LEARN_LIST", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> l : s.table("learn")) {
                Map<String, Object> row = AccountApi.pick(l, "studyId", "studyTitle", "studySummary", "studyPicture");
                row.put("studyAndroidpath", base(s) + l.get("studyFile"));
                rows.add(row);
            }
            return StubServer.page(r, rows, 10);
        });
    }

    private static Map<String, Object> opinion(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = AccountApi.me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        String text = r.str("messageContent");
        if (text == null || text.trim().isEmpty()) return StubServer.err("请输入内容");
        s.table("opinions").add(StubServer.row(jishi ? "recoveryId" : "userId", a.get(jishi ? "recoveryId" : "userId"),
                "messageContent", text, "time", System.currentTimeMillis()));
        return StubServer.ok();
    }

    /** Last week of a technician: his finished orders of the last 7 days. */
    private static List<Map<String, Object>> lastWeek(StubServer s, Map<String, Object> j) {
        long since = System.currentTimeMillis() - 7 * DAY;
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : s.where("orders", "orderRecoveryId", j.get("recoveryId"))) {
            if (num(o.get("bucket")) == 4 && num(o.get("orderCreatetime")) >= since) rows.add(o);
        }
        return rows;
    }

    /** The technician's schedule rows for today, tomorrow and the day after (null where none). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object>[] threeDays(StubServer s, int id) {
        Map<String, Object>[] days = new Map[3];
        for (Map<String, Object> x : s.where("schedules", "recoveryId", id)) {
            long d = ((Number) x.get("recoverySchedulingRecordData")).longValue();
            for (int i = 0; i < 3; i++) {
                if (d == day(i)) days[i] = x;
            }
        }
        return days;
    }

    private static boolean claimed(StubServer s, Map<String, Object> u, Object activityId) {
        for (Map<String, Object> c : s.where("userCoupons", "userId", u.get("userId"))) {
            if (String.valueOf(c.get("activityId")).equals(String.valueOf(activityId))) return true;
        }
        return false;
    }

    /** A copy of the rows, largest value of the field first. */
    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, final String field) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>(rows);
        Collections.sort(out, new Comparator<Map<String, Object>>() {
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare(num(b.get(field)), num(a.get(field)));
            }
        });
        return out;
    }

    private static double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    /** Local midnight of today plus the given days, in ms. */
    private static long day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** Absolute address of this server, for the two paths the app loads as given. */
    private static String base(StubServer s) {
        return "http://127.0.0.1:" + s.port() + "/";
    }
}
