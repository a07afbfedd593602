/*
 * Robolectric tests of how MainActivity launches. They check which of its four tab fragments is
 * shown, the start-up results it stores in shared preferences and the service it starts. They also
 * check that tabs three and four depend on a login, and that MainActivity and several other
 * fragment-holding screens come back after recreation with the same number of fragments. The tests
 * use AppTest's helpers to start activities, wait on conditions and log in seeded accounts against
 * the stub server. The private recreated helper runs an activity through setup and recreate.
 */
package com.prirara.pastnatalcare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.prirara.pastnatalcare.activity.JishiListActivity;
import com.prirara.pastnatalcare.activity.LoginActivity0;
import com.prirara.pastnatalcare.activity.MainActivity;
import com.prirara.pastnatalcare.activity.MyMessagenActivity;
import com.prirara.pastnatalcare.activity.ServiceDetailActivity;
import com.prirara.pastnatalcare.activity.ServiceListActivity;
import com.prirara.pastnatalcare.activity.WWorkActivity;
import com.prirara.pastnatalcare.fragment.Fragment_work;
import com.prirara.pastnatalcare.widget.MyLocationService;
import com.prirara.pastnatalcare.widget.Utils;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Issue 4: the launcher opens on the home tab and does its start work against the stub server. */
public class MainActivityTest extends AppTest {

    @Test
    public void startsOnHomeTabAndDoesItsStartWork() {
        MainActivity main = start(MainActivity.class, new Intent());
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        // All four tab fragments are added at once, and a tab switch toggles which one is hidden
        // instead of replacing it, so index 0 (home) is the only one shown at first.
        assertEquals(4, added.size());
        assertFalse(added.get(0).isHidden());
        for (int i = 1; i < 4; i++) assertTrue(added.get(i).isHidden());

        // The start-up work finishes off the main thread, so the test waits for all four results
        // together: city id 5, the download-counted flag, the service phone and the push token.
        await(() -> Utils.SPGetInt(main, "CQctityId", 0) == 5
                && Utils.SPGetBoolean(main, "isDownloadCounted", false)
                && sp("servicePhone") != null && sp("pushToken") != null);
        assertEquals("023-68686868", sp("servicePhone")); // seeded in stubs/server/data/home.json
        // getNextStartedService returns the earliest service MainActivity started, so the location
        // service has to be the first one it starts.
        assertEquals(MyLocationService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
        ViewPager banners = main.findViewById(R.id.home_lunbo);
        // The banner adapter fills only after the home data arrives, so the test waits for its two
        // slides.
        await(() -> banners.getAdapter().getCount() == 2);
    }

    @Test
    public void tabsOneAndTwoSwitchForAnyoneAndTabsThreeAndFourAskForALogin() {
        MainActivity main = start(MainActivity.class, new Intent());
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        click(main, R.id.main_tab_2);
        // Applies the pending show/hide transaction so that isHidden reflects the tab switch.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(added.get(1).isHidden());
        assertTrue(added.get(0).isHidden());
        // With no login, tab four starts LoginActivity0 instead of switching, so tab two's
        // fragment stays visible.
        click(main, R.id.main_tab_4);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity0.class.getName(), login.getComponent().getClassName());
        assertFalse(added.get(1).isHidden());
    }

    @Test
    public void theSeededCustomerLogsInAndOpensTabThree() {
        MainActivity main = loginCustomer();
        // The "tab" extra of 3 selects fragment index 3, and main_tab_3 then swaps it for index 2.
        assertEquals(3, main.getIntent().getIntExtra("tab", -1));
        assertTrue(Utils.SPGetBoolean(main, "isLogin", false));
        List<Fragment> added = main.getSupportFragmentManager().getFragments();
        assertFalse(added.get(3).isHidden());
        click(main, R.id.main_tab_3);
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(added.get(2).isHidden());
        assertTrue(added.get(3).isHidden());
    }

    @Test
    public void recreatedScreensHoldTheFragmentsTheyShow() {
        // The expected counts are the fragments each screen shows, so a recreated screen must
        // reuse its restored fragments rather than end up with extra ones.
        assertEquals(4, recreated(MainActivity.class, new Intent()).getSupportFragmentManager().getFragments().size());
        assertEquals(2, recreated(ServiceDetailActivity.class, new Intent().putExtra("itemId", 1)).getSupportFragmentManager().getFragments().size());
        assertEquals(1, recreated(ServiceListActivity.class, new Intent()).getSupportFragmentManager().getFragments().size());
        assertEquals(2, recreated(JishiListActivity.class, new Intent()).getSupportFragmentManager().getFragments().size());

        loginCustomer();
        MyMessagenActivity collect = recreated(MyMessagenActivity.class, new Intent().putExtra("type", MyMessagenActivity.TYPE_COLLECT));
        click(collect, R.id.title_button); // delete mode on the restored page's own adapter
        loginJishi();
        WWorkActivity work = recreated(WWorkActivity.class, new Intent());
        for (Fragment f : work.getSupportFragmentManager().getFragments()) {
            // Only the work page whose arguments carry type 0 is waited on, until its first view
            // turns visible after loading.
            if (f.getArguments().getInt("type") == 0) await(() -> ((Fragment_work) f).views[0].getVisibility() == View.VISIBLE);
        }
    }

    /** The screen as it is after Android recreates it, say on a rotation, from its saved state. */
    private static <T extends FragmentActivity> T recreated(Class<T> cls, Intent intent) {
        // setup runs create, start and resume, recreate rebuilds the activity from its saved
        // instance state, and get returns the new instance.
        return Robolectric.buildActivity(cls, intent).setup().recreate().get();
    }
}
