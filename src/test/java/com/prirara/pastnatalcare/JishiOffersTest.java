/*
 * Drives the technician and offer screens under Robolectric against a StubServer whose tables the
 * tests read and edit directly. Each test starts MainActivity, either logged out or through
 * AppTest's login helpers, walks to a screen with click and next, and then polls with await until
 * list adapters or text views match the server rows. The helpers at the end open the technician
 * list, a single technician or an offer, and unwrap pull-to-refresh lists into their item rows.
 * addTechnicians appends rows to the shared "jishi" table, and the @After method removes those
 * same map objects, so later tests see only the seeded rows.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.JishiInfoActivity;
import com.prirara.pastnatalcare.activity.JishiListActivity;
import com.prirara.pastnatalcare.activity.JishiYuyueActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyMessagenActivity;
import com.prirara.pastnatalcare.activity.MyTicketActivity;
import com.prirara.pastnatalcare.activity.SearchActivity;
import com.prirara.pastnatalcare.activity.ShareActivity;
import com.prirara.pastnatalcare.activity.YouhuiDetailActivity;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.bean.MyTicketBean;
import com.prirara.pastnatalcare.bean.Youhui_item_bean;
import com.prirara.pastnatalcare.fragment.Fragment_jishi_2;
import com.prirara.pastnatalcare.fragment.Fragment_myJifen_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 7: technicians (browse, search, page, collect, share, book) and offers (list, detail, coupon). */
public class JishiOffersTest extends AppTest {

    /** Technicians added for one test (the seeds hold one per city and type); removed after it. */
    private final List<Map<String, Object>> added = new ArrayList<>();

    /**
     * Runs after every test, including tests that never call addTechnicians; removeAll with the
     * empty list then leaves the table unchanged. Rows are removed by map equality, so the list
     * must hold the maps that were inserted.
     */
    @After
    public void removeAdded() {
        server.table("jishi").removeAll(added);
    }

    // ---- jobs ----

    @Test
    public void browsesBothTechnicianListsPageByPage() {
        // The device sits at the latitude and longitude of the first added row ("测试0"), so
        // distances are measured from there and the seeded first row reports a distance of "0".
        placeDevice(29.575, 106.532);
        addTechnicians();
        JishiListActivity list = openJishiList(start(MainActivity.class, new Intent()));
        ListView left = jishiList(list, 0);
        // The first page holds ten rows, while the left list has eleven matching technicians, so
        // the first pull-up below adds the one remaining row and the second finds nothing more.
        await(() -> rows(left).size() == 10);
        assertEquals("张丽", names(left).get(0));
        assertEquals("0", ((JishiBean) rows(left).get(0)).getDistance());

        pullUp(list, 0);
        await(() -> rows(left).size() == 11);
        pullUp(list, 0);
        awaitToast("已经是最后一页");
        assertEquals(11, rows(left).size());

        // Showing the second tab makes its fragment load; that list then holds only the one seeded
        // technician of the other type.
        click(list, R.id.jishi_box);
        ListView right = jishiList(list, 1);
        await(() -> names(right).equals(Arrays.asList("刘芳")));
    }

    @Test
    public void aSearchForEveryTechnicianPagesOn() {
        addTechnicians();
        JishiListActivity list = openJishiList(start(MainActivity.class, new Intent()));
        click(list, R.id.jishi_search);
        SearchActivity search = next(list, SearchActivity.class);
        click(search, R.id.search_btn);
        PullToRefreshListView found = search.findViewById(R.id.search_list);
        await(() -> rows(found.getRefreshableView()).size() == 10);
        // The search activity is the list's pull listener, so calling its callback directly loads
        // the next page the same way a user's drag would.
        search.onPullUpToRefresh(found);
        await(() -> rows(found.getRefreshableView()).size() == 11);
    }

