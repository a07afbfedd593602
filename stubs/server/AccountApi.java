/* Part of the stand-in backend (see StubServer): accounts, SMS codes, passwords, profile and friends. */
package server;

import java.io.File;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Registers account, password, profile and friend handlers on a StubServer, each reading a request
 * and editing map rows in the server's named tables ("users", "jishi", "smsCodes", "friends").
 * Handlers other than registration and login find the caller through me(), which accepts the
 * session's row only when its role matches the handler. SMS codes are stored per phone number,
 * purpose (sendType) and role (userType), and useCode removes a code once it matches, so each code
 * works only once.
 */
final class AccountApi {
    /** Uploaded avatars live here (outside the repo), under upload/<name>; StubServer serves /upload/ from it. */
    static final File UPLOADS = new File(System.getProperty("java.io.tmpdir"), "stubserver-" + UUID.randomUUID());

    private static final Random RANDOM = new Random();

    private AccountApi() {
    }

    static void register(final StubServer s) {
        // ---- B. Accounts ----
        s.route("GET_MSGCODE", r -> {
            String tel = r.str("telNumber");
            int sendType = r.num("sendType", 0);
            int userType = r.num("userType", 1);
            if (tel == null || tel.trim().isEmpty()) return StubServer.err("请填写手机号");
            tel = tel.trim();
            if (sendType == 1 && account(s, userType == 2, tel) != null) return StubServer.err("该手机号已注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            Map<String, Object> row = codeRow(s, tel, sendType, userType);
            if (row == null) {
                row = StubServer.row("tel", tel, "sendType", sendType, "userType", userType);
                s.table("smsCodes").add(row);
            }
            row.put("code", code);
            // No text message is sent: the code is only printed to standard output, so a tester
            // reads it from the console to finish registration or password recovery.
            System.out.println("SMS to " + tel + ": " + code);
            return StubServer.ok();
        });
        s.route("REGIST_USER", r -> {
            String tel = r.str("userTel");
            if (s.find("users", "userTel", tel) != null) return StubServer.err("该手机号已注册");
            if (!useCode(s, tel, 1, 1, r.str("checkNumber"))) return StubServer.err("验证码错误");
            Map<String, Object> u = StubServer.row("userId", s.nextId("users", "userId"), "userTel", tel,
                    "password", r.str("userPassword"), "payPassword", "", "userCode", r.str("userCode"),
                    "userName", null, "userGender", "0", "userAddress", null, "userWechatnumber", null,
                    "userProductiontime", null, "userSeveral", null, "userPhoto", "img/user.png",
                    "userRegisterCityName", r.str("userRegisterCityName"), "userPoints", 0, "userProfit", 0.0,
                    "userRechsrgeBalance", 0.0, "userBankCardUserName", "", "userBank", "", "userBankCode", "",
                    "pushToken", "");
            s.table("users").add(u);
            return StubServer.ok();
        });
        s.route("REGIST_JISHI", r -> {
            String tel = r.str("recoveryTel");
            if (s.find("jishi", "recoveryTel", tel) != null) return StubServer.err("该手机号已注册");
            if (!useCode(s, tel, 1, 2, r.str("checkNumber"))) return StubServer.err("验证码错误");
            Map<String, Object> j = StubServer.row("recoveryId", s.nextId("jishi", "recoveryId"), "recoveryTel", tel,
                    "password", r.str("recoveryPassword"), "payPassword", "", "recoveryNickname", r.str("recoveryNickname"),
                    "recoveryName", r.str("recoveryRealName"), "recoveryGender", r.num("recoverySex", 2),
                    "recoveryAge", r.str("recoveryAge"), "recoveryAddress", r.str("revoveryAddress"),
                    "recoveryPhoto", "img/jishi.png", "recoveryJobtime", System.currentTimeMillis(), "gradeName", "初级",
                    "recoveryTextPath", "html/jishi_new.html", "recoveryTotalorder", 0,
                    "recoveryComprehensiveReviews", "0", "recoverywelProjiect", "", "recoveryType", 1, "cityId", 5,
                    "latitude", 0.0, "longitude", 0.0, "popularity", 0, "recoveryCommission", 0.0,
                    "recoveryTotalProfit", 0.0, "state", 0, "pushToken", "");
            s.table("jishi").add(j);
            return StubServer.ok();
        });
        s.route("LOGIN_USER", r -> {
            Map<String, Object> u = s.find("users", "userTel", r.str("memberTel"));
            if (u == null) return StubServer.err("该手机号未注册");
            if (!String.valueOf(u.get("password")).equals(r.str("password"))) return StubServer.err("密码错误");
            u.put("pushToken", r.str("token"));
            return StubServer.ok(s.login(u), null);
        });
        s.route("LOGIN_JISHI", r -> {
            Map<String, Object> j = s.find("jishi", "recoveryTel", r.str("recoveryTel"));
            if (j == null) return StubServer.err("该手机号未注册");
            if (!String.valueOf(j.get("password")).equals(r.str("recoveryPassword"))) return StubServer.err("密码错误");
            if (((Number) j.get("state")).intValue() != 1) return StubServer.err("您的申请正在审核中，审核通过后才能登录");
            j.put("pushToken", r.str("token"));
            if (r.str("latitude") != null && !r.str("latitude").isEmpty()) j.put("latitude", r.dbl("latitude", 0));
            if (r.str("longitude") != null && !r.str("longitude").isEmpty()) j.put("longitude", r.dbl("longitude", 0));
            Map<String, Object> answer = StubServer.ok(s.login(j), null);
            answer.put("types", j.get("recoveryId"));
            return answer;
        });

        // ---- C. Passwords ----
        s.route("FIND_LOGIN_PASSWORD", r -> {
            boolean jishi = r.num("type", 2) == 1;
            String tel = r.str("tel");
            Map<String, Object> a = account(s, jishi, tel);
            if (a == null) return StubServer.err("该手机号未注册");
            // The app asks for the code with the role it last logged in as, so either role's code is accepted.
            if (!useCode(s, tel, 2, jishi ? 2 : 1, r.str("checkNumber"))
                    && !useCode(s, tel, 2, jishi ? 1 : 2, r.str("checkNumber"))) return StubServer.err("验证码错误");
            a.put("password", r.str("newPassWord"));
            return StubServer.ok();
        });
        s.route("FIND_USER_PAY_PASSWORD", r -> findPayPassword(s, r, false));
        s.route("FIND_JISHI_PAY_PASSWORD", r -> findPayPassword(s, r, true));
        s.route("CHANGE_LOGIN_PASSWORD", r -> changeLoginPassword(s, r, false));
        s.route("JISHI_CHANGE_LOGINPASSWORD", r -> changeLoginPassword(s, r, true));
        s.route("HAVE_PAYPASSWORD", r -> havePayPassword(s, r, false));
        s.route("JISHI_HAVE_PAYPASSWORD", r -> havePayPassword(s, r, true));
        s.route("SET_PAYPASSWORD", r -> setPayPassword(s, r, false));
        s.route("JISHI_ADD_PAYPASSWORD", r -> setPayPassword(s, r, true));
        s.route("CHANGE_PAYPASSWORD", r -> changePayPassword(s, r, false));
        s.route("JISHI_CHANGE_PAYPASSWORD", r -> changePayPassword(s, r, true));
        s.route("PAY_PASSWORD_CHECK", r -> checkPayPassword(s, r, false, r.str("password")));
        s.route("JISHI_PASSWORD_CHECK", r -> checkPayPassword(s, r, true, r.str("payPassWord")));

        // ---- D. Profile ----
        s.route("USER_INFO_PART", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            Object id = u.get("userId");
            int praise = s.where("serviceLikes", "userId", id).size() + s.where("jishiCollections", "userId", id).size();
            return StubServer.ok(StubServer.row("userCode", u.get("userCode"), "praise", praise,
                    "userProfit", u.get("userProfit"), "userPoints", u.get("userPoints"),
                    "newsNumber", s.where("news", "userId", id).size(), "userPhoto", u.get("userPhoto")), null);
        });
        s.route("JISHI_INFO_APART", r -> {
            Map<String, Object> j = me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            return StubServer.ok(StubServer.row("recoveryName", j.get("recoveryName"),
                    "newsNumber", s.where("news", "recoveryId", j.get("recoveryId")).size(),
                    "recoveryCommission", j.get("recoveryCommission"), "gradeName", j.get("gradeName"),
                    "recoveryPhoto", j.get("recoveryPhoto")), null);
        });
        s.route("USER_INFO_ALL", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            return StubServer.ok(pick(u, "userPhoto", "userId", "userCode", "userPoints", "userName", "userGender",
                    "userTel", "userAddress", "userWechatnumber", "userProductiontime", "userSeveral"), null);
        });
        s.route("JISHI_INFO_ALL", r -> {
            Map<String, Object> j = me(s, r, true);
            if (j == null) return StubServer.err("请先登录");
            Map<String, Object> o = pick(j, "recoveryPhoto", "recoveryId", "recoveryName", "recoveryGender",
                    "recoveryTel", "recoveryAddress");
            o.put("recoveryGender", String.valueOf(j.get("recoveryGender")));
            return StubServer.ok(o, null);
        });
        s.route("USER_INFO_CHANGE", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            u.put("userCode", r.str("userCode"));
            u.put("userName", r.str("userName"));
            u.put("userGender", r.num("userGender", 2));
            u.put("userAddress", r.str("userAddress"));
            u.put("userWechatnumber", r.str("userWechatnumber"));
            try {
                u.put("userProductiontime", new SimpleDateFormat("yyyy.MM").parse(r.str("userProductiontime")).getTime());
            } catch (ParseException | NullPointerException e) {
                // "无" or empty: the delivery date stays as it was
            }
            u.put("userSeveral", r.num("userSeveral", 0));
            return StubServer.ok();
        });
        s.route("USER_INFO_HEADER", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            byte[] photo = r.files.get("photo");
            if (photo == null || photo.length == 0) return StubServer.err("请选择头像");
            String name = "user" + u.get("userId") + "_" + System.currentTimeMillis() + ".jpg";
            File f = new File(UPLOADS, "upload/" + name);
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), photo);
            u.put("userPhoto", "upload/" + name);
            return StubServer.ok();
        });

        // ---- M. Friends ----
        s.route("FIND_USER", r -> {
            if (me(s, r, false) == null) return StubServer.err("请先登录");
            Map<String, Object> f = s.find("users", "userTel", r.str("friendTel"));
            if (f == null) return StubServer.err("该用户不存在");
            Object name = f.get("userName") != null ? f.get("userName") : f.get("userCode");
            return StubServer.ok(StubServer.row("userId", f.get("userId"), "userName", name,
                    "userTel", f.get("userTel"), "userPhoto", f.get("userPhoto")), null);
        });
        s.route("FRIEND_ADD", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            int friendId = r.num("friendId", 0);
            if (s.find("users", "userId", friendId) == null) return StubServer.err("该用户不存在");
            if (String.valueOf(u.get("userId")).equals(String.valueOf(friendId))) return StubServer.err("不能添加自己为好友");
            if (friend(s, u, friendId) != null) return StubServer.err("对方已是您的好友");
            s.table("friends").add(StubServer.row("userId", u.get("userId"), "friendId", friendId));
            return StubServer.ok();
        });
        s.route("FRIEND_LISTT", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            List<Object> ids = new ArrayList<Object>();
            for (Map<String, Object> f : s.where("friends", "userId", u.get("userId"))) {
                Map<String, Object> fu = s.find("users", "userId", f.get("friendId"));
                if (fu == null) continue;
                rows.add(pick(fu, "userId", "userCode", "userPhoto"));
                ids.add(fu.get("userId"));
            }
            if (rows.isEmpty()) return StubServer.row("type", 100, "msg", "暂无好友");
            Map<String, Object> answer = StubServer.page(r, rows, 10);
            answer.put("idList", ids);
            return answer;
        });
        s.route("FRIEND_DELETE", r -> {
            Map<String, Object> u = me(s, r, false);
            if (u == null) return StubServer.err("请先登录");
            Map<String, Object> f = friend(s, u, r.num("friendId", 0));
            if (f == null) return StubServer.err("对方不是您的好友");
            s.table("friends").remove(f);
            return StubServer.ok();
        });
    }

    /** The logged-in user (jishi false) or technician (jishi true) of the post, or null. */
    static Map<String, Object> me(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> row = s.who(r);
        return row != null && StubServer.isJishi(row) == jishi ? row : null;
    }

    /** Copies the named fields of a row (so passwords never leave the server). */
    static Map<String, Object> pick(Map<String, Object> row, String... fields) {
        Map<String, Object> m = StubServer.row();
        for (String f : fields) m.put(f, row.get(f));
        return m;
    }

    private static Map<String, Object> account(StubServer s, boolean jishi, String tel) {
        return jishi ? s.find("jishi", "recoveryTel", tel) : s.find("users", "userTel", tel);
    }

    private static Map<String, Object> codeRow(StubServer s, String tel, int sendType, int userType) {
        for (Map<String, Object> row : s.where("smsCodes", "tel", tel)) {
            if (String.valueOf(row.get("sendType")).equals(String.valueOf(sendType))
                    && String.valueOf(row.get("userType")).equals(String.valueOf(userType))) return row;
        }
        return null;
    }

    /** True (and the code is used up) when the code sent to tel for this purpose matches. */
    private static boolean useCode(StubServer s, String tel, int sendType, int userType, String code) {
        Map<String, Object> row = tel == null ? null : codeRow(s, tel.trim(), sendType, userType);
        // A code is spent only when it matches; a wrong guess leaves the row in place, so the same
        // code can be tried again.
        if (row == null || code == null || !code.trim().equals(row.get("code"))) return false;
        s.table("smsCodes").remove(row);
        return true;
    }

    private static Map<String, Object> friend(StubServer s, Map<String, Object> u, int friendId) {
        for (Map<String, Object> f : s.where("friends", "userId", u.get("userId"))) {
            if (String.valueOf(f.get("friendId")).equals(String.valueOf(friendId))) return f;
        }
        return null;
    }

    private static Map<String, Object> findPayPassword(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        String tel = String.valueOf(a.get(jishi ? "recoveryTel" : "userTel"));
        if (!useCode(s, tel, 3, jishi ? 2 : 1, r.str("checkNumber"))) return StubServer.err("验证码错误");
        a.put("payPassword", r.str("newPayPassWord"));
        return StubServer.ok();
    }

    private static Map<String, Object> changeLoginPassword(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        if (!String.valueOf(a.get("password")).equals(r.str("oldPassWord"))) return StubServer.err("原密码错误");
        a.put("password", r.str("newPassWord"));
        return StubServer.ok();
    }

    private static boolean hasPayPassword(Map<String, Object> a) {
        return a.get("payPassword") != null && !String.valueOf(a.get("payPassword")).isEmpty();
    }

    private static Map<String, Object> havePayPassword(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        return StubServer.ok(hasPayPassword(a) ? 1 : 0, null);
    }

    private static Map<String, Object> setPayPassword(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        if (hasPayPassword(a)) return StubServer.err("支付密码已设置");
        a.put("payPassword", r.str("payPassword"));
        return StubServer.ok();
    }

    private static Map<String, Object> changePayPassword(StubServer s, StubServer.Req r, boolean jishi) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        if (!String.valueOf(a.get("payPassword")).equals(r.str("oldPayPassword"))) return StubServer.err("原支付密码错误");
        a.put("payPassword", r.str("newPayPassword"));
        return StubServer.ok();
    }

    private static Map<String, Object> checkPayPassword(StubServer s, StubServer.Req r, boolean jishi, String password) {
        Map<String, Object> a = me(s, r, jishi);
        if (a == null) return StubServer.err("请先登录");
        if (!hasPayPassword(a)) return StubServer.err("请先设置支付密码");
        if (!String.valueOf(a.get("payPassword")).equals(password)) return StubServer.err("支付密码错误");
        return StubServer.ok();
    }
}
