/*
 * Robolectric tests of the customer's and the technician's mine-tab pages: profile editing and
 * header upload, points, collections with paging and delete ticks, messages, addresses, learning
 * downloads, feedback and the about page. Each test works the real views and then reads the stub
 * server's tables through server.find, where and table to see what the app's requests changed.
 * freshCustomer registers a new customer whose tables start empty, while loginCustomer and
 * loginJishi use seeded accounts that the assertions treat as id 1. The small helpers lay out
 * lists to read rows, find Fragment_myJifen_2 pages by type and answer the gallery, camera and
 * crop intents.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.prirara.pastnatalcare.activity.AboutActivity;
import com.prirara.pastnatalcare.activity.DingdanDetailActivity;
import com.prirara.pastnatalcare.activity.JishiInfoActivity;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyInfoActivity;
import com.prirara.pastnatalcare.activity.MyLearnActivity;
import com.prirara.pastnatalcare.activity.MyLocationActivity;
import com.prirara.pastnatalcare.activity.MyLocationNewActivity;
import com.prirara.pastnatalcare.activity.MyMessagenActivity;
import com.prirara.pastnatalcare.activity.MyOpinionActivity;
import com.prirara.pastnatalcare.activity.RegistActivity;
import com.prirara.pastnatalcare.activity.ServiceDetailActivity;
import com.prirara.pastnatalcare.adapter.MessageDetailActivity;
import com.prirara.pastnatalcare.fragment.Fragment_myJifen_2;
import com.prirara.pastnatalcare.widget.MyHttp;
import com.prirara.pastnatalcare.widget.UpdateService;
import com.prirara.pastnatalcare.widget.Utils;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/**
 * Issue 11: the customer's and the technician's own pages, opened from the mine tab. Native graphics,
 * because ImageView.setImageURI of a cropped header file decodes it through ImageDecoder.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPagesTest extends AppTest {
    /** The phone of the customer freshCustomer() registered. */
    private String phone;

    @After
    public void dropStickyHeader() {
        // Sticky events outlive the activity that posted them, so the Uri one is removed after
        // each test to keep one test's header out of the next.
        EventBus.getDefault().removeStickyEvent(Uri.class);
    }

    /** Registers a new customer through RegistActivity and logs in; MainActivity opens on the mine tab. */
    private MainActivity freshCustomer() {
        // The phone is 137 plus eight zero-padded digits from nanoTime modulo 100000000, so a
        // nanoTime ending in 00001234 gives 13700001234; each run gets its own number, which keeps
        // the registration from matching an existing user.
        phone = "137" + String.format("%08d", System.nanoTime() % 100000000L);
        RegistActivity reg = start(RegistActivity.class, new Intent(context(), RegistActivity.class));
        type(reg, R.id.regist_name, "新妈妈");
        type(reg, R.id.regist_phone, phone);
        click(reg, R.id.regist_getcode);
        // The server creates the SMS code when getcode is tapped, so the test waits for that row
        // and then types its code back in.
        await(() -> server.find("smsCodes", "tel", phone) != null);
        type(reg, R.id.regist_code, (String) server.find("smsCodes", "tel", phone).get("code"));
        type(reg, R.id.regist_psd, PASSWORD);
        ((CheckBox) reg.findViewById(R.id.regist_checkbox)).setChecked(true);
        click(reg, R.id.regist_commit);
        await(() -> server.find("users", "userTel", phone) != null);
        // Registration only creates the user row; the login then returns the MainActivity that
        // later steps click through.
        return login(phone, PASSWORD, false);
    }

    /** Lets a frame pass: ButterKnife's click listeners take a second tap before the next frame as a double tap. */
    private static void nextFrame() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(View root, int id) {
        // The id belongs to the PullToRefreshListView wrapper, and getRefreshableView gives the
        // inner ListView that holds the adapter and rows.
        return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
    }

    /** The list of the MyMessagenActivity page whose Fragment_myJifen_2 has this type. */
    private static ListView page(MyMessagenActivity a, int fragmentType) {
        return list(fragment(a, fragmentType).getView(), R.id.fragment_41_list);
    }

    /** The Fragment_myJifen_2 of a MyMessagenActivity page with this type. */
    private static Fragment_myJifen_2 fragment(MyMessagenActivity a, int fragmentType) {
        // Pages are matched by their fragmentType field, not by position, and a missing type fails
        // with an AssertionError instead of a later null pointer.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Fragment_myJifen_2 && ((Fragment_myJifen_2) f).fragmentType == fragmentType) {
                return (Fragment_myJifen_2) f;
            }
        }
        throw new AssertionError("no page of type " + fragmentType);
    }

    /** Item rows of a list (without its header and footer rows). */
    private static int rows(ListView list) {
        // With header views the ListView's adapter counts those rows too; for example, 12 entries
        // with one header and one footer leave 10 item rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The view of item i of a list, laid out as on screen. */
    private static View row(ListView list, int i) {
        // Off screen the list has no children until it is measured and laid out; a 480 by 4000
        // size lets many rows exist as children at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // The child index adds header rows and subtracts the first visible position, so item 0
        // under one header, scrolled to the top, is child 1.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row of a list with the largest value of the field. */
    private static Map<String, Object> newest(List<Map<String, Object>> rows, String field) {
        // Values are compared as doubles so that Integer, Long and Double fields all work; get
        // throws if the list is empty.
        return rows.stream().max(Comparator.comparingDouble(r -> ((Number) r.get(field)).doubleValue())).get();
    }

    private static int id(Map<String, Object> row, String field) {
        return ((Number) row.get(field)).intValue();
    }

    /** Answers the gallery (a picked file) or the camera (a photo written to its output), then the crop. */
    private static void pickAndCrop(MyInfoActivity info, int choice, byte[] photo) throws Exception {
        click(info, R.id.mine_info_header);
        // Tapping the header opens a chooser dialog, and choice is the id of its gallery or camera
        // button.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        Intent asked = shadowOf(info).getNextStartedActivityForResult().intent;
        Intent answer = null;
        if (choice == R.id.dialog_choosePic) {
            assertEquals(Intent.ACTION_GET_CONTENT, asked.getAction());
            File picked = new File(info.getCacheDir(), "picked.png");
            Files.write(picked.toPath(), photo);
            answer = new Intent().setData(Uri.fromFile(picked));
        } else {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.getAction());
            // The camera answer carries no data, so the photo is written to the EXTRA_OUTPUT path
            // the app asked for, where the app reads it back.
            Files.write(new File(((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), photo);
        }
        // receiveResult delivers onActivityResult for the request that started asked.
        shadowOf(info).receiveResult(asked, Activity.RESULT_OK, answer);
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop is faked by writing the photo to the crop's own output file and returning
        // RESULT_OK with no data.
        Files.write(new File(out.getPath()).toPath(), photo);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
    }

    @Test
    public void profileShowsTheUserSavesAChangedFieldAndUploadsAHeaderFromTheGallery() throws Exception {
        MainActivity main = freshCustomer();
        Map<String, Object> me = server.find("users", "userTel", phone);
        click(main, R.id.mine_header);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        // The phone field fills once the profile request answers, so later reads wait for it.
        await(() -> phone.equals(text(info, R.id.mine_info_phone)));
        assertEquals("新妈妈", text(info, R.id.mine_info_nickName));
        assertEquals("无", text(info, R.id.mine_info_realName));

        click(info, R.id.mine_info_editBtn);
        assertTrue(info.findViewById(R.id.mine_info_weixin).isEnabled());
        type(info, R.id.mine_info_weixin, "wx_new_mama");
        type(info, R.id.mine_info_gender, "女");
        type(info, R.id.mine_info_number, "abc");
        // The second and fourth taps on editBtn save; the second is refused because the count is
        // not a number.
        click(info, R.id.mine_info_editBtn);
        assertEquals("请输入正确的数字", ShadowToast.getTextOfLatestToast()); // a count that is no number is not sent
        click(info, R.id.mine_info_editBtn);
        type(info, R.id.mine_info_number, "1");
        click(info, R.id.mine_info_editBtn);
        assertFalse(info.findViewById(R.id.mine_info_weixin).isEnabled());
        await(() -> "wx_new_mama".equals(me.get("userWechatnumber")));
        // The gender typed as text is stored on the server as code 2.
        assertEquals(2, id(me, "userGender"));

        ImageView mineHeader = main.findViewById(R.id.mine_header);
        // The current drawable is kept so that the test can check, by identity, that the mine tab
        // swapped it after the upload.
        Object shown = mineHeader.getDrawable();
        byte[] photo = Files.readAllBytes(new File(StubServer.HOME, "files/img/jishi.png").toPath());
        pickAndCrop(info, R.id.dialog_choosePic, photo);
        await(() -> String.valueOf(me.get("userPhoto")).startsWith("upload/"));
        // The uploaded file is fetched back from the server address plus the stored relative path
        // and compared byte for byte with the photo that went into the crop.
        assertArrayEquals(photo, new URL(MyHttp.SERVER_ADD + "/" + me.get("userPhoto")).openStream().readAllBytes());
        // the mine tab behind shows the new header at once
        assertNotSame(shown, mineHeader.getDrawable());
    }

    @Test
    public void theMineTabsAnswerReachingAClosedMainScreenIsDropped() {
        loginCustomer();
        // Built through a controller so that the test can pause, stop and destroy it while a
        // request is still open.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        await(() -> sp("servicePhone") != null && Utils.SPGetBoolean(main.get(), "isDownloadCounted", false));
        CountDownLatch asked = new CountDownLatch(1), answer = new CountDownLatch(1);
        // The wrapper around the USER_INFO_PART handler counts down asked, holds the answer for up
        // to ten seconds on the answer latch and then delegates to the original handler.
        answering("USER_INFO_PART", own -> r -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            return own.call(r);
        }, () -> {
            main.get().findViewById(R.id.main_tab_4).performClick();
            await(() -> asked.getCount() == 0);
            // The activity is destroyed while the request is held; releasing the latch then lets
            // the answer arrive at a closed screen, and settle gives it time to do so; the test
            // fails only if that throws.
            main.pause().stop().destroy(); // closed before the mine tab's answer comes
            answer.countDown();
            settle(500);
        });
    }

    @Test
    public void pointsShowTheRulesPageAndTheHistory() {
        MainActivity main = loginCustomer();
        click(main, R.id.mine_layout_jifen);
        MyMessagenActivity points = next(main, MyMessagenActivity.class);
        assertEquals("我的积分", text(points, R.id.title_title));
        assertTrue(text(points, R.id.myjifen_1_rules).contains("积分"));
        click(points, R.id.mymessage_txt2);
        ListView history = page(points, Fragment_myJifen_2.TYPE_JIFEN);
        // The points history of the seeded customer, user 1.
        List<Map<String, Object>> records = server.where("pointRecords", "userId", 1);
        await(() -> rows(history) == records.size());
        Map<String, Object> last = newest(records, "memberIntegralRecordTime");
        assertEquals(last.get("memberIntegralRecordEvent"), text(row(history, 0), R.id.myjifen_item_name));
        // Record type 1 is shown with a plus sign and any other type with a minus, so type 2 with
        // number 5 reads -5.
        assertEquals((id(last, "memberIntegralRecordType") == 1 ? "+" : "-") + last.get("memberIntegralRecordNumber"),
                text(row(history, 0), R.id.myjifen_item_jifen));
    }

    @Test
    public void collectionListsLikedServicesAndTechniciansOpensThemAndRemovesThem() {
        MainActivity main = freshCustomer();
        Object me = server.find("users", "userTel", phone).get("userId");
        ServiceDetailActivity service = start(ServiceDetailActivity.class,
                new Intent(context(), ServiceDetailActivity.class).putExtra("itemId", 2));
        await(() -> text(service, R.id.service_detail_count).startsWith("已预约"));
        click(service, R.id.service_detail_button2);
        JishiInfoActivity jishi = start(JishiInfoActivity.class, new Intent(context(), JishiInfoActivity.class).putExtra("itemId", 3));
        await(() -> !text(jishi, R.id.jishi_info_goodat).isEmpty());
        click(jishi, R.id.title_button);
        // Each list now holds the item added from its screen; the loops below add two more through
        // the API, making three of each.
        await(() -> server.where("serviceLikes", "userId", me).size() == 1 && server.where("jishiCollections", "userId", me).size() == 1);
        for (int n : new int[] {1, 3}) api("SERVICE_ZAN", "id", n, "token", sp("loginToken"));
        for (int n : new int[] {1, 2}) api("JISHI_ZAN", "recoveryID", n, "token", sp("loginToken"));

        click(main, R.id.mine_layout_collect);
        MyMessagenActivity collect = next(main, MyMessagenActivity.class);
        ListView services = page(collect, Fragment_myJifen_2.TYPE_SERVICE);
        ListView jishis = page(collect, Fragment_myJifen_2.TYPE_JISHI);
        await(() -> rows(services) == 3 && rows(jishis) == 3);
        // Row 0 of each list is the item added through the screens, service 2 and technician 3,
        // not one of those added through the API.
        assertEquals(server.find("services", "serviceprojectId", 2).get("serviceprojectName"), text(row(services, 0), R.id.service_item_title_2));
        assertTrue(text(row(jishis, 0), R.id.jishi_item_name).startsWith((String) server.find("jishi", "recoveryId", 3).get("recoveryName")));
        // Positions passed to performItemClick count the header row, so position 1 is item 0.
        services.performItemClick(row(services, 0), 1, 0);
        ServiceDetailActivity opened = next(collect, ServiceDetailActivity.class);
        assertEquals(2, opened.getIntent().getIntExtra("itemId", 0));
        assertEquals(text(row(services, 0), R.id.service_item_title_2), text(opened, R.id.service_detail_title));
        jishis.performItemClick(row(jishis, 0), 1, 0);
        assertEquals(3, next(collect, JishiInfoActivity.class).getIntent().getIntExtra("itemId", 0));

        click(collect, R.id.title_button);
        // title_button turns on delete mode, where each row shows a box; all three services are
        // ticked before the delete.
        for (int i = 0; i < 3; i++) row(services, i).findViewById(R.id.service_item_box).performClick();
        click(collect, R.id.collect_confirmDelete);
        await(() -> rows(services) == 0);
        assertTrue(server.where("serviceLikes", "userId", me).isEmpty());

        // Switches to the technician page, which needs delete mode turned on separately.
        click(collect, R.id.mymessage_txt2);
        click(collect, R.id.title_button);
        for (int i = 0; i < 3; i++) row(jishis, i).findViewById(R.id.jishi_item_box).performClick();
        click(collect, R.id.collect_confirmDelete);
        await(() -> rows(jishis) == 0);
        assertTrue(server.where("jishiCollections", "userId", me).isEmpty());
    }

    @Test
    public void aLongCollectionPagesOnAndItsTicksFollowTheirRows() {
        MainActivity main = freshCustomer();
        Object me = server.find("users", "userTel", phone).get("userId");
        synchronized (server) {
            for (int i = 0; i < 11; i++) {
                // Eleven rows per table, with service ids cycling 1 to 8 and technician ids 1 to
                // 4, are added while holding the server's lock.
                server.table("serviceLikes").add(StubServer.row("userId", me, "serviceprojectId", 1 + i % 8));
                server.table("jishiCollections").add(StubServer.row("userId", me, "recoveryId", 1 + i % 4));
            }
        }
        click(main, R.id.mine_layout_collect);
        MyMessagenActivity collect = next(main, MyMessagenActivity.class);
        ListView services = page(collect, Fragment_myJifen_2.TYPE_SERVICE);
        ListView jishis = page(collect, Fragment_myJifen_2.TYPE_JISHI);
        // A page holds 10 rows, so the eleventh appears only after the pull-up.
        await(() -> rows(services) == 10 && rows(jishis) == 10);
        pullUp(collect, Fragment_myJifen_2.TYPE_SERVICE);
        await(() -> rows(services) == 11);

        click(collect, R.id.title_button);
        // Adapter position 1 is item 0 because of the header, and a null convertView gives a new
        // view.
        View first = services.getAdapter().getView(1, null, services);
        CheckBox box = first.findViewById(R.id.service_item_box);
        box.performClick();
        // The same view, reused for position 2, must take its box state from row 2's flag, not
        // keep the tick.
        services.getAdapter().getView(2, first, services); // the row's view recycled for one not ticked
        assertFalse(box.isChecked());

        click(collect, R.id.mymessage_txt2);
        click(collect, R.id.title_button);
        row(jishis, 0).findViewById(R.id.jishi_item_box).performClick(); // flags for the 10 rows there are
        View again = jishis.getAdapter().getView(1, null, jishis);
        assertTrue(((CheckBox) again.findViewById(R.id.jishi_item_box)).isChecked()); // a new view of the ticked row
        jishis.getAdapter().getView(2, again, jishis);
        assertFalse(((CheckBox) again.findViewById(R.id.jishi_item_box)).isChecked()); // recycled for one not ticked
        // Tick flags must grow with the list: after the pull-up adds row 10, ticking it and row 0
        // and deleting leaves 11 minus 2, or 9.
        pullUp(collect, Fragment_myJifen_2.TYPE_JISHI);
        await(() -> rows(jishis) == 11);
        row(jishis, 10).findViewById(R.id.jishi_item_box).performClick();
        click(collect, R.id.collect_confirmDelete);
        await(() -> rows(jishis) == 9);
    }

    private static void pullUp(MyMessagenActivity a, int fragmentType) {
        Fragment_myJifen_2 f = fragment(a, fragmentType);
        // Calls the fragment's pull-up handler directly, as the gesture would, so the next page
        // loads.
        f.onPullUpToRefresh((PullToRefreshListView) f.getView().findViewById(R.id.fragment_41_list));
    }

    @Test
    public void messagesOfACustomerAndOfATechnicianOpenTheirDetail() {
        synchronized (server) {
            // Two money records for user 1: the newest is an outgoing 8.8 of type 2, shown as
            // -8.8, and one millisecond older is an incoming 20 with event type 8.
            server.table("moneyRecords").add(StubServer.row("userId", 1, "memberMoneyRecordTime", System.currentTimeMillis(),
                    "memberMoneyRecordType", 2, "memberMoneyRecordAmount", 8.8, "memberMoneyRecordEventtype", 11, "memberMoneyRecordShare", "转账给好友"));
            server.table("moneyRecords").add(StubServer.row("userId", 1, "memberMoneyRecordTime", System.currentTimeMillis() - 1,
                    "memberMoneyRecordType", 1, "memberMoneyRecordAmount", 20, "memberMoneyRecordEventtype", 8, "memberMoneyRecordShare", "订单退款"));
        }
        MainActivity main = loginCustomer();
        click(main, R.id.mine_layout_message);
        MyMessagenActivity messages = next(main, MyMessagenActivity.class);
        ListView news = page(messages, Fragment_myJifen_2.TYPE_MESSAGE_ACTIVITY);
        ListView money = page(messages, Fragment_myJifen_2.TYPE_MESSAGE_JINE);
        List<Map<String, Object>> mine = server.where("news", "userId", 1);
        // The money page shows at most 10 records, so the expected count is capped.
        int records = Math.min(10, server.where("moneyRecords", "userId", 1).size());
        await(() -> rows(news) == mine.size() && rows(money) == records);
        assertEquals("-8.8", text(row(money, 0), R.id.myjifen_item_jifen));
        assertEquals("订单退款", text(row(money, 1), R.id.myjifen_item_name)); // event type 8, and the rows after it
        news.performItemClick(row(news, 0), 1, 0);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        // Row 0 of the news list opens the detail of the user's newest news item.
        assertEquals(newest(mine, "newsCreatetime").get("newsContent"), text(detail, R.id.message_detail_content));

        MainActivity work = loginJishi();
        // For a technician, this menu entry opens the messages screen, whose second tab holds
        // order messages.
        click(work, R.id.mine_layout_collect);
        MyMessagenActivity jishiMessages = next(work, MyMessagenActivity.class);
        assertEquals("订单消息", text(jishiMessages, R.id.mymessage_txt2));
        ListView system = page(jishiMessages, Fragment_myJifen_2.TYPE_MESSAGE_ACTIVITY);
        ListView orders = page(jishiMessages, Fragment_myJifen_2.TYPE_MESSAGE_DINGDAN);
        List<Map<String, Object>> jishiOrders = server.where("orders", "orderRecoveryId", 1);
        await(() -> rows(system) == server.where("news", "recoveryId", 1).size() && rows(orders) == Math.min(10, jishiOrders.size()));
        orders.performItemClick(row(orders, 0), 1, 0);
        DingdanDetailActivity order = next(jishiMessages, DingdanDetailActivity.class);
        // Row 0 of the order list opens the technician's newest order by its id.
        assertEquals(id(newest(jishiOrders, "orderCreatetime"), "orderId"), order.getIntent().getIntExtra("itemId", 0));
    }

    /** Fills MyLocationNewActivity, saves, and hands its result back to the list as Android would. */
    private static void save(MyLocationActivity list, MyLocationNewActivity form, String name, String tel, String address) {
        type(form, R.id.newLocation_name, name);
        type(form, R.id.newLocation_phone, tel);
        type(form, R.id.newLocation_address, address);
        click(form, R.id.location_newAddress_save);
        await(form::isFinishing);
        // The form's result is not passed to the list automatically here, so its result code is
        // delivered by hand, using the form's intent as the request.
        shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    @Test
    public void addressesAreAddedMadeDefaultEditedAndDeletedAndABadFormIsRefused() {
        MainActivity main = freshCustomer();
        Object me = server.find("users", "userTel", phone).get("userId");
        click(main, R.id.mine_layout_address);
        MyLocationActivity loc = next(main, MyLocationActivity.class);
        ListView list = loc.findViewById(R.id.mylocation_list);
        // Before any address exists, the empty view shows.
        assertEquals(View.VISIBLE, loc.findViewById(R.id.mylocation_empty).getVisibility());

        click(loc, R.id.mylocation_add);
        MyLocationNewActivity form = next(loc, MyLocationNewActivity.class);
        // A seven-digit phone is refused for its format; after that, a well-formed phone with
        // blank fields is refused as incomplete, and the form stays open.
        type(form, R.id.newLocation_phone, "1371234");
        click(form, R.id.location_newAddress_save);
        assertEquals("手机号码格式不符", ShadowToast.getTextOfLatestToast());
        nextFrame();
        type(form, R.id.newLocation_phone, "13712345678");
        click(form, R.id.location_newAddress_save);
        assertEquals("信息不完整无法保存", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        nextFrame();
        save(loc, form, "王女士", "13712345678", "重庆市南岸区南坪西路1号");
        await(() -> list.getCount() == 1);
        click(loc, R.id.mylocation_add);
        save(loc, next(loc, MyLocationNewActivity.class), "李先生", "13787654321", "重庆市沙坪坝区三峡广场2号");
        await(() -> list.getCount() == 2);
        List<Map<String, Object>> rows = server.where("addresses", "userId", me);
        assertEquals(2, rows.size());
        Map<String, Object> first = rows.get(0), second = rows.get(1);
        assertEquals("王女士", text(row(list, 0), R.id.location_item_name));
        // The first saved address is ticked as the default, and the second is not.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.location_item_check)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.location_item_check)).isChecked());

        row(list, 1).findViewById(R.id.location_item_check).performClick();
        // Ticking row 1 makes it the default: its server state becomes 1 and the former default's
        // becomes 2.
        await(() -> id(second, "userAddressState") == 1);
        assertEquals(2, id(first, "userAddressState"));
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.location_item_check)).isChecked());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.location_item_check)).isChecked());

        // In edit mode the button text changes, and a second tap commits the edited rows.
        click(loc, R.id.mylocation_edit);
        assertEquals("完成", text(loc, R.id.mylocation_edit));
        row(list, 1).findViewById(R.id.location_item_edit).performClick();
        ((TextView) row(list, 1).findViewById(R.id.location_item_address)).setText("重庆市沙坪坝区三峡广场8号");
        click(loc, R.id.mylocation_edit);
        await(() -> "重庆市沙坪坝区三峡广场8号".equals(second.get("userAddressName")));

        click(loc, R.id.mylocation_edit);
        row(list, 0).findViewById(R.id.location_item_delete).performClick();
        // A delete asks for confirmation in a dialog first.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        await(() -> list.getCount() == 1);
        assertNull(server.find("addresses", "userAddressId", first.get("userAddressId")));
        assertEquals("李先生", text(row(list, 0), R.id.location_item_name));
    }

    @Test
    public void anAddressEditedNextToADeleteReachesThatAddressOnly() {
        MainActivity main = freshCustomer();
        for (String n : new String[] {"张女士", "张先生", "王雨"}) {
            // Three addresses are created straight through the API, so the list opens with three
            // rows.
            api("MY_LOCATIONS_ADD", "userAddressName", n + "家", "userAddressUsername", n, "userAddressUsertel", "13700000000",
                    "token", sp("loginToken"));
        }
        List<Map<String, Object>> saved = server.where("addresses", "userId", server.find("users", "userTel", phone).get("userId"));
        click(main, R.id.mine_layout_address);
        MyLocationActivity loc = next(main, MyLocationActivity.class);
        ListView list = loc.findViewById(R.id.mylocation_list);
        await(() -> list.getCount() == 3);
        click(loc, R.id.mylocation_edit);
        row(list, 0).findViewById(R.id.location_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        await(() -> list.getCount() == 2);
        // After row 0 is deleted, the row now at index 0 is the second saved address, and its edit
        // must reach that address.
        row(list, 0).findViewById(R.id.location_item_edit).performClick();
        ((TextView) row(list, 0).findViewById(R.id.location_item_phone)).setText("13711111111");
        click(loc, R.id.mylocation_edit);
        await(() -> "13711111111".equals(saved.get(1).get("userAddressUsertel")));
        assertEquals("张先生", saved.get(1).get("userAddressUsername"));

        // a lower row edited, then a row above it deleted
        click(loc, R.id.mylocation_edit);
        // Row 1 is the third address; it is edited, and then the row above it is deleted, so the
        // edit has to stay with the third address rather than shift to another row.
        row(list, 1).findViewById(R.id.location_item_edit).performClick();
        ((TextView) row(list, 1).findViewById(R.id.location_item_phone)).setText("13722222222");
        row(list, 0).findViewById(R.id.location_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        await(() -> list.getCount() == 1);
        click(loc, R.id.mylocation_edit);
        await(() -> "13722222222".equals(saved.get(2).get("userAddressUsertel")));

        // a row whose edit was tapped twice, then deleted: nothing of it is sent afterwards
        click(loc, R.id.mylocation_edit);
        row(list, 0).findViewById(R.id.location_item_edit).performClick();
        row(list, 0).findViewById(R.id.location_item_edit).performClick();
        row(list, 0).findViewById(R.id.location_item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_ok).performClick();
        await(() -> list.getCount() == 0);
        // Clears earlier toasts so that only a toast from this last commit would be seen.
        ShadowToast.reset();
        click(loc, R.id.mylocation_edit);
        settle(500);
        assertNull(ShadowToast.getTextOfLatestToast()); // no 地址不存在
    }

    @Test
    public void learningListsTheMaterialsAndDownloadsOneIntoStorage() throws Exception {
        MainActivity main = loginCustomer();
        click(main, R.id.mine_layout_learn);
        MyLearnActivity learn = next(main, MyLearnActivity.class);
        ListView list = list(learn.getWindow().getDecorView(), R.id.learn_list);
        List<Map<String, Object>> materials = server.table("learn");
        await(() -> rows(list) == materials.size());
        String title = (String) materials.get(0).get("studyTitle");
        assertEquals(title, text(row(list, 0), R.id.learn_title));

        row(list, 0).findViewById(R.id.learn_btn).performClick();
        Intent download;
        // The screen can start other services before the download, so they are skipped until
        // UpdateService.
        do {
            download = shadowOf(learn).getNextStartedService();
        } while (!download.getComponent().getClassName().equals(UpdateService.class.getName()));
        // Robolectric does not run started services by itself, so the service is built and started
        // by hand with its intent and startId 1.
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        awaitToast("下载完成：" + title);
        // The download is saved under the material's title in the app's external files folder and
        // must match the server's file.
        File file = new File(context().getExternalFilesDir(null), title);
        assertArrayEquals(Files.readAllBytes(new File(StubServer.HOME, "files/" + materials.get(0).get("studyFile")).toPath()),
                Files.readAllBytes(file.toPath()));

        MainActivity work = loginJishi();
        click(work, R.id.mine_layout_2_learn);
        // The technician's menu reaches the same learning screen through a different entry.
        next(work, MyLearnActivity.class);
    }

    @Test
    public void feedbackIsSentByACustomerAndATechnicianAndAnEmptyTextIsRefused() {
        MainActivity main = loginCustomer();
        click(main, R.id.mine_layout_opinion);
        MyOpinionActivity opinion = next(main, MyOpinionActivity.class);
        // Counted first, so that the new opinion is the row at index before.
        int before = server.table("opinions").size();
        click(opinion, R.id.opinion_button);
        assertEquals("请先输入内容再提交", ShadowToast.getTextOfLatestToast());
        nextFrame();
        type(opinion, R.id.opinion_text, "希望增加夜间服务");
        click(opinion, R.id.opinion_button);
        awaitToast("提交成功");
        assertTrue(opinion.isFinishing());
        assertEquals(before + 1, server.table("opinions").size());
        Map<String, Object> sent = server.table("opinions").get(before);
        assertEquals(1, id(sent, "userId"));
        assertEquals("希望增加夜间服务", sent.get("messageContent"));

        MainActivity work = loginJishi();
        click(work, R.id.mine_layout_2_opinion);
        MyOpinionActivity jishiOpinion = next(work, MyOpinionActivity.class);
        type(jishiOpinion, R.id.opinion_text, "工具包希望多一些规格");
        click(jishiOpinion, R.id.opinion_button);
        await(() -> server.table("opinions").size() == before + 2);
        // The technician's feedback is stored with recoveryId 1 rather than userId.
        assertEquals(1, id(server.table("opinions").get(before + 1), "recoveryId"));
    }

    @Test
    public void aboutOpensFromTheCustomerAndTheTechnicianMenus() {
        MainActivity main = loginCustomer();
        // The about page shows the phone that start-up loads, so the test waits for it.
        await(() -> sp("servicePhone") != null);
        click(main, R.id.mine_layout_about);
        AboutActivity about = next(main, AboutActivity.class);
        assertEquals("关于我们", text(about, R.id.title_title));
        assertTrue(text(about, R.id.about_phone).endsWith(String.valueOf(server.setting("aboutTel"))));

        MainActivity work = loginJishi();
        click(work, R.id.mine_layout_2_about);
        assertEquals("关于我们", text(next(work, AboutActivity.class), R.id.title_title));
    }

    @Test
    public void profileOfATechnicianIsReadOnlyAnEmptyNicknameIsRefusedAndTheCameraAlsoGivesAHeader() throws Exception {
        MainActivity work = loginJishi();
        click(work, R.id.mine_header);
        MyInfoActivity jishiInfo = next(work, MyInfoActivity.class);
        await(() -> server.find("jishi", "recoveryId", 1).get("recoveryName").equals(text(jishiInfo, R.id.mine_info_realName)));
        // A technician's profile hides the nickname row and leaves the header not clickable.
        assertEquals(View.GONE, jishiInfo.findViewById(R.id.mine_info_nickLayout).getVisibility());
        assertFalse(jishiInfo.findViewById(R.id.mine_info_header).isClickable());

        MainActivity main = freshCustomer();
        Map<String, Object> me = server.find("users", "userTel", phone);
        click(main, R.id.mine_header);
        MyInfoActivity info = next(main, MyInfoActivity.class);
        await(() -> phone.equals(text(info, R.id.mine_info_phone)));
        click(info, R.id.mine_info_editBtn);
        type(info, R.id.mine_info_nickName, "");
        type(info, R.id.mine_info_gender, "女");
        click(info, R.id.mine_info_editBtn);
        assertEquals("昵称与性别不能为空", ShadowToast.getTextOfLatestToast());
        // The refused save leaves the server's userCode, the nickname given at registration,
        // unchanged.
        assertEquals("新妈妈", me.get("userCode"));

        byte[] photo = Files.readAllBytes(new File(StubServer.HOME, "files/img/user.png").toPath());
        // The same upload, this time through the camera branch of pickAndCrop.
        pickAndCrop(info, R.id.dialog_takePic, photo);
        await(() -> String.valueOf(me.get("userPhoto")).startsWith("upload/"));
    }
}
