/*
 * Robolectric tests walk a customer through the customized-package flow: period, situation and
 * class choices, the questionnaire page, the package list, booking with an address and phone, and
 * payment. Each test drives real activities through AppTest helpers and then checks either the
 * screens or the order rows the stub server stored. toClasses and pick wait for radio buttons that
 * arrive from the server before tapping them. commitData stands in for the questionnaire page's
 * script by calling its JavaScript bridge through reflection. The last test checks, step by step,
 * that each Next button refuses to move on until its input is present.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.prirara.pastnatalcare.activity.Customize1Activity;
import com.prirara.pastnatalcare.activity.Customize2Activity;
import com.prirara.pastnatalcare.activity.Customize3Activity;
import com.prirara.pastnatalcare.activity.CustomizeTableActivity;
import com.prirara.pastnatalcare.activity.CustomizeTaocanActivity;
import com.prirara.pastnatalcare.activity.DialogAddressActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.PaiDanIngActivity;
import com.prirara.pastnatalcare.activity.Pay_2_chooseActivity;
import com.prirara.pastnatalcare.activity.ServiceYuyueActivity;
import com.prirara.pastnatalcare.activity.TaocanDetailActivity;
import com.prirara.pastnatalcare.widget.MyHttp;

import java.lang.reflect.Method;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: a customer orders a customized package (私人定制) from the home screen. */
public class CustomizeTest extends AppTest {

