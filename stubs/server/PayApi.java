/*
 * Part of the stand-in backend (see StubServer): paying (wallet, recharge, transfer, technicians'
 * tool kits), creating orders after payment, and the order lists and steps of an order.
 *
 * Orders: a technician booking (orderTypeId 1) is made unpaid by JISHI_YUYUE_COMMIT and paid by
 * PAY_AFTER, with its technician already assigned (orderState 2). A service (2) or customization (3)
 * order is made paid with no technician (orderState 1, waiting); every approved technician of the
 * order's city sees it in his in-progress list (shown there with orderState 2 so that he can open
 * it), and the first one to clock in (DINGDAN_START_JISHI) gets it. Only paid orders are listed.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PayApi {
    private PayApi() {
    }

    static void register(final StubServer s) {
        // ---- H. Payment ----
        s.route("PAY_TYPES", r -> StubServer.ok(StubServer.row("payruleTextpath", s.setting("payruleTextpath")), s.table("payways")));
        s.route("PAY_WEB", r -> StubServer.ok(StubServer.row("payruleTextpath", s.setting("payruleTextpath")), null));
        s.route("PAY", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            double price = r.dbl("price", 0);
            double balance = ShopApi.dbl(me.get("userRechsrgeBalance"));
            if (balance < price) return StubServer.err("余额不足，请先充值");
            me.put("userRechsrgeBalance", ShopApi.money(balance - price));
            pending(s, me);
            s.table("walletPays").add(StubServer.row("userId", me.get("userId"), "record", record(s, me, 2, price, 6, "余额支付")));
            return StubServer.ok();
        });
        s.route("PAY_AFTER", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> o = s.find("orders", "orderNumber", r.str("dataInfo"));
            if (o == null || !same(o.get("userId"), me.get("userId"))) return StubServer.err("订单不存在");
            if (Boolean.TRUE.equals(o.get("paid"))) return StubServer.err("订单已支付");
            o.put("paid", true);
            o.put("paywayId", r.num("paytype", 0));
            o.put("orderCreatetime", System.currentTimeMillis());
            Map<String, Object> day = s.find("schedules", "recoverySchedulingRecordId", o.get("recoverySchedulingRecordId"));
            int slot = ShopApi.num(o.get("selectTime"));
            if (day != null && slot >= 1 && slot <= 4) day.put(ShopApi.SLOTS[slot - 1], 3);
            claim(s, me, 1, "预约康复师 " + o.get("projectName"));
            return StubServer.ok();
        });
        s.route("SERVICE_ORDER_COMMIT", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> p = s.find("services", "serviceprojectId", r.num("projectID", 0));
            if (p == null) return StubServer.err("服务项目不存在");
            Map<String, Object> o = newOrder(s, me, 2, p, r.str("price"), s.find("addresses", "userAddressId", r.num("addressID", 0)));
            o.put("orderName", r.str("projectName"));
            o.put("projectName", r.str("projectName"));
            o.put("projectGradeName", r.str("projectGradeName"));
            o.put("orderAppointmenttime", ShopApi.time(r.str("serviceTime")));
            o.put("orderContactPhone", r.str("collectionTel"));
            o.put("cityId", r.num("cityID", 5));
            o.put("localtion", r.str("localtion"));
            o.put("paywayId", r.num("orderPaywayId", 0));
            p.put("serviceprojectAppointmentNumber", ShopApi.num(p.get("serviceprojectAppointmentNumber")) + 1);
            claim(s, me, 2, "预约服务项目 " + p.get("serviceprojectName"));
            return StubServer.ok();
        });
        s.route("CUSTOMIZE_TAOCAN_COMMIT", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> t = s.find("packages", "packageInformationId", r.num("privateCustomOrderProjectId", 0));
            if (t == null) return StubServer.err("请先选择套餐");
            Map<String, Object> o = newOrder(s, me, 3, null, r.str("privateCustomOrderPrice"),
                    s.find("addresses", "userAddressId", r.num("privateCustomOrderAddRessid", 0)));
            Map<String, Object> period = s.find("periods", "personalTailorDuringId", t.get("personalTailorDuringId"));
            int minutes = 0;
            for (Object id : (List<?>) t.get("serviceprojectIds")) {
                minutes += ShopApi.num(s.find("services", "serviceprojectId", id).get("serviceprojectDuration"));
            }
            o.put("superiorClassName", "私人定制");
            o.put("orderName", r.str("packageInformationTitle"));
            o.put("projectName", r.str("packageInformationTitle"));
            o.put("projectGradeName", period == null ? "" : period.get("personalTailorDuringName"));
            o.put("serviceprojectDuration", minutes);
            o.put("orderContactPhone", r.str("privateCustomOrderTel"));
            Map<String, Object> city = s.find("cities", "cityName", me.get("userRegisterCityName"));
            o.put("cityId", city == null ? 5 : city.get("cityId"));
            o.put("count", r.str("count"));
            o.put("paywayId", r.num("payType", 0));
            claim(s, me, 6, "私人定制 " + t.get("packageInformationTitle"));
            return StubServer.ok();
        });
        s.route("USER_USE_TICKET", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            int id = r.num("couponsId", 0);
            if (id == 0) return StubServer.ok();
            for (Map<String, Object> c : s.where("userCoupons", "userId", me.get("userId"))) {
                if (same(c.get("couponsId"), id) && ShopApi.num(c.get("status")) == 1) {
                    c.put("status", 2);
                    Map<String, Object> last = null;
                    for (Map<String, Object> o : s.where("orders", "userId", me.get("userId"))) last = o;
                    if (last != null) last.put("ticketId", id);
                    return StubServer.ok();
                }
            }
            return StubServer.err("优惠券不可用");
        });
        s.route("USER_RECHARGE", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            double money = r.dbl("money", 0);
            if (money <= 0) return StubServer.err("请输入充值金额");
            me.put("userRechsrgeBalance", ShopApi.money(ShopApi.dbl(me.get("userRechsrgeBalance")) + money));
            record(s, me, 1, money, 9, "钱包充值");
            return StubServer.ok();
        });
        s.route("USER_TRANSFER", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            if (!String.valueOf(me.get("payPassword")).equals(r.str("payPassword"))) return StubServer.err("支付密码错误");
            Map<String, Object> friend = s.find("users", "userId", r.num("friendId", 0));
            if (friend == null) return StubServer.err("好友不存在");
            double money = r.dbl("money", 0);
            // The app pays the amount with PAY first; that payment becomes the transfer. Without one,
            // the amount is taken from the balance here.
            Map<String, Object> paid = pending(s, me);
            if (paid != null && ShopApi.dbl(paid.get("memberMoneyRecordAmount")) == money) {
                paid.put("memberMoneyRecordEventtype", 11);
                paid.put("memberMoneyRecordShare", "转账给好友 " + friend.get("userCode"));
            } else {
                double balance = ShopApi.dbl(me.get("userRechsrgeBalance"));
                if (balance < money) return StubServer.err("余额不足，请先充值");
                me.put("userRechsrgeBalance", ShopApi.money(balance - money));
                record(s, me, 2, money, 11, "转账给好友 " + friend.get("userCode"));
            }
            friend.put("userRechsrgeBalance", ShopApi.money(ShopApi.dbl(friend.get("userRechsrgeBalance")) + money));
            record(s, friend, 1, money, 12, "好友 " + me.get("userCode") + " 转入");
            return StubServer.ok();
        });
        s.route("JISHI_PAY_CHECK", r -> {
            Map<String, Object> me = ShopApi.jishi(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> g = s.find("goods", "goodsId", r.num("goodsId", 0));
            if (g == null) return StubServer.err("工具包不存在");
            double price = r.num("number", 0) * ShopApi.dbl(g.get("goodsPrice"));
            double commission = ShopApi.dbl(me.get("recoveryCommission"));
            if (commission < price) return StubServer.err("佣金余额不足");
            me.put("recoveryCommission", ShopApi.money(commission - price));
            return StubServer.ok();
        });
        s.route("JISHI_TOOS_AFTER_PAY", r -> {
            Map<String, Object> me = ShopApi.jishi(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> g = s.find("goods", "goodsId", r.num("goodsId", 0));
            if (g == null) return StubServer.err("工具包不存在");
            int number = r.num("number", 0);
            if (g.get("goodsAmounts") != null) g.put("goodsAmounts", ShopApi.num(g.get("goodsAmounts")) - number);
            s.table("toolOrders").add(StubServer.row("toolOrderId", s.nextId("toolOrders", "toolOrderId"),
                    "recoveryId", me.get("recoveryId"), "goodsId", g.get("goodsId"),
                    "number", number, "payWay", r.num("payWay", 0), "orderState", 6, "orderExpressValue", "",
                    "orderExpressNumber", "", "orderCreatetime", System.currentTimeMillis()));
            return StubServer.ok();
        });

        // ---- I. Orders ----
        s.route("DINGDAN_LISTT", r -> {
            Map<String, Object> me = ShopApi.user(s, r);
            if (me == null) return StubServer.err("请先登录");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : s.where("orders", "userId", me.get("userId"))) {
                if (Boolean.TRUE.equals(o.get("paid")) && ShopApi.num(o.get("bucket")) == r.num("state", 3)) rows.add(0, view(s, o));
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("DINGDAN_LISTT_JISHI", r -> {
            Map<String, Object> me = ShopApi.jishi(s, r);
            if (me == null) return StubServer.err("请先登录");
            int bucket = r.num("state", 3);
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> o : s.table("orders")) {
                if (!Boolean.TRUE.equals(o.get("paid")) || ShopApi.num(o.get("bucket")) != bucket) continue;
                if (same(o.get("orderRecoveryId"), me.get("recoveryId"))) {
                    rows.add(0, view(s, o));
                } else if (open(o, me)) {
                    Map<String, Object> v = view(s, o);
                    v.put("orderState", 2);
                    rows.add(0, v);
                }
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("DINGDAN_DETAIL", r -> {
            Map<String, Object> o = s.find("orders", "orderId", r.num("id", 0));
            if (o == null) return StubServer.err("订单不存在");
            return StubServer.ok(view(s, o), null);
        });
        s.route("DINGDAN_CANCEL_USER", r -> {
            Map<String, Object> o = mine(s, r, false);
            if (o == null) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductState")) != 1) return StubServer.err("服务已开始，不能取消");
            o.put("orderConductState", 4);
            o.put("orderConductStateUser", 4);
            if (ShopApi.num(o.get("orderRecoveryId")) == 0) cancel(s, o);
            return StubServer.ok();
        });
        s.route("DINGDAN_CANCEL_JISHI", r -> {
            Map<String, Object> o = mine(s, r, true);
            if (o == null) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductStateUser")) != 4) return StubServer.err("用户未申请取消");
            cancel(s, o);
            return StubServer.ok();
        });
        s.route("DINGDAN_START_JISHI", r -> {
            Map<String, Object> me = ShopApi.jishi(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> o = s.find("orders", "orderId", r.num("id", 0));
            if (o != null && open(o, me)) {
                o.put("orderRecoveryId", me.get("recoveryId"));
                o.put("orderState", 2);
            }
            if (o == null || !same(o.get("orderRecoveryId"), me.get("recoveryId"))) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductState")) != 1) return StubServer.err("订单状态已改变");
            o.put("orderConductStateRec", 2);
            return StubServer.ok();
        });
        s.route("DINGDAN_START_USER", r -> {
            Map<String, Object> o = mine(s, r, false);
            if (o == null) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductStateRec")) != 2) return StubServer.err("康复师尚未上钟");
            o.put("orderConductState", 2);
            o.put("orderConductStateUser", 2);
            o.put("orderState", 3);
            return StubServer.ok();
        });
        s.route("DINGDAN_END_JISHI", r -> {
            Map<String, Object> o = mine(s, r, true);
            if (o == null) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductStateUser")) != 2) return StubServer.err("用户尚未确认上钟");
            o.put("orderConductState", 3);
            o.put("orderConductStateRec", 3);
            return StubServer.ok();
        });
        s.route("DINGDAN_END_USER", r -> {
            Map<String, Object> o = mine(s, r, false);
            if (o == null) return StubServer.err("订单不存在");
            if (ShopApi.num(o.get("orderConductState")) != 3 && ShopApi.num(o.get("orderConductStateRec")) != 3) {
                return StubServer.err("康复师尚未下钟");
            }
            double service = r.dbl("serviceReviews", 5), attitude = r.dbl("attitudeReviews", 5), ontime = r.dbl("ontimeReviews", 5);
            o.put("serviceReviews", service);
            o.put("attitudeReviews", attitude);
            o.put("ontimeReviews", ontime);
            o.put("orderConductStateUser", 3);
            o.put("bucket", 4);
            // Commission: 60% of the price, 5 more for an average rating of 4.5 or better, 5 less below 3.
            double average = (service + attitude + ontime) / 3;
            double one = ShopApi.dbl(o.get("orderPrice")) * 0.6;
            double reward = average >= 4.5 ? 5 : 0;
            double deduction = average < 3 ? 5 : 0;
            o.put("recoveryCommissionOne", ShopApi.money(one));
            o.put("orderRecoveryReward", ShopApi.money(reward));
            o.put("orderRecoveryDeduction", ShopApi.money(deduction));
            Map<String, Object> j = s.find("jishi", "recoveryId", o.get("orderRecoveryId"));
            if (j != null) {
                double earned = one + reward - deduction;
                j.put("recoveryCommission", ShopApi.money(ShopApi.dbl(j.get("recoveryCommission")) + earned));
                j.put("recoveryTotalProfit", ShopApi.money(ShopApi.dbl(j.get("recoveryTotalProfit")) + earned));
                int total = ShopApi.num(j.get("recoveryTotalorder")) + 1;
                j.put("recoveryTotalorder", total);
                double reviews = (ShopApi.dbl(j.get("recoveryComprehensiveReviews")) * (total - 1) + average) / total;
                j.put("recoveryComprehensiveReviews", String.format(java.util.Locale.ROOT, "%.1f", reviews));
            }
            return StubServer.ok();
        });
    }

    /** A new paid order of the user in bucket 3, waiting (orderState 1) with no technician yet. */
    static Map<String, Object> newOrder(StubServer s, Map<String, Object> me, int type, Map<String, Object> project,
                                        String price, Map<String, Object> address) {
        int id = s.nextId("orders", "orderId");
        long now = System.currentTimeMillis();
        Map<String, Object> cls = project == null ? null
                : s.find("serviceClasses", "serviceprojectClassify", project.get("serviceprojectClassify"));
        Map<String, Object> o = StubServer.row("orderId", id,
                "orderNumber", new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(now)) + id,
                "orderTypeId", type, "userId", me.get("userId"), "orderRecoveryId", 0, "orderState", 1, "bucket", 3,
                "paid", true, "orderPrice", ShopApi.money(ShopApi.dbl(price)), "orderCreatetime", now,
                "superiorClassName", cls == null ? "" : cls.get("projectClassificationName"),
                "orderName", "", "projectName", "", "projectGradeName", "",
                "serviceprojectPhoto", project == null ? "img/service.png" : project.get("serviceprojectPhoto"),
                "serviceprojectDuration", project == null ? 0 : project.get("serviceprojectDuration"),
                "orderAppointmenttime", now, "userAddressName", address == null ? "" : address.get("userAddressName"),
                "orderContactPhone", "", "orderConductState", 1, "orderConductStateRec", 1, "orderConductStateUser", 1,
                "serviceReviews", 0.0, "attitudeReviews", 0.0, "ontimeReviews", 0.0,
                "recoveryCommissionOne", 0, "orderRecoveryDeduction", 0, "orderRecoveryReward", 0, "ticketId", 0);
        s.table("orders").add(o);
        return o;
    }

    /** An order row as the lists and the detail read it: plus the technician, the customer and "total". */
    private static Map<String, Object> view(StubServer s, Map<String, Object> o) {
        Map<String, Object> v = new LinkedHashMap<String, Object>(o);
        Map<String, Object> j = s.find("jishi", "recoveryId", o.get("orderRecoveryId"));
        v.put("recoveryName", j == null ? "" : j.get("recoveryName"));
        v.put("recoveryPhoto", j == null ? "" : j.get("recoveryPhoto"));
        Map<String, Object> u = s.find("users", "userId", o.get("userId"));
        v.put("userCode", u == null ? "" : u.get("userCode"));
        v.put("userPhoto", u == null ? null : u.get("userPhoto"));
        v.put("total", o.get("orderPrice"));
        return v;
    }

    /** A paid order without a technician yet, in progress, in the technician's city. */
    private static boolean open(Map<String, Object> o, Map<String, Object> jishi) {
        return Boolean.TRUE.equals(o.get("paid")) && ShopApi.num(o.get("orderRecoveryId")) == 0
                && ShopApi.num(o.get("bucket")) == 3 && same(o.get("cityId"), jishi.get("cityId"));
    }

    /** The order named by "id" that belongs to the logged-in user (or technician), or null. */
    private static Map<String, Object> mine(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> me = jishi ? ShopApi.jishi(s, r) : ShopApi.user(s, r);
        Map<String, Object> o = s.find("orders", "orderId", r.num("id", 0));
        if (me == null || o == null) return null;
        return same(jishi ? o.get("orderRecoveryId") : o.get("userId"), jishi ? me.get("recoveryId") : me.get("userId")) ? o : null;
    }

    /** Cancels the order: bucket 5, and 80% of the price back to the user's wallet (20% fee). */
    private static void cancel(StubServer s, Map<String, Object> o) {
        o.put("orderConductStateRec", 4);
        o.put("bucket", 5);
        Map<String, Object> u = s.find("users", "userId", o.get("userId"));
        double refund = ShopApi.dbl(o.get("orderPrice")) * 0.8;
        if (u != null && refund > 0) {
            u.put("userRechsrgeBalance", ShopApi.money(ShopApi.dbl(u.get("userRechsrgeBalance")) + refund));
            record(s, u, 1, refund, 7, "订单退款 " + o.get("orderName"));
        }
    }

    private static Map<String, Object> record(StubServer s, Map<String, Object> user, int type, double amount, int event, String share) {
        Map<String, Object> rec = StubServer.row("userId", user.get("userId"), "memberMoneyRecordTime", System.currentTimeMillis(),
                "memberMoneyRecordType", type, "memberMoneyRecordAmount", ShopApi.money(amount),
                "memberMoneyRecordEventtype", event, "memberMoneyRecordShare", share);
        s.table("moneyRecords").add(rec);
        return rec;
    }

    /**
     * Takes the money record of the user's last wallet PAY that no later call has claimed yet, or
     * null. PAY does not say what it pays for; the call that follows it ("walletPays" keeps it) does.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> pending(StubServer s, Map<String, Object> me) {
        Map<String, Object> row = s.find("walletPays", "userId", me.get("userId"));
        if (row == null) return null;
        s.table("walletPays").remove(row);
        return (Map<String, Object>) row.get("record");
    }

    /** Names the user's last wallet payment after what it paid for (event code and description). */
    private static void claim(StubServer s, Map<String, Object> me, int event, String share) {
        Map<String, Object> paid = pending(s, me);
        if (paid != null) {
            paid.put("memberMoneyRecordEventtype", event);
            paid.put("memberMoneyRecordShare", share);
        }
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }
}
