/*
 * Part of the stand-in backend (see StubServer): services, technicians and booking a technician,
 * the user's addresses and private customization. Seeded from data/shop.json.
 */
package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ShopApi {
    private ShopApi() {
    }

    static final String[] SLOTS = {"recoverySchedulingRecordMorning", "recoverySchedulingRecordNoon",
            "recoverySchedulingRecordNight", "recoverySchedulingRecordAllNight"};

    @SuppressWarnings("unchecked")
    static void register(final StubServer s) {
        prepareSeeds(s);

        // ---- E. Services ----
        s.route("SERVICE_CLASS", r -> StubServer.page(r, s.where("serviceClasses", "type", r.num("type", 1)), 10));
        s.route("SERVICE_CLASS_NAME", r -> StubServer.ok(null, s.where("serviceClasses", "type", r.num("type", 1))));
        s.route("SERVICE_LIST", r -> StubServer.page(r, s.where("services", "serviceprojectClassify", r.num("id", 0)), 10));
        s.route("SERVICE_SEARCH", r -> {
            String key = r.str("serviceprojectName") == null ? "" : r.str("serviceprojectName").trim();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> p : s.table("services")) {
                if (String.valueOf(p.get("serviceprojectName")).contains(key)) rows.add(p);
            }
            return StubServer.page(r, rows, 10);
        });
        s.route("SERVICE_INFO", r -> {
            Map<String, Object> p = s.find("services", "serviceprojectId", r.num("id", 0));
            if (p == null) return StubServer.err("服务项目不存在");
            Map<String, Object> out = new LinkedHashMap<String, Object>(p);
            Map<String, Object> me = user(s, r);
            out.put("serviceprojectPraiseState", me != null && liked(s, me, p) != null ? 1 : 2);
            return StubServer.ok(out, null);
        });
        s.route("SERVICE_ZAN", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> p = s.find("services", "serviceprojectId", r.num("id", 0));
            if (p == null) return StubServer.err("服务项目不存在");
            if (liked(s, me, p) != null) return StubServer.err("已经收藏过了");
            s.table("serviceLikes").add(StubServer.row("userId", me.get("userId"), "serviceprojectId", p.get("serviceprojectId")));
            p.put("serviceprojectPraiseNumber", num(p.get("serviceprojectPraiseNumber")) + 1);
            return StubServer.ok();
        });
        s.route("SERVICE_ZAN_CANCEL", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> p = s.find("services", "serviceprojectId", r.num("id", 0));
            Map<String, Object> like = p == null ? null : liked(s, me, p);
            if (like == null) return StubServer.err("尚未收藏");
            s.table("serviceLikes").remove(like);
            p.put("serviceprojectPraiseNumber", Math.max(0, num(p.get("serviceprojectPraiseNumber")) - 1));
            return StubServer.ok();
        });
        s.route("SERVICE_YUYUE_WEB", r -> StubServer.ok(StubServer.row("appointmentRuleTextpath", s.setting("appointmentRuleTextpath")), null));

        // ---- F. Technicians and booking ----
        s.route("JISHI_LIST", r -> {
            double lat = r.dbl("latitude", Double.NaN);
            double lng = r.dbl("longitude", Double.NaN);
            int range = r.num("distance", 0);
            int star = r.num("star", 0);
            String popularity = r.str("popularity") == null ? "" : r.str("popularity");
            String name = r.str("recoveryName") == null ? "" : r.str("recoveryName").trim();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> j : s.table("jishi")) {
                if (num(j.get("state")) != 1 || num(j.get("recoveryType")) != r.num("recoveryType", 1)
                        || num(j.get("cityId")) != r.num("cityID", 5)
                        || !String.valueOf(j.get("recoveryName")).contains(name)
                        || Math.round(dbl(j.get("recoveryComprehensiveReviews"))) < star) continue;
                if (popularity.contains(",")) {
                    String[] b = popularity.split(",");
                    int pop = num(j.get("popularity"));
                    if (pop < Integer.parseInt(b[0]) || pop > Integer.parseInt(b[1])) continue;
                }
                int d = Double.isNaN(lat) || Double.isNaN(lng) ? 0
                        : meters(lat, lng, dbl(j.get("latitude")), dbl(j.get("longitude")));
                if (range > 0 && d > range) continue;
                Map<String, Object> out = new LinkedHashMap<String, Object>(j);
                out.remove("password");
                out.remove("payPassword");
                out.put("distance", d);
                out.put("distances", d);
                rows.add(out);
            }
            Collections.sort(rows, (a, b) -> num(a.get("distance")) - num(b.get("distance")));
            return StubServer.page(r, rows, 10);
        });
        s.route("JISHI_DETAIL", r -> {
            Map<String, Object> j = s.find("jishi", "recoveryId", r.num("recoveryID", 0));
            if (j == null) return StubServer.err("康复师不存在");
            Map<String, Object> out = new LinkedHashMap<String, Object>(j);
            out.remove("password");
            out.remove("payPassword");
            Map<String, Object> me = user(s, r);
            out.put("recoveryCollectionState", me != null && collected(s, me, j) != null ? 2 : 3);
            return StubServer.ok(out, null);
        });
        s.route("JISHI_ZAN", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> j = s.find("jishi", "recoveryId", r.num("recoveryID", 0));
            if (j == null) return StubServer.err("康复师不存在");
            if (collected(s, me, j) != null) return StubServer.err("已经收藏过了");
            s.table("jishiCollections").add(StubServer.row("userId", me.get("userId"), "recoveryId", j.get("recoveryId")));
            return StubServer.ok();
        });
        s.route("JISHI_ZAN_CANCEL", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> j = s.find("jishi", "recoveryId", r.num("recoveryID", 0));
            Map<String, Object> c = j == null ? null : collected(s, me, j);
            if (c == null) return StubServer.err("尚未收藏");
            s.table("jishiCollections").remove(c);
            return StubServer.ok();
        });
        s.route("JISHI_YUYUE_GOODAT", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> g : s.where("jishiGoodat", "recoveryId", r.num("recoveryID", 0))) {
                Map<String, Object> p = s.find("services", "serviceprojectId", g.get("serviceprojectId"));
                if (p != null) {
                    rows.add(StubServer.row("serviceprojectName", p.get("serviceprojectName"),
                            "memberProgradeRecordProid", p.get("serviceprojectId")));
                }
            }
            return StubServer.ok(null, rows);
        });
        s.route("JISHI_YUYUE_GOODAT_GRADES", r -> StubServer.ok(null, s.where("grades", "serviceprojectId", r.num("projectId", 0))));
        s.route("JISHI_YUYUE_TIMES", r -> {
            int id = r.num("recoveryID", 0);
            if (id != 0) return StubServer.ok(null, s.where("schedules", "recoveryId", id));
            // A service booking names no technician: a slot is open on a day when any technician has it open.
            Map<Object, Map<String, Object>> days = new LinkedHashMap<Object, Map<String, Object>>();
            for (Map<String, Object> row : s.table("schedules")) {
                Object day = row.get("recoverySchedulingRecordData");
                Map<String, Object> d = days.get(day);
                if (d == null) {
                    d = StubServer.row("recoverySchedulingRecordId", 0, "recoverySchedulingRecordData", day);
                    for (String slot : SLOTS) d.put(slot, 2);
                    days.put(day, d);
                }
                for (String slot : SLOTS) if (num(row.get(slot)) == 1) d.put(slot, 1);
            }
            return StubServer.ok(null, new ArrayList<Object>(days.values()));
        });
        s.route("JISHI_YUYUE_COMMIT", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            Map<String, Object> j = s.find("jishi", "recoveryId", r.num("recoveryID", 0));
            if (j == null) return StubServer.err("康复师不存在");
            Map<String, Object> grade = s.find("grades", "memberProgradeRecordProid", r.num("serviceID", 0));
            if (grade == null) return StubServer.err("请选择服务项目等级");
            Map<String, Object> p = s.find("services", "serviceprojectId", grade.get("serviceprojectId"));
            Map<String, Object> o = PayApi.newOrder(s, me, 1, p, r.str("price"), s.find("addresses", "userAddressId", r.num("addressType", 0)));
            o.put("orderRecoveryId", j.get("recoveryId"));
            o.put("orderState", 2);
            o.put("paid", false);
            o.put("orderName", r.str("serviceName"));
            o.put("projectName", r.str("serviceName"));
            o.put("projectGradeName", r.str("projectGradeName"));
            o.put("orderAppointmenttime", time(r.str("appointmenttime")));
            o.put("orderContactPhone", r.str("tel"));
            o.put("cityId", r.num("cityID", 5));
            o.put("recoverySchedulingRecordId", r.num("recoverySchedulingRecordId", 0));
            o.put("selectTime", r.num("selectTime", 0));
            return StubServer.ok(o.get("orderNumber"), null);
        });

        // ---- G. Addresses ----
        s.route("MY_LOCATIONS", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            return StubServer.ok(null, s.where("addresses", "userId", me.get("userId")));
        });
        s.route("MY_LOCATIONS_ADD", r -> {
            Map<String, Object> me = user(s, r);
            if (me == null) return StubServer.err("请先登录");
            boolean first = s.where("addresses", "userId", me.get("userId")).isEmpty();
            s.table("addresses").add(StubServer.row("userAddressId", s.nextId("addresses", "userAddressId"),
                    "userId", me.get("userId"), "userAddressName", r.str("userAddressName"),
                    "userAddressUsername", r.str("userAddressUsername"), "userAddressUsertel", r.str("userAddressUsertel"),
                    "userAddressState", first ? 1 : 2));
            return StubServer.ok();
        });
        s.route("MY_LOCATIONS_MODIFY", r -> {
            if (user(s, r) == null) return StubServer.err("请先登录");
            Map<String, Object> a = address(s, r);
            if (a == null) return StubServer.err("地址不存在");
            a.put("userAddressName", r.str("userAddressName"));
            a.put("userAddressUsername", r.str("userAddressUsername"));
            a.put("userAddressUsertel", r.str("userAddressUsertel"));
            return StubServer.ok();
        });
        s.route("MY_LOCATIONS_DELETE", r -> {
            if (user(s, r) == null) return StubServer.err("请先登录");
            Map<String, Object> a = address(s, r);
            if (a == null) return StubServer.err("地址不存在");
            s.table("addresses").remove(a);
            return StubServer.ok();
        });
        s.route("MY_LOCATIONS_DEFAULT", r -> {
            if (user(s, r) == null) return StubServer.err("请先登录");
            Map<String, Object> a = address(s, r);
            if (a == null) return StubServer.err("地址不存在");
            for (Map<String, Object> other : s.where("addresses", "userId", a.get("userId"))) other.put("userAddressState", 2);
            a.put("userAddressState", 1);
            return StubServer.ok();
        });

        // ---- O. Private customization ----
        s.route("CUSTOMIZE_PERIOD", r -> StubServer.ok(null, s.table("periods")));
        s.route("CUSTOMIZE_SITUATION", r -> StubServer.ok(null, s.table("situations")));
        s.route("CUSTOMIZE_TAOCAN_1", r -> StubServer.ok(null, s.where("customClasses", "personalTailorDuringId", r.num("dataID", 0))));
        s.route("CUSTOMIZE_TAOCAN_2", r -> {
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> t : s.where("packages", "personalTailorDuringId", r.num("dataID", 0))) {
                Map<String, Object> out = new LinkedHashMap<String, Object>(t);
                List<Map<String, Object>> projects = new ArrayList<Map<String, Object>>();
                for (Object id : (List<Object>) t.get("serviceprojectIds")) {
                    Map<String, Object> p = s.find("services", "serviceprojectId", id);
                    projects.add(StubServer.row("serviceprojectName", p.get("serviceprojectName"), "serviceprojectPrice", p.get("serviceprojectPrice")));
                }
                out.put("projectlist", projects);
                rows.add(out);
            }
            return StubServer.ok(null, rows);
        });
    }

    /**
     * Seed fix-up at start: seeded orders dated "daysAgo" get their times in epoch ms.
     */
    private static void prepareSeeds(StubServer s) {
        for (Map<String, Object> row : s.table("orders")) {
            Object ago = row.remove("daysAgo");
            if (ago != null) {
                long t = System.currentTimeMillis() - num(ago) * 24L * 3600 * 1000;
                row.put("orderCreatetime", t);
                row.put("orderAppointmenttime", t + 2 * 3600 * 1000);
            }
        }
    }

    // ---- helpers shared with PayApi ----

    /** The logged-in ordinary user, or null (not logged in, or a technician). */
    static Map<String, Object> user(StubServer s, StubServer.Req r) {
        Map<String, Object> me = s.who(r);
        return me == null || StubServer.isJishi(me) ? null : me;
    }

    /** The logged-in technician, or null. */
    static Map<String, Object> jishi(StubServer s, StubServer.Req r) {
        Map<String, Object> me = s.who(r);
        return StubServer.isJishi(me) ? me : null;
    }

    static int num(Object v) {
        return (int) dbl(v);
    }

    static double dbl(Object v) {
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v == null || String.valueOf(v).trim().isEmpty()) return 0;
        return Double.parseDouble(String.valueOf(v).trim());
    }

    /** A money amount as stored: a whole number stays an int, so "198" reads back as 198, not 198.0. */
    static Object money(double v) {
        double cents = Math.round(v * 100) / 100.0;
        return cents == Math.rint(cents) ? (Object) (int) cents : (Object) cents;
    }

    /** Epoch ms of "yyyy-MM-dd HH:mm:s" as the app sends it; now when absent or unreadable. */
    static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text.trim()).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private static Map<String, Object> liked(StubServer s, Map<String, Object> me, Map<String, Object> p) {
        for (Map<String, Object> l : s.where("serviceLikes", "userId", me.get("userId"))) {
            if (String.valueOf(l.get("serviceprojectId")).equals(String.valueOf(p.get("serviceprojectId")))) return l;
        }
        return null;
    }

    private static Map<String, Object> collected(StubServer s, Map<String, Object> me, Map<String, Object> j) {
        for (Map<String, Object> c : s.where("jishiCollections", "userId", me.get("userId"))) {
            if (String.valueOf(c.get("recoveryId")).equals(String.valueOf(j.get("recoveryId")))) return c;
        }
        return null;
    }

    /** The logged-in user's address named by "id", or null. */
    private static Map<String, Object> address(StubServer s, StubServer.Req r) {
        Map<String, Object> me = user(s, r);
        Map<String, Object> a = s.find("addresses", "userAddressId", r.num("id", 0));
        return me == null || a == null || !String.valueOf(a.get("userId")).equals(String.valueOf(me.get("userId"))) ? null : a;
    }

    private static int meters(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (int) (6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }
}