    @Test
    public void customerOrdersAPackageThroughTheQuestionnaire() throws Exception {
        // The flag is cleared in the finally block, so a failing assertion cannot leave it set for
        // the tests that run after this one.
        PayTask.setPaidForTest(true);
        try {
            Customize3Activity c3 = toClasses(loginCustomer());
            // Index 0 is the non-VIP class, so Next must lead to the questionnaire; index 1 skips
            // it, as the second test shows.
            pick(c3, R.id.customize_3_radioGrup, 0); // 孕期舒缓定制, not VIP
            click(c3, R.id.customize_3_next);
            CustomizeTableActivity table = next(c3, CustomizeTableActivity.class);
            WebView web = table.findViewById(R.id.customize_table_web);
            assertEquals(MyHttp.SERVER_ADD + "/html/questionnaire.html", shadowOf(web).getLastLoadedUrl());
            click(table, R.id.customize_table_next);
            // Tapping Next does not submit anything itself; it asks the page to run formHq(), and
            // the answers come back only through the bridge below.
            assertEquals("javascript:formHq()", shadowOf(web).getLastLoadedUrl());
            // The nanoTime suffix makes the answers unique, so the lookup by count further down
            // matches only the order placed in this run.
            String answers = "年龄:30;分娩方式:顺产;困扰:腰背酸痛;说明:" + System.nanoTime();
            commitData(web, answers); // what the page's formHq() hands back

            CustomizeTaocanActivity taocan = next(table, CustomizeTaocanActivity.class);
            ListView list = taocan.findViewById(R.id.customize_taocan_list);
            // Packages load asynchronously, so the row views are read only after both have
            // arrived.
            await(() -> list.getAdapter().getCount() == 2);
            View row = list.getAdapter().getView(0, null, list);
            assertEquals("孕期舒缓套餐", text(row, R.id.taocan_item_title));
            assertEquals("¥186", text(row, R.id.taocan_item_price));
            row.findViewById(R.id.taocan_item_btnDetail).performClick();
            TaocanDetailActivity detail = next(taocan, TaocanDetailActivity.class);
            ListView items = detail.findViewById(R.id.taocan_detail_list);
            assertEquals(2, items.getAdapter().getCount());
            assertEquals(server.find("services", "serviceprojectId", 7).get("serviceprojectName"),
                    text(items.getAdapter().getView(0, null, items), R.id.taocan_detail_item_name));

            row.findViewById(R.id.taocan_item_check).performClick();
            click(taocan, R.id.customize_taocan_next);
            ServiceYuyueActivity yuyue = next(taocan, ServiceYuyueActivity.class);
            assertEquals("孕期舒缓套餐", text(yuyue, R.id.service_yuyue_item));
            assertEquals("¥186", text(yuyue, R.id.service_yuyue_price));
            click(yuyue, R.id.service_yuyue_address);
            DialogAddressActivity dialog = next(yuyue, DialogAddressActivity.class);
            ListView addresses = dialog.findViewById(R.id.dialog_addressList);
            await(() -> addresses.getAdapter().getCount() > 0);
            String address = (String) addresses.getAdapter().getItem(0);
            addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
            // Robolectric does not route a finished activity's result back to its caller, so the
            // dialog's result code and intent are delivered to the booking screen by hand.
            shadowOf(yuyue).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(),
                    shadowOf(dialog).getResultIntent());
            assertEquals(address, text(yuyue, R.id.service_yuyue_address));
            type(yuyue, R.id.service_yuyue_phone, CUSTOMER);
            click(yuyue, R.id.service_yuyue_yuyue);

            Pay_2_chooseActivity pay = next(yuyue, Pay_2_chooseActivity.class);
            assertEquals(21, pay.getIntent().getIntExtra("activityType", 0));
            await(() -> pay.findViewById(R.id.pay_2_typelayout3).getVisibility() == View.VISIBLE);
            click(pay, R.id.pay_2_check3); // Alipay
            click(pay, R.id.pay_2_queren);
            next(pay, PaiDanIngActivity.class);

            // The questionnaire answers are stored in the order's count column, which is why they
            // serve as the key to find the order.
            Map<String, Object> order = server.find("orders", "count", answers);
            assertEquals(3, order.get("orderTypeId"));
            assertEquals(server.find("users", "userTel", CUSTOMER).get("userId"), order.get("userId"));
            assertEquals("孕期舒缓套餐", order.get("projectName"));
            assertEquals(186, order.get("orderPrice"));
            assertEquals(address, order.get("userAddressName"));
            assertEquals(CUSTOMER, order.get("orderContactPhone"));
            assertEquals(2, order.get("paywayId"));
        } finally {
            // Runs even when an assertion above throws.
            PayTask.setPaidForTest(false);
        }
    }

    @Test
    public void aVipClassLeadsStraightToThePackagesOfItsPeriodAndOneIsBooked() {
        // This test never sets the paid flag; it stops at the payment screen and checks what was
        // handed to it.
        Customize3Activity c3 = toClasses(loginCustomer());
        RadioGroup classes = c3.findViewById(R.id.customize_3_radioGrup);
        // Child 1 of the class group is the VIP class, whose Next goes straight to the packages
        // without a questionnaire.
        assertEquals("VIP尊享定制", ((TextView) classes.getChildAt(1)).getText().toString());
        pick(c3, R.id.customize_3_radioGrup, 1);
        click(c3, R.id.customize_3_next);
        CustomizeTaocanActivity taocan = next(c3, CustomizeTaocanActivity.class);
        assertTrue(taocan.getIntent().getBooleanExtra("isVip", false));
        ListView list = taocan.findViewById(R.id.customize_taocan_list);
        await(() -> list.getAdapter().getCount() == 2);
        // Row 1 is the second package; ticking it must make the booking carry its title and ¥286
        // price.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("孕期全程套餐", text(row, R.id.taocan_item_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.taocan_item_check).getVisibility());
        row.findViewById(R.id.taocan_item_check).performClick();
        // Binding the ticked row's view to package 0 checks that the choice is held apart from the
        // view; the later assertions still expect package 1, not the package that now owns the
        // view.
        list.getAdapter().getView(0, row, list); // the ticked row's view recycled for the other package
        click(taocan, R.id.customize_taocan_next);
        ServiceYuyueActivity yuyue = next(taocan, ServiceYuyueActivity.class);
        click(yuyue, R.id.service_yuyue_address);
        DialogAddressActivity dialog = next(yuyue, DialogAddressActivity.class);
        ListView addresses = dialog.findViewById(R.id.dialog_addressList);
        await(() -> addresses.getAdapter().getCount() > 0);
        addresses.performItemClick(addresses.getAdapter().getView(0, null, addresses), 0, 0);
        shadowOf(yuyue).receiveResult(dialog.getIntent(), shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        type(yuyue, R.id.service_yuyue_phone, CUSTOMER);
        click(yuyue, R.id.service_yuyue_yuyue);
        Pay_2_chooseActivity pay = next(yuyue, Pay_2_chooseActivity.class);
        assertEquals("孕期全程套餐", pay.getIntent().getStringExtra("customize_packageInformationTitle"));
        assertEquals("¥286", text(pay, R.id.pay_2_count2));
    }

    @Test
    public void nextIsRefusedWithoutALoginAChoiceOrAnsweredQuestionnaire() throws Exception {
        // Started with no login, so Next on the first page has to open the login screen rather
        // than the period step.
        MainActivity main = start(MainActivity.class, new Intent());
        click(main, R.id.home_img_4);
        Customize1Activity c1 = next(main, Customize1Activity.class);
        click(c1, R.id.customize_1_next);
        next(c1, LoginActivity0.class);

        main = loginJishi();
        click(main, R.id.home_img_4);
        c1 = next(main, Customize1Activity.class);
        click(c1, R.id.customize_1_next);
        // A technician account is turned away with a toast instead of moving to the next step.
        assertEquals("康复师不可参加", ShadowToast.getTextOfLatestToast());

        main = loginCustomer();
        click(main, R.id.home_img_4);
        c1 = next(main, Customize1Activity.class);
        click(c1, R.id.customize_1_next);
        // Each step is first tapped with nothing chosen and must show its toast; only after pick
        // does Next open the following activity.
        assertEquals("请先选择时期", ShadowToast.getTextOfLatestToast());
        pick(c1, R.id.customize_1_radioGrup, 0);
        click(c1, R.id.customize_1_next);
        Customize2Activity c2 = next(c1, Customize2Activity.class);
        click(c2, R.id.customize_2_next);
        assertEquals("请先选择状况", ShadowToast.getTextOfLatestToast());
        pick(c2, R.id.customize_2_radioGrup, 0);
        click(c2, R.id.customize_2_next);
        Customize3Activity c3 = next(c2, Customize3Activity.class);
        click(c3, R.id.customize_3_next);
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast());

        pick(c3, R.id.customize_3_radioGrup, 0);
        click(c3, R.id.customize_3_next);
        CustomizeTableActivity table = next(c3, CustomizeTableActivity.class);
        WebView web = table.findViewById(R.id.customize_table_web);
        // An empty string stands for a questionnaire submitted with no answers.
        commitData(web, "");
        // Runs queued main-thread work, so any toast or activity start caused by the empty
        // submission has happened before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先填写调查表", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(table).getNextStartedActivity());

        // Blank answers for some fields are still accepted; only a wholly empty submission was
        // refused above.
        commitData(web, "年龄:28;分娩方式:剖腹产;困扰:;说明:");
        CustomizeTaocanActivity taocan = next(table, CustomizeTaocanActivity.class);
        ListView list = taocan.findViewById(R.id.customize_taocan_list);
        await(() -> list.getAdapter().getCount() == 2);
        // No package row was ticked, so Next on the package screen must refuse.
        click(taocan, R.id.customize_taocan_next);
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast());
    }

    /** Home → period (first) → situation (first) → the classes of that period. */
    private static Customize3Activity toClasses(MainActivity main) {
        click(main, R.id.home_img_4);
        Customize1Activity c1 = next(main, Customize1Activity.class);
        pick(c1, R.id.customize_1_radioGrup, 0);
        click(c1, R.id.customize_1_next);
        Customize2Activity c2 = next(c1, Customize2Activity.class);
        pick(c2, R.id.customize_2_radioGrup, 0);
        click(c2, R.id.customize_2_next);
        Customize3Activity c3 = next(c2, Customize3Activity.class);
        RadioGroup classes = c3.findViewById(R.id.customize_3_radioGrup);
        // Waits for both classes, because the tests tap either index 0 or index 1.
        await(() -> classes.getChildCount() == 2);
        return c3;
    }

    /** Waits for the server's radio buttons, then taps the one at index. */
    private static void pick(Activity a, int groupId, int index) {
        RadioGroup group = a.findViewById(groupId);
        // Waiting for a count above index lets a late server reply fill the group before the tap;
        // otherwise getChildAt would return null.
        await(() -> group.getChildCount() > index);
        group.getChildAt(index).performClick();
    }

    /** Calls the page interface "object" as the questionnaire's script does. */
    private static void commitData(WebView web, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("object");
        // getDeclaredMethod only finds a method declared on the bridge's own runtime class, not an
        // inherited one, and setAccessible allows the call even if that class or method is not
        // public.
        Method m = bridge.getClass().getDeclaredMethod("commitData", String.class);
        m.setAccessible(true);
        m.invoke(bridge, data);
    }

    private static String text(View row, int id) {
        // Casts to TextView, so the id must name a text view inside the given view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