    @Test
    public void refusedTechnicianAndOfferListLoadsStillCloseTheirLoadingDialogs() {
        MainActivity main = loginCustomer();
        // The dialog count is taken before the block, so the wait below counts only the two
        // loading dialogs (one per list fragment) that the refused loads open.
        int shown = ShadowDialog.getShownDialogs().size();
        // While this block runs, JISHI_LIST requests get the error reply; both lists must still
        // dismiss their loading dialogs afterwards.
        answering("JISHI_LIST", own -> r -> StubServer.err("服务繁忙"), () -> {
            JishiListActivity list = openJishiList(main);
            click(list, R.id.jishi_box); // the second list loads when shown
            await(() -> ShadowDialog.getShownDialogs().size() >= shown + 2);
            awaitDialogsClosed();
        });
        answering("YOUHUI_LIST", own -> r -> StubServer.err("活动繁忙"), () -> {
            click(main, R.id.main_tab_2);
            awaitToast("活动繁忙");
            awaitDialogsClosed();
        });
        new Fragment_jishi_2().setUserVisibleHint(true); // marked visible before it has a view: nothing to load into
    }

    @Test
    public void searchesTechniciansByNameAndOpensOne() {
        JishiListActivity list = openJishiList(start(MainActivity.class, new Intent()));
        click(list, R.id.jishi_search);
        SearchActivity search = next(list, SearchActivity.class);
        type(search, R.id.search_txt, "张");
        click(search, R.id.search_btn);
        ListView found = ((PullToRefreshListView) search.findViewById(R.id.search_list)).getRefreshableView();
        await(() -> names(found).equals(Arrays.asList("张丽")));
        // Position 1 is the first item because position 0 is the pull-to-refresh header; openJishi
        // and openOffer use the same +1 offset.
        found.performItemClick(null, 1, 0);
        JishiInfoActivity info = next(search, JishiInfoActivity.class);
        await(() -> text(info, R.id.title_title).equals("张丽"));
        assertEquals("金牌康复师", text(info, R.id.jishi_info_level));
    }

    @Test
    public void aCustomerCollectsSharesUncollectsAndBooksATechnician() {
        // A freshly registered customer starts with no collections and no coupons, so the counts
        // on jishiCollections begin at zero.
        MainActivity main = login(freshCustomer(), PASSWORD, false);
        Map<String, Object> me = server.find("users", "userTel", sp("phone"));
        JishiInfoActivity info = openJishi(main, "张丽");
        // The order count label is the server's recoveryTotalorder value with "单" appended, read
        // from the seeded row with recoveryId 1.
        assertEquals(server.find("jishi", "recoveryId", 1).get("recoveryTotalorder") + "单", text(info, R.id.jishi_info_time));

        click(info, R.id.title_button);
        // The title button toggles collection: this first click adds one jishiCollections row for
        // the user, and the second click further down removes it again.
        await(() -> server.where("jishiCollections", "userId", me.get("userId")).size() == 1);
        click(main, R.id.main_tab_4);
        click(main, R.id.mine_layout_collect);
        MyMessagenActivity collect = next(main, MyMessagenActivity.class);
        // The collect screen's fragment fills its adapter only after its load, so every poll
        // rescans the fragments; collected names carry the grade in brackets, hence the startsWith
        // check with "(".
        await(() -> {
            for (Fragment f : collect.getSupportFragmentManager().getFragments()) {
                if (f instanceof Fragment_myJifen_2 && ((Fragment_myJifen_2) f).jishiAdapter != null) {
                    Adapter a = ((Fragment_myJifen_2) f).jishiAdapter;
                    return a.getCount() == 1 && ((JishiBean) a.getItem(0)).getName().startsWith("张丽(");
                }
            }
            return false;
        });

        click(info, R.id.title_button1);
        ShareActivity share = next(info, ShareActivity.class);
        assertEquals("分享康复师", text(share, R.id.share_type));
        assertEquals("张丽", text(share, R.id.share_title));
        click(share, R.id.share_btn);
        // The share button starts a chooser intent whose wrapped intent carries the technician's
        // name as EXTRA_TEXT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("张丽", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        click(info, R.id.title_button);
        await(() -> server.where("jishiCollections", "userId", me.get("userId")).isEmpty());

        click(info, R.id.jishi_info_yuyue);
        JishiYuyueActivity book = next(info, JishiYuyueActivity.class);
        // The booking screen receives the technician's id (1, the seeded row read above) and name
        // as intent extras.
        assertEquals(1, book.getIntent().getIntExtra("itemId", 0));
        assertEquals("张丽", book.getIntent().getStringExtra("jishiName"));
    }

