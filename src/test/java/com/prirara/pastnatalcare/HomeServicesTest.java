/*
 * Robolectric tests for the home screen and the service pages: choosing a city, the service-phone
 * dialog, browsing service classes into their lists and detail, likes and the collection, search,
 * sharing, behaviour while logged out, paging, banners and error replies. Each test starts
 * activities through AppTest helpers and checks the screens against rows of the stub server, which
 * is also the source of the expected values. The helpers at the end open a class or service and
 * wait until it has loaded. They also strip the pull list's header adapter, so list contents can
 * be compared as plain titles or ids. Because list positions count that header, item clicks on
 * pull lists add one to the row index.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.ChooseCityActivity;
import com.prirara.pastnatalcare.activity.Customize1Activity;
import com.prirara.pastnatalcare.activity.JishiListActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyMessagenActivity;
import com.prirara.pastnatalcare.activity.SearchActivity;
import com.prirara.pastnatalcare.activity.ServiceDetailActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity2;
import com.prirara.pastnatalcare.activity.ShareActivity;
import com.prirara.pastnatalcare.bean.JishiBean;
import com.prirara.pastnatalcare.bean.ServiceBean;
import com.prirara.pastnatalcare.bean.ServiceBean2;
import com.prirara.pastnatalcare.bean.ServiceList2DropListBean;
import com.prirara.pastnatalcare.fragment.Fragment_myJifen_2;
import com.prirara.pastnatalcare.widget.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** Issue 6: home, city and services. */
public class HomeServicesTest extends AppTest {

