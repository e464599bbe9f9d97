package com.garneno.huyaobang;

import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garneno.huyaobang.ui.advertisement.LoadingAc;
import com.garneno.huyaobang.ui.address.MyAddressActivity;
import com.garneno.huyaobang.ui.cards.CardActivity;
import com.garneno.huyaobang.ui.cards.member.MemberCardActivity;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.order.orderlist.OrderActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationListActivity;
import com.garneno.huyaobang.ui.person.info.PersonInfoActivity;
import com.garneno.huyaobang.ui.person.setting.SettingActivity;
import com.garneno.huyaobang.version.HybUpgradeService;
import com.garneno.huyaobang.widget.BadgeView;
import com.garneno.hybbase.ApplicationForModule;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.CartApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: launch (guide, privacy, location, main), the main screen (tabs, cart badge, update,
 * exit) and the person tab.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestBackend.startPosition(app);
    }

    /**
     * Pops one intent from the application's started-activity queue, so each call consumes it; it
     * returns null when nothing was started since the last pop.
     */
    private Class<?> nextActivity() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : shadowOf(next).getIntentClass();
    }

    @Test
    public void firstLaunchShowsGuideThenMain() {
        LoadingAc loading = Robolectric.buildActivity(LoadingAc.class).setup().get();
        View privacy = loading.getWindow().getDecorView();
        privacy.findViewById(R.id.tv_sure).performClick();
        // Accepting privacy leads on to locating the device. A non-empty GPS text in
        // AccountManager shows that step has finished.
        TestBackend.waitUntil(() -> !AccountManager.getInstance().getGpsText().isEmpty());
        assertEquals(true, MLSPUtil.get("isShowPrivacyPolicy", false));

        ViewPager pager = loading.findViewById(R.id.vp_loading);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.tv_loading_ignore).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.iv_loading).getVisibility());
        // Page index 2 is the third guide page; only there does the enter image become visible.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, loading.findViewById(R.id.iv_loading).getVisibility());
        loading.findViewById(R.id.iv_loading).performClick();
        assertEquals(MainActivity.class, nextActivity());
        assertEquals(false, MLSPUtil.get("FIRST_IN_APP", true));
        // The skip button is checked after the enter image, so it starts its own second
        // MainActivity intent.
        loading.findViewById(R.id.tv_loading_ignore).performClick();
        assertEquals(MainActivity.class, nextActivity());
    }

    @Test
    public void refusingPrivacyEndsTheApp() {
        LoadingAc loading = Robolectric.buildActivity(LoadingAc.class).setup().get();
        // expectExit turns System.exit into a caught SecurityException, so the test survives the
        // app ending its process.
        TestBackend.expectExit(() -> loading.getWindow().getDecorView().findViewById(R.id.tv_cancel).performClick());
        assertTrue(loading.isFinishing());
        assertEquals(false, MLSPUtil.get("isShowPrivacyPolicy", false));
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // Preset flags skip both the guide and the privacy dialog, so only the delayed jump to the
        // main screen remains.
        MLSPUtil.put("FIRST_IN_APP", false);
        MLSPUtil.put("isShowPrivacyPolicy", true);
        LoadingAc loading = Robolectric.buildActivity(LoadingAc.class).setup().get();
        TestBackend.waitUntil(() -> !AccountManager.getInstance().getGpsText().isEmpty());
        assertEquals(View.GONE, loading.findViewById(R.id.vp_loading).getVisibility());
        // Advances the looper clock by three seconds, running the delayed post that starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MainActivity.class, nextActivity());
        assertTrue(loading.isFinishing());
    }

    @Test
    public void backDuringALaterLaunchDoesNotOpenMain() {
        MLSPUtil.put("FIRST_IN_APP", false);
        MLSPUtil.put("isShowPrivacyPolicy", true);
        ActivityController<LoadingAc> c = Robolectric.buildActivity(LoadingAc.class).setup();
        TestBackend.waitUntil(() -> !AccountManager.getInstance().getGpsText().isEmpty());
        c.get().onBackPressed();
        // The screen is left and destroyed before the delay elapses, and the empty queue
        // afterwards shows that the pending start was dropped.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(null, nextActivity());
    }

    @Test
    public void mainScreenTabsBadgeUpdateAndExit() throws Exception {
        String phone = "13800000009";
        CartApi cart = backend.server.area(CartApi.class);
        cart.put(backend.signIn(phone, false), "5001", 3);

        // Main type 1 selects tab index 1 on opening, as the next assertion checks; tab index 3 is
        // tagged "me" and tab index 2 is tagged "cart".
        Intent intent = new Intent(app, MainActivity.class).putExtra("intent_param_main_type", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals(1, tabs.getCurrentTab());
        tabs.getTabWidget().getChildTabViewAt(3).performClick();
        assertEquals("me", tabs.getCurrentTabTag());
        // Fragment transactions from the tab click commit only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("me").isAdded());
        tabs.getTabWidget().getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("cart").isAdded());
        // Switching tabs detaches the previous fragment, so "me" is no longer added.
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("me").isAdded());

        TestBackend.waitUntil(() -> findBadge(main.getWindow().getDecorView()) != null);
        assertEquals("3", findBadge(main.getWindow().getDecorView()).getText().toString());

        // The update dialog appears only after the version check reply arrives.
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("df_version") != null);
        DialogFragment update = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("df_version");
        assertEquals("v2.1.0", ((TextView) update.getView().findViewById(R.id.tv_version)).getText().toString());
        update.getView().findViewById(R.id.btn_updata).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        // Accepts the confirmation dialog if the app shows one; otherwise the click has already
        // requested the download service.
        if (confirm != null) {
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent download = shadowOf(app).getNextStartedService();
        // The started service is only queued, so it is created and given a start command by hand
        // with the queued intent.
        HybUpgradeService service = Robolectric.buildService(HybUpgradeService.class, download).create().startCommand(0, 1).get();
        // ApplicationForModule.isUpgrading turns false when the download has finished.
        TestBackend.waitUntil(() -> !ApplicationForModule.isUpgrading);
        Field field = HybUpgradeService.class.getDeclaredField("updateNotification");
        field.setAccessible(true);
        // The notification field is private, so it is read by reflection; applying its RemoteViews
        // inflates a real view whose progress text can be checked.
        View progress = ((Notification) field.get(service)).contentView.apply(app, null);
        assertEquals("下载完成", ((TextView) progress.findViewById(R.id.app_upgrade_progresstext)).getText().toString());

        // Back is pressed from the first tab: the first press only shows a toast, and the second
        // press must exit.
        tabs.setCurrentTab(0);
        main.onBackPressed();
        assertEquals("再试一次退出应用", ShadowToast.getTextOfLatestToast());
        TestBackend.expectExit(main::onBackPressed);
    }

    @Test
    public void upgradeServiceRestartedWithoutItsRequestStopsQuietly() {
        HybUpgradeService service = Robolectric.buildService(HybUpgradeService.class).create().get();
        // Start id 2 stands for a restart, and the service must stop itself rather than fail on
        // the null intent.
        service.onStartCommand(null, 0, 2); // the system brings a killed download back without its intent
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private static BadgeView findBadge(View view) {
        // Returns the first visible BadgeView in depth-first order, or null, so it can serve as a
        // waitUntil condition.
        List<View> found = TestBackend.views(view, v -> v instanceof BadgeView && v.getVisibility() == View.VISIBLE);
        return found.isEmpty() ? null : (BadgeView) found.get(0);
    }

    @Test
    public void personTabEntriesNeedingAnAccountSignInFirst() {
        // Main type 3 opens the person ("me") tab while no one is signed in.
        Intent intent = new Intent(app, MainActivity.class).putExtra("intent_param_main_type", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View person = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        assertEquals(app.getString(R.string.person_login_prompt),
                ((TextView) person.findViewById(R.id.tv_person_name)).getText().toString());
        // Drops the intents queued while the main screen was set up, so nextActivity only sees the
        // results of the clicks below.
        shadowOf(app).clearNextStartedActivities();

        person.findViewById(R.id.tv_person_setting).performClick();
        // Settings opens without an account, while the header always leads to login.
        assertEquals(SettingActivity.class, nextActivity());
        person.findViewById(R.id.ll_person_header).performClick();
        assertEquals(LoginActivity.class, nextActivity());
        // The two arrays run in parallel: entries[i] must end on screens[i] after the sign-in, and
        // the three order entries all lead to OrderActivity.
        int[] entries = {R.id.tv_person_info, R.id.tv_person_address, R.id.tv_person_card, R.id.tv_person_member_card,
                R.id.tv_person_order_all, R.id.tv_person_order_pay, R.id.tv_person_order_receive, R.id.tv_person_interrogation};
        Class<?>[] screens = {PersonInfoActivity.class, MyAddressActivity.class, CardActivity.class, MemberCardActivity.class,
                OrderActivity.class, OrderActivity.class, OrderActivity.class, InterrogationListActivity.class};
        for (int i = 0; i < entries.length; i++) {
            person.findViewById(entries[i]).performClick();
            smsLogin("13800000009");
            // Waits for the target screen's intent and drops any other queued intents ahead of it.
            TestBackend.started(screens[i].asSubclass(android.app.Activity.class));
            // Signs out again so the next entry also has to pass through login.
            AccountManager.getInstance().clearUser();
        }
    }

    /** Signs phone in by SMS code on the login screen just opened, and closes it. */
    private void smsLogin(String phone) {
        HYBApplication.vCodeTime = 0; // the last code was sent over a minute ago
        // The entry click must already have queued the login intent; startedNow fails at once if
        // it has not.
        Intent opened = TestBackend.startedNow();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        // Built from the queued intent, so the login screen keeps whatever extras the entry
        // passed.
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, opened).setup();
        LoginActivity login = c.get();
        ((EditText) login.findViewById(R.id.cl_login_phone)).setText(phone);
        login.findViewById(R.id.bt_login_verCode).performClick();
        TestBackend.waitUntil(() -> backend.state().lastCode(phone, "1") != null);
        ((EditText) login.findViewById(R.id.et_login_verCode)).setText(backend.state().lastCode(phone, "1"));
        login.findViewById(R.id.tv_login_submit).performClick();
        TestBackend.waitUntil(login::isFinishing);
        // Destroys the finished login screen so it does not stay alive into the next entry.
        c.pause().stop().destroy();
    }

    @Test
    public void orderEntriesOpenTheListOnTheirTab() {
        backend.signIn("13800000001", false); // seed orders: one to pay, one to receive, one done
        Intent intent = new Intent(app, MainActivity.class).putExtra("intent_param_main_type", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        View person = main.getSupportFragmentManager().findFragmentByTag("me").getView();
        // The three arrays run in parallel. Entry i should open the list on pager index i, whose
        // page carries statuses[i] and shows counts[i] rows. With the seeded orders that gives all
        // three, one to pay ("-2") and one to receive ("1").
        int[] entries = {R.id.tv_person_order_all, R.id.tv_person_order_pay, R.id.tv_person_order_receive};
        String[] statuses = {"", "-2", "1"};
        int[] counts = {3, 1, 1};
        for (int i = 0; i < entries.length; i++) {
            person.findViewById(entries[i]).performClick();
            OrderActivity list = TestBackend.start(OrderActivity.class, TestBackend.started(OrderActivity.class));
            assertEquals(i, ((ViewPager) list.findViewById(R.id.pager)).getCurrentItem());
            String status = statuses[i];
            int count = counts[i];
            // Picks the page fragment by its status argument; findFirst().get() throws if no page
            // carries that status.
            View page = list.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getArguments() != null && status.equals(f.getArguments().getString("intent_param_order_status")))
                    .findFirst().get().getView();
            // Lays the page out 20000 pixels tall so the list binds every row, then counts one
            // tv_count_pay view per order row.
            TestBackend.waitUntil(() -> TestBackend.views(TestBackend.layout(page, 20000), v -> v.getId() == R.id.tv_count_pay).size() == count);
        }
    }
}