    @Test
    public void showsOffersWithTheUsersPointsAndProfit() {
        MainActivity main = loginCustomer();
        Map<String, Object> me = server.find("users", "userTel", CUSTOMER);
        click(main, R.id.main_tab_2);
        ListView offers = ((PullToRefreshListView) main.findViewById(R.id.youhui_list)).getRefreshableView();
        // The wait checks both the row count and the profit label before the points label is read
        // once.
        await(() -> rows(offers).size() == server.table("offers").size()
                && text(main, R.id.youhui_shouyi).equals("" + me.get("userProfit")));
        assertEquals("" + me.get("userPoints"), text(main, R.id.youhui_jifen));

        // Position 1 is the first offer after the header row.
        offers.performItemClick(null, 1, 0);
        YouhuiDetailActivity detail = next(main, YouhuiDetailActivity.class);
        await(() -> text(detail, R.id.youhui_detail_title).equals("新用户专享"));
        assertEquals("50", text(detail, R.id.youhui_detail_jifen2));
        assertEquals("" + me.get("userPoints"), text(detail, R.id.youhui_detail_jifen));
        assertEquals("" + me.get("userProfit"), text(detail, R.id.youhui_detail_shouyi));
    }

    @Test
    public void aHomeBannerOpensItsOffer() {
        MainActivity main = start(MainActivity.class, new Intent());
        ViewPager banners = main.findViewById(R.id.home_lunbo);
        await(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        YouhuiDetailActivity detail = next(main, YouhuiDetailActivity.class);
        await(() -> text(detail, R.id.youhui_detail_title).equals("新用户专享"));
        // When opened from a home banner, the detail screen hides its top section.
        assertEquals(View.GONE, detail.findViewById(R.id.youhui_detail_top).getVisibility());
    }

    @Test
    public void aBannersOfferShowsTheServersPointsBeforeAndAfterAClaimAndTheListMarksItJoined() {
        MainActivity main = login(freshCustomer(), PASSWORD, false);
        Map<String, Object> me = server.find("users", "userTel", sp("phone"));
        // These maps are live server rows, so the new values appear in the next reply; they are
        // set before the detail screen loads, so it shows 80 and 12.5 instead of the fresh
        // account's zero points.
        me.put("userPoints", 80);
        me.put("userProfit", 12.5);
        click(main, R.id.main_tab_1);
        ViewPager banners = main.findViewById(R.id.home_lunbo);
        // Both the adapter count and the child views are awaited, because performClick needs a
        // page that has been laid out.
        await(() -> banners.getAdapter().getCount() > 0 && banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        YouhuiDetailActivity detail = next(main, YouhuiDetailActivity.class);
        await(() -> text(detail, R.id.youhui_detail_jifen).equals("80") && text(detail, R.id.youhui_detail_shouyi).equals("12.5"));
        click(detail, R.id.youhui_detail_get);
        awaitToast("领取成功");
        // The claim costs the offer's 50 points (shown on the detail screen in the earlier test),
        // so 80 − 50 leaves 30.
        await(() -> text(detail, R.id.youhui_detail_jifen).equals("30"));

        click(main, R.id.main_tab_2);
        ListView offers = ((PullToRefreshListView) main.findViewById(R.id.youhui_list)).getRefreshableView();
        await(() -> rows(offers).size() == server.table("offers").size());
        // getView(1) builds the first offer row outside layout; after the claim its joined tag
        // must be visible.
        assertEquals(View.VISIBLE, offers.getAdapter().getView(1, null, offers).findViewById(R.id.youhui_item_tag).getVisibility());
    }

    @Test
    public void aCustomerGetsAnOffersCouponOnceAndSeesItInHerCoupons() {
        MainActivity main = login(freshCustomer(), PASSWORD, false);
        Object userId = server.find("users", "userTel", sp("phone")).get("userId");
        YouhuiDetailActivity detail = openOffer(main, "小儿推拿体验");
        click(detail, R.id.youhui_detail_get);
        awaitToast("领取成功");
        // The claim stores exactly one userCoupons row for the user, and the repeated claim below
        // is refused with the count still 1.
        assertEquals(1, server.where("userCoupons", "userId", userId).size());

        click(detail, R.id.youhui_detail_get);
        awaitToast("您已领取过该优惠券");
        assertEquals(1, server.where("userCoupons", "userId", userId).size());

        click(main, R.id.main_tab_4);
        click(main, R.id.mine_layout_youhui);
        MyTicketActivity tickets = next(main, MyTicketActivity.class);
        await(() -> {
            for (Fragment f : tickets.getSupportFragmentManager().getFragments()) {
                // The coupons screen hosts several fragments told apart by their "type" argument;
                // the type 0 page must list the one coupon just claimed.
                if (f.getArguments().getInt("type") == 0 && f.getView() != null) {
                    ListView lv = ((PullToRefreshListView) f.getView().findViewById(R.id.fragment_myticket_list)).getRefreshableView();
                    return rows(lv).size() == 1 && ((MyTicketBean) rows(lv).get(0)).getName().equals("小儿推拿20元体验券");
                }
            }
            return false;
        });
    }

    // ---- rules and error paths ----

    @Test
    public void eachDropDownOrderFiltersTheListAndClearsTheOthers() {
        // Worked case with the added rows 0.004° (about 445 m) apart: 1 km keeps "测试0" (0 m),
        // "测试1" (445 m) and "测试2" (890 m) but drops "测试3" (about 1335 m); five stars keeps only
        // "测试9" (rating 5.0); 500 or more keeps only popularity 540 (i = 9, since i = 8 gives
        // 480); 0 to 50 keeps only popularity 0 (i = 0). The seeded first row appears only in the
        // distance and star filters.
        placeDevice(29.575, 106.532);
        addTechnicians();
        JishiListActivity list = openJishiList(start(MainActivity.class, new Intent()));
        ListView left = jishiList(list, 0);
        await(() -> rows(left).size() == 10);

        choose(list, R.id.jishi_radio_1, 0); // 1km
        await(() -> names(left).equals(Arrays.asList("张丽", "测试0", "测试1", "测试2")));
        assertEquals("1km", text(list, R.id.jishi_radio_1));
        choose(list, R.id.jishi_radio_2, 4); // 五星
        await(() -> names(left).equals(Arrays.asList("张丽", "测试9")));
        // Picking a star rating resets the distance tab to its default label, so only one
        // drop-down order applies at a time.
        assertEquals("全部距离", text(list, R.id.jishi_radio_1));
        choose(list, R.id.jishi_radio_3, 4); // 500人以上, with the stars cleared again
        await(() -> names(left).equals(Arrays.asList("测试9")));
        choose(list, R.id.jishi_radio_3, 0); // 0-50人
        await(() -> names(left).equals(Arrays.asList("测试0")));
    }

    @Test
    public void collectingAndBookingAskForACustomerLogin() {
        // Logged out, collecting only shows a toast and booking opens the login choice; logged in
        // as a technician, booking is refused and no screen is started.
        JishiInfoActivity info = openJishi(start(MainActivity.class, new Intent()), "张丽");
        click(info, R.id.title_button);
        assertEquals("登录后才能收藏", ShadowToast.getTextOfLatestToast());
        click(info, R.id.jishi_info_yuyue);
        assertNotNull(next(info, LoginActivity0.class));

        JishiInfoActivity asJishi = openJishi(loginJishi(), "张丽");
        click(asJishi, R.id.jishi_info_yuyue);
        assertEquals("康复师不可参与", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(asJishi).getNextStartedActivity());
    }

    @Test
    public void aCouponIsRefusedWhenLoggedOutOrShortOfPoints() {
        MainActivity out = start(MainActivity.class, new Intent());
        ViewPager banners = out.findViewById(R.id.home_lunbo);
        await(() -> banners.getChildCount() > 0);
        banners.getChildAt(0).performClick();
        YouhuiDetailActivity detail = next(out, YouhuiDetailActivity.class);
        click(detail, R.id.youhui_detail_get);
        assertEquals("请先登录后再来领取优惠券", ShadowToast.getTextOfLatestToast());

        MainActivity main = login(freshCustomer(), PASSWORD, false);
        Map<String, Object> me = server.find("users", "userTel", sp("phone"));
        YouhuiDetailActivity offer = openOffer(main, "新用户专享");
        click(offer, R.id.youhui_detail_get);
        awaitToast("积分不足");
        // A fresh customer has 0 points, which is below the offer's price, so no coupon row is
        // written.
        assertEquals(0, ((Number) me.get("userPoints")).intValue());
        assertTrue(server.where("userCoupons", "userId", me.get("userId")).isEmpty());
    }

    // ---- helpers ----

    /** A new customer registered on the server (code from its SMS table); returns the phone. */
    private static String freshCustomer() {
        // "137" plus the last eight digits of nanoTime, zero-padded, gives an 11-digit number; for
        // example a value ending in 00012345 gives "13700012345".
        String phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        // The stub records the SMS code in its smsCodes table, and the next line reads the code
        // from there for registration.
        api("GET_MSGCODE", "telNumber", phone, "sendType", 1, "userType", 1);
        Object code = server.find("smsCodes", "tel", phone).get("code");
        api("REGIST_USER", "userCode", "new", "userTel", phone, "checkNumber", code, "userPassword", PASSWORD,
                "userRegisterCityName", "重庆市");
        assertNotNull(server.find("users", "userTel", phone));
        return phone;
    }

    /** The device's last known fix, as a location provider would leave it. */
    private static void placeDevice(double latitude, double longitude) {
        // The location permissions are granted first so that the app is allowed to read the last
        // known fix set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /**
     * Ten more active type-1 technicians in Chongqing, "测试0".."测试9": 0.004 degrees (about 445 m)
     * further north each, popularity 60 more each, and only the last with five stars.
     */
    private void addTechnicians() {
        for (int i = 0; i < 10; i++) {
            // The rows differ only through i: latitude, popularity 60·i, total orders i, and a
            // rating of 5.0 only when i is 9.
            Map<String, Object> j = StubServer.row("recoveryId", 900 + i, "recoveryName", "测试" + i,
                    "recoveryPhoto", "img/jishi.png", "gradeName", "康复师", "recoverywelProjiect", "产后修复",
                    "recoveryComprehensiveReviews", i == 9 ? "5.0" : "3.0", "recoveryTotalorder", i,
                    "recoveryType", 1, "cityId", 5, "latitude", 29.575 + 0.004 * i, "longitude", 106.532,
                    "popularity", 60 * i, "state", 1);
            added.add(j);
        }
        // The rows are appended to the live table, and the same map objects stay in added for
        // removal after the test.
        server.table("jishi").addAll(added);
    }

    private static JishiListActivity openJishiList(MainActivity main) {
        // The home tab's third image opens the technician list.
        click(main, R.id.main_tab_1);
        click(main, R.id.home_img_3);
        return next(main, JishiListActivity.class);
    }

    /** Opens a technician of the first list from the home tab. */
    private static JishiInfoActivity openJishi(MainActivity main, String name) {
        JishiListActivity list = openJishiList(main);
        ListView left = jishiList(list, 0);
        await(() -> names(left).contains(name));
        // The name's index plus one skips the header row.
        left.performItemClick(null, names(left).indexOf(name) + 1, 0);
        JishiInfoActivity info = next(list, JishiInfoActivity.class);
        await(() -> text(info, R.id.title_title).equals(name));
        return info;
    }

    /** Opens an offer of tab 2 by its name. */
    private static YouhuiDetailActivity openOffer(MainActivity main, String name) {
        click(main, R.id.main_tab_2);
        ListView offers = ((PullToRefreshListView) main.findViewById(R.id.youhui_list)).getRefreshableView();
        List<String> titles = new ArrayList<>();
        await(() -> {
            // The titles are rebuilt on every poll, so indexOf after the wait matches the rows
            // that satisfied it.
            titles.clear();
            for (Object o : rows(offers)) titles.add(((Youhui_item_bean) o).getTitle());
            return titles.contains(name);
        });
        offers.performItemClick(null, titles.indexOf(name) + 1, 0);
        YouhuiDetailActivity detail = next(main, YouhuiDetailActivity.class);
        await(() -> text(detail, R.id.youhui_detail_title).equals(name));
        return detail;
    }

    /** The list of Fragment_jishi_1 (index 0) or Fragment_jishi_2 (index 1). */
    private static ListView jishiList(JishiListActivity list, int index) {
        // Pending transactions are executed first so that both fragments are attached; index 0 or
        // 1 then follows the order in which the fragments were added.
        list.getSupportFragmentManager().executePendingTransactions();
        Fragment f = list.getSupportFragmentManager().getFragments().get(index);
        return ((PullToRefreshListView) f.getView().findViewById(R.id.jishi_list)).getRefreshableView();
    }

    /** What the list reports when the user pulls it up past its end. */
    @SuppressWarnings("unchecked")
    private static void pullUp(JishiListActivity list, int index) {
        // The cast requires the fragment itself to implement OnRefreshListener2, and calling
        // onPullUpToRefresh on it asks for the next page.
        Fragment f = list.getSupportFragmentManager().getFragments().get(index);
        PullToRefreshListView view = (PullToRefreshListView) f.getView().findViewById(R.id.jishi_list);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f).onPullUpToRefresh(view);
    }

    /** Opens a drop-down tab and picks a row of it. */
    private static void choose(JishiListActivity list, int tab, int row) {
        // Clicking a tab opens the shared drop list; the wait makes sure every row is laid out and
        // the chosen row shows the adapter's label before it is clicked.
        click(list, tab);
        ListView drop = list.findViewById(R.id.jishi_dropList);
        String label = (String) drop.getAdapter().getItem(row);
        await(() -> drop.getChildCount() == drop.getAdapter().getCount()
                && label.equals(((TextView) drop.getChildAt(row).findViewById(R.id.jishi_droplist_item_text)).getText().toString()));
        drop.performItemClick(drop.getChildAt(row), row, row);
    }

    /** The items of a pull-to-refresh list, without its header and footer rows. */
    private static List<Object> rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        // Pull-to-refresh lists wrap their adapter to add header and footer rows; unwrapping keeps
        // only the items, and a null adapter yields an empty list.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.getCount(); i++) out.add(a.getItem(i));
        return out;
    }

    /** The technicians' names as a list shows them, without the grade in brackets. */
    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        for (Object o : rows(lv)) {
            String n = ((JishiBean) o).getName();
            // Every name must contain '('; otherwise indexOf returns −1 and substring throws.
            out.add(n.substring(0, n.indexOf('(')));
        }
        return out;
    }
}