    @Test
    public void choosingACityShowsItAtHomeAndFiltersTheTechnicians() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.home_location);
        // The city screen is started from the intent the home screen queued, so that request can
        // later carry the result back.
        Intent request = shadowOf(main).getNextStartedActivity();
        ChooseCityActivity choose = start(ChooseCityActivity.class, request);
        ListView cities = choose.findViewById(R.id.choose_city_list);
        await(() -> items(cities).contains("成都市"));

        // The city list is a plain ListView with no header, so the index from items is used as the
        // click position directly.
        cities.performItemClick(null, items(cities).indexOf("成都市"), 0);
        assertTrue(choose.isFinishing());
        assertEquals("成都市", sp("chooseCity"));
        // The same city id is checked below against every technician row shown.
        assertEquals(6, Utils.SPGetInt(main, "chooseCityId", 0));
        // The home label changes only once the result reaches the home screen; the result intent
        // is null because the choice was already written to preferences.
        shadowOf(main).receiveResult(request, shadowOf(choose).getResultCode(), null);
        assertEquals("成都市", text(main, R.id.home_location));

        click(main, R.id.home_img_3);
        JishiListActivity jishi = next(main, JishiListActivity.class);
        ListView list = ((PullToRefreshListView) jishi.findViewById(R.id.jishi_list)).getRefreshableView();
        await(() -> !items(list).isEmpty());
        for (Object j : items(list)) {
            // Each technician on the list is looked up by id on the server, so the filter is
            // checked against stored data rather than against the screen.
            Map<String, Object> row = server.find("jishi", "recoveryId", ((JishiBean) j).getId());
            assertEquals(6, ((Number) row.get("cityId")).intValue());
        }
    }

    @Test
    public void theServiceCallDialogDialsTheServersNumberOrCancels() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Waits until the home screen's startup has saved the service phone preference before
        // tapping the button.
        await(() -> sp("servicePhone") != null);

        click(main, R.id.home_service);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.findViewById(R.id.dialog_delete_ok).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dialled number must equal the server's aboutTel setting.
        assertEquals("tel:" + server.setting("aboutTel"), call.getDataString());
        assertFalse(dialog.isShowing());

        click(main, R.id.home_service);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_delete_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling closes the dialog and starts nothing, so no call intent is left queued.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void browsingByClassLeadsThroughBothListsToTheDetail() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.home_img_2);
        ServiceListActivity recovery = next(main, ServiceListActivity.class);
        // The recovery button shows the classes of type 1 and the baby button the classes of type
        // 2, both in the server's order.
        assertEquals(classes(1), titles(serviceList(recovery)));

        click(main, R.id.home_img_1);
        ServiceListActivity baby = next(main, ServiceListActivity.class);
        ListView classList = serviceList(baby);
        assertEquals(classes(2), titles(classList));
        click(main, R.id.home_img_4);
        // getNextStartedActivity takes the intent off the queue, so this check does not disturb
        // the later next(baby, ...) lookup.
        assertEquals(Customize1Activity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        int babyCare = titles(classList).indexOf("宝宝护理");
        // The header takes position 0, so the class at items index i is clicked at position i + 1;
        // index 2 would be position 3.
        classList.performItemClick(null, babyCare + 1, 0);
        ServiceListActivity2 list2 = next(baby, ServiceListActivity2.class);
        ListView rows = ((PullToRefreshListView) list2.findViewById(R.id.service_list_2)).getRefreshableView();
        // Services load asynchronously, and the test waits until the list matches the server's
        // services of class 4 exactly, in order.
        await(() -> titles(rows).equals(services(4)));

        // Tapping the title opens the class drop-down; the drop list has no header, so its indexes
        // are used as they are.
        click(list2, R.id.title_title);
        assertTrue(list2.findViewById(R.id.service_dropdown_2).isShown());
        ListView drop = list2.findViewById(R.id.service_dropList_2);
        await(() -> titles(drop).equals(classes(2)));
        drop.performItemClick(null, titles(drop).indexOf("小儿推拿"), 0);
        assertEquals("小儿推拿", text(list2, R.id.title_title));
        await(() -> titles(rows).equals(services(3)));

        // Position 1 below is this first row, because position 0 is the header.
        ServiceBean2 first = (ServiceBean2) items(rows).get(0);
        rows.performItemClick(null, 1, 0);
        ServiceDetailActivity detail = next(list2, ServiceDetailActivity.class);
        awaitDetail(detail);
        Map<String, Object> p = server.find("services", "serviceprojectId", first.getId());
        assertEquals(p.get("serviceprojectName"), text(detail, R.id.service_detail_title));
        assertEquals(p.get("serviceprojectPrice") + "元", text(detail, R.id.service_detail_price));
        assertEquals(p.get("serviceprojectMethod"), text(detail, R.id.service_detail_method));
        assertEquals(p.get("serviceprojectApply"), text(detail, R.id.service_detail_match));
        assertEquals(p.get("serviceprojectProducts"), text(detail, R.id.service_detail_product));
        assertEquals(String.valueOf(p.get("serviceprojectPraiseNumber")), text(detail, R.id.service_detail_likecount));

        // The fragment list is read before switching, so index 0 and index 1 are the two tabs in
        // the order the manager returns them.
        List<Fragment> tabs = detail.getSupportFragmentManager().getFragments();
        click(detail, R.id.service_detail_tab2);
        // Switching tabs is a fragment transaction; running it now makes the hidden state
        // checkable at once.
        detail.getSupportFragmentManager().executePendingTransactions();
        assertTrue(tabs.get(0).isHidden());
        assertFalse(tabs.get(1).isHidden());
        assertEquals(p.get("serviceprojectAttention"), text(detail, R.id.service_detail_attention));
    }

    @Test
    public void aCustomersLikeShowsInTheDetailAndTheCollectionAndCanBeUndone() {
        MainActivity main = loginCustomer();
        Object me = server.find("users", "userTel", CUSTOMER).get("userId");
        ServiceDetailActivity detail = openService(main, 0, 1);
        int id = detail.getIntent().getIntExtra("itemId", 0);
        Map<String, Object> p = server.find("services", "serviceprojectId", id);
        // The stub server is shared, so a like left by another test would break the before + 1
        // arithmetic.
        if (liked(me, id)) { // left liked elsewhere: take it back first
            click(detail, R.id.service_detail_button2);
            await(() -> !liked(me, id));
        }
        // Read once the service is unliked; for example 10 must become 11 after the like and 10
        // again after the undo.
        int before = ((Number) p.get("serviceprojectPraiseNumber")).intValue();

        click(detail, R.id.service_detail_button2);
        await(() -> text(detail, R.id.service_detail_likecount).equals(String.valueOf(before + 1)));
        assertTrue(liked(me, id));
        // The server's stored praise count must follow the on-screen count.
        assertEquals(before + 1, ((Number) p.get("serviceprojectPraiseNumber")).intValue());

        click(main, R.id.main_tab_4);
        click(main, R.id.mine_layout_collect);
        MyMessagenActivity collection = next(main, MyMessagenActivity.class);
        Fragment_myJifen_2 services = null;
        // The collection screen holds several fragments of this class, and only the one of type
        // TYPE_SERVICE lists services; if more than one matched, the last would win.
        for (Fragment f : collection.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_myJifen_2 && ((Fragment_myJifen_2) f).fragmentType == Fragment_myJifen_2.TYPE_SERVICE) {
                services = (Fragment_myJifen_2) f;
            }
        }
        assertNotNull(services);
        // A lambda may only capture effectively final locals, and services is reassigned inside
        // the loop, hence this copy.
        Fragment_myJifen_2 shown = services;
        await(() -> ids(shown.serviceAdapter).contains(id));

        // The detail activity is still alive, so unliking from it checks that the count and the
        // server both go back.
        click(detail, R.id.service_detail_button2);
        await(() -> text(detail, R.id.service_detail_likecount).equals(String.valueOf(before)));
        assertFalse(liked(me, id));
        assertEquals(before, ((Number) p.get("serviceprojectPraiseNumber")).intValue());
    }

    @Test
    public void searchingServicesOpensAResultAndAWordWithoutMatchesShowsNoRows() {
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.home_img_2);
        ServiceListActivity list = next(main, ServiceListActivity.class);
        click(list, R.id.title_button);
        SearchActivity search = next(list, SearchActivity.class);
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.search_list)).getRefreshableView();

        type(search, R.id.search_txt, "推拿");
        click(search, R.id.search_btn);
        // Exactly the two matching services, in this order, must appear.
        await(() -> titles(rows).equals(List.of("小儿感冒推拿", "小儿积食推拿")));
        // Position 1 of the header-wrapped adapter is the first result, 小儿感冒推拿, whose price is
        // shown with a ¥ prefix.
        assertEquals("¥" + server.find("services", "serviceprojectName", "小儿感冒推拿").get("serviceprojectPrice"),
                ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.service_item_price_2)).getText().toString());
        // Position 2 is the second result, 小儿积食推拿, which the detail must open.
        rows.performItemClick(null, 2, 0);
        ServiceDetailActivity detail = next(search, ServiceDetailActivity.class);
        assertEquals(server.find("services", "serviceprojectName", "小儿积食推拿").get("serviceprojectId"),
                detail.getIntent().getIntExtra("itemId", 0));
        assertEquals("小儿积食推拿", text(detail, R.id.service_detail_title));

        // The same search activity is reused, so the new word must replace the earlier rows rather
        // than add to them.
        type(search, R.id.search_txt, "没有这个服务");
        click(search, R.id.search_btn);
        await(() -> titles(rows).isEmpty());
    }

    @Test
    public void sharingAServiceShowsItsTitleAndContent() {
        MainActivity main = start(MainActivity.class, new Intent());
        ServiceDetailActivity detail = openService(main, 0, 0);
        click(detail, R.id.service_detail_button1);
        ShareActivity share = next(detail, ShareActivity.class);
        Map<String, Object> p = server.find("services", "serviceprojectId", detail.getIntent().getIntExtra("itemId", 0));
        assertEquals("分享服务项目", text(share, R.id.share_type));
        assertEquals(p.get("serviceprojectName"), text(share, R.id.share_title));
        assertEquals(p.get("serviceprojectSummary"), text(share, R.id.share_content));

        click(share, R.id.share_btn);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        // Intent.createChooser wraps the real send intent in EXTRA_INTENT, so the text is read
        // from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(p.get("serviceprojectName") + "\n" + p.get("serviceprojectSummary"),
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Sending also closes the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void loggedOutTheLikeIsRefusedAndBookingAsksForALogin() {
        MainActivity main = start(MainActivity.class, new Intent());
        ServiceDetailActivity detail = openService(main, 1, 0);
        String count = text(detail, R.id.service_detail_likecount);
        Map<String, Object> p = server.find("services", "serviceprojectId", detail.getIntent().getIntExtra("itemId", 0));

        click(detail, R.id.service_detail_button2);
        assertEquals("登录后才能收藏", ShadowToast.getTextOfLatestToast());
        // A refused like must change neither the screen's count nor the server's stored count.
        assertEquals(count, text(detail, R.id.service_detail_likecount));
        assertEquals(count, String.valueOf(p.get("serviceprojectPraiseNumber")));

        click(detail, R.id.service_detail_yuyue);
        assertEquals(LoginActivity0.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pagingAServiceClassStopsAtTheLastPageAndAPullDownReloadsIt() {
        MainActivity main = start(MainActivity.class, new Intent());
        ServiceListActivity2 list2 = openClass(main, 0);
        PullToRefreshListView pull = list2.findViewById(R.id.service_list_2);
        List<String> shown = titles(pull.getRefreshableView());

        // The refresh callbacks are called directly instead of simulating a gesture; the class
        // from openClass fits on one page, so pulling up reports the last page and keeps the rows.
        list2.onPullUpToRefresh(pull);
        assertEquals("已经是最后一页", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, titles(pull.getRefreshableView()));

        list2.onPullDownToRefresh(pull);
        // Pulling down clears the list at once, before the reload refills it with the same titles.
        assertTrue(titles(pull.getRefreshableView()).isEmpty());
        await(() -> titles(pull.getRefreshableView()).equals(shown));
    }

    @Test
    public void theBannersBeforeOneWithoutItsPictureAreShown() {
        // A row holding only an id is a banner with no picture.
        Map<String, Object> bad = StubServer.row("advertisementActivityid", 9); // a banner without its picture
        server.table("banners").add(bad);
        ViewPager banners;
        try {
            banners = start(MainActivity.class, new Intent()).findViewById(R.id.home_lunbo);
            await(() -> banners.getAdapter().getCount() == 2);
        } finally {
            // The added row is removed in finally, so the shared banner table is restored even if
            // the wait fails.
            server.table("banners").remove(bad);
        }
        // Until the pager is measured and laid out it has not built its pages, so exact 480×200
        // sizes are given before counting children.
        banners.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banners.layout(0, 0, 480, 200); // the pager was told of the two it shows
        assertEquals(2, banners.getChildCount());
    }

    @Test
    public void aRefusedServiceListLoadStillClosesItsLoadingDialog() {
        MainActivity main = start(MainActivity.class, new Intent());
        // Within the block the SERVICE_CLASS reply is the error built by the lambda, so the class
        // list fails to load and its dialog must still close.
        answering("SERVICE_CLASS", own -> r -> StubServer.err("服务繁忙"), () -> {
            click(main, R.id.home_img_2);
            next(main, ServiceListActivity.class);
            awaitToast("服务繁忙");
            awaitDialogsClosed();
        });
        // Opened outside answering, so this class loads normally before the list request is made
        // to fail.
        ServiceListActivity2 list2 = openClass(main, 0);
        answering("SERVICE_LIST", own -> r -> StubServer.err("服务繁忙"), () -> {
            // Clears earlier toasts, so awaitToast cannot be satisfied by the toast from the first
            // block.
            ShadowToast.reset();
            list2.onPullDownToRefresh(list2.findViewById(R.id.service_list_2));
            awaitToast("服务繁忙");
            awaitDialogsClosed();
        });
    }

    // ---- helpers ----

    /** Home → 产后康复 (tag 0) → the class at classRow: its services, loaded. */
    private static ServiceListActivity2 openClass(MainActivity main, int classRow) {
        // The first tab is selected before the home button is tapped.
        click(main, R.id.main_tab_1);
        click(main, R.id.home_img_2);
        ServiceListActivity list = next(main, ServiceListActivity.class);
        // Adds one for the pull list's header; classRow 0 is clicked at position 1.
        serviceList(list).performItemClick(null, classRow + 1, 0);
        ServiceListActivity2 list2 = next(list, ServiceListActivity2.class);
        ListView rows = ((PullToRefreshListView) list2.findViewById(R.id.service_list_2)).getRefreshableView();
        await(() -> !items(rows).isEmpty());
        return list2;
    }

    /** ... → the service at serviceRow of that class → its detail, loaded. */
    private static ServiceDetailActivity openService(MainActivity main, int classRow, int serviceRow) {
        ServiceListActivity2 list2 = openClass(main, classRow);
        ((PullToRefreshListView) list2.findViewById(R.id.service_list_2)).getRefreshableView()
                .performItemClick(null, serviceRow + 1, 0);
        ServiceDetailActivity detail = next(list2, ServiceDetailActivity.class);
        awaitDetail(detail);
        return detail;
    }

    private static void awaitDetail(ServiceDetailActivity detail) {
        // The detail counts as loaded once the booking count text has its 已预约 prefix.
        await(() -> text(detail, R.id.service_detail_count).startsWith("已预约"));
    }

    /** The class list of a ServiceListActivity, once loaded. */
    private static ListView serviceList(Activity a) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.service_list)).getRefreshableView();
        await(() -> !items(list).isEmpty());
        return list;
    }

    private static boolean liked(Object userId, int serviceId) {
        for (Map<String, Object> like : server.where("serviceLikes", "userId", userId)) {
            // Both ids go through String.valueOf, so a stored Integer, Long or String id still
            // matches the int serviceId.
            if (String.valueOf(like.get("serviceprojectId")).equals(String.valueOf(serviceId))) return true;
        }
        return false;
    }

    /** The server's class names of one type, in its order. */
    private static List<String> classes(int type) {
        List<String> out = new ArrayList<>();
        // Uses the row order from server.where, so equality checks against screen lists also check
        // the order.
        for (Map<String, Object> c : server.where("serviceClasses", "type", type)) out.add((String) c.get("projectClassificationName"));
        return out;
    }

    /** The server's service names of one class, in its order. */
    private static List<String> services(int classId) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> s : server.where("services", "serviceprojectClassify", classId)) out.add((String) s.get("serviceprojectName"));
        return out;
    }

    /** The rows of a list (without the pull list's header and footer). */
    private static List<Object> items(ListView list) {
        ListAdapter a = list.getAdapter();
        // Pull lists wrap their adapter with header and footer rows; unwrapping makes index 0 the
        // first real item, while a plain list's adapter is used as is.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(a.getItem(i));
        return out;
    }

    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (Object o : items(list)) {
            // Any item that is neither ServiceBean nor ServiceBean2 is cast to
            // ServiceList2DropListBean, so a list of another type fails with a ClassCastException.
            out.add(o instanceof ServiceBean ? ((ServiceBean) o).getTitle()
                    : o instanceof ServiceBean2 ? ((ServiceBean2) o).getTitle()
                    : ((ServiceList2DropListBean) o).getTitle());
        }
        return out;
    }

    private static List<Integer> ids(ListAdapter a) {
        List<Integer> out = new ArrayList<>();
        // Reads the adapter as given, with no header unwrapping, and expects every item to be a
        // ServiceBean2.
        for (int i = 0; i < a.getCount(); i++) out.add(((ServiceBean2) a.getItem(i)).getId());
        return out;
    }
}
