/*
 * Drives the app's account screens under Robolectric against the server held by the TestBackend
 * rule, and checks both what the screens show and what the server's State and AccountApi records
 * hold afterwards. setUp runs before every test: it zeroes the resend timer, tears down Glide,
 * takes the AccountApi area of the server and stores REG_ID as the push registration id, so push
 * bindings can be looked up by that id. Tests click views and then wait with TestBackend.waitUntil
 * for asynchronous replies. The login, WeChat binding and phone-change flows read the sent
 * verification code back through backend.state().lastCode before they can submit it. The helpers
 * at the end read message rows, follow a message link, count stored messages on the server and
 * write zero-filled files.
 */
package com.garneno.huyaobang.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.garneno.huyaobang.R;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.huyaobang.ui.login.LoginBindActivity;
import com.garneno.huyaobang.ui.main.MainActivity;
import com.garneno.huyaobang.ui.message.MessageActivity;
import com.garneno.huyaobang.ui.message.MessageListActivity;
import com.garneno.huyaobang.ui.order.orderlist.OrderActivity;
import com.garneno.huyaobang.ui.person.Interrogation.InterrogationDetailActivity;
import com.garneno.huyaobang.ui.person.info.ModifyNameActivity;
import com.garneno.huyaobang.ui.person.info.PersonInfoActivity;
import com.garneno.huyaobang.ui.person.safecenter.ChangePhoneActivity;
import com.garneno.huyaobang.ui.person.safecenter.SafeCenterActivity;
import com.garneno.huyaobang.ui.person.setting.MessageSettingActivity;
import com.garneno.huyaobang.ui.person.setting.SettingActivity;
import com.garneno.huyaobang.ui.person.vip.CompleteVipInfoActivity;
import com.garneno.huyaobang.wxapi.WXEntryActivity;
import com.garneno.hybbase.manager.AccountManager;
import com.garneno.hybbase.utils.MLSPUtil;
import com.garneno.stub.AccountApi;
import com.garneno.stub.State;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.garneno.huyaobang.TestBackend.next;
import static com.garneno.huyaobang.TestBackend.started;
import static com.garneno.huyaobang.TestBackend.text;
import static com.garneno.huyaobang.TestBackend.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account: login, WeChat binding and sign-in, personal info, member info, safe centre, settings, messages;
 *  the person tab showing the account as the server has it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * An 11-digit number. The login screen enables its code button only at this length, as the
     * 10-digit variant in the first test shows. Screens show it masked as 138****5678.
     */
    private static final String PHONE = "13812345678";
    /**
     * Stored in AccountManager by setUp. account.pushBindings is keyed by this id, so the tests
     * check that sign-in binds it to PHONE and that logout sets it to an empty string.
     */
    private static final String REG_ID = "reg-test-1";
    /**
     * Base64 text that pickedAvatarIsSentAsFileAndShown decodes into the bytes the crop step
     * writes. The test then expects exactly these bytes among the server's stored files.
     */
    private static final String PNG_1X1 = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    /**
     * JUnit rule whose server and state every test reaches through this field: signIn, state(),
     * server.area and server.stop.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    /**
     * Used for the cache folder and for building explicit intents.
     */
    private Application app;
    /**
     * AccountApi area of the server. It holds pushBindings and files, and mints WeChat codes; its
     * static helpers also read and seed profiles and messages.
     */
    private AccountApi account;

    @Before
    public void setUp() {
        com.garneno.huyaobang.HYBApplication.vCodeTime = 0; // no code sent lately on this device
        app = RuntimeEnvironment.getApplication();
        com.bumptech.glide.Glide.tearDown(); // a fresh start: Glide's disk cache in this test's cache folder
        account = backend.server.area(AccountApi.class);
        // Set before any screen starts, so a sign-in or logout done in a test binds or unbinds
        // this id on the server.
        AccountManager.getInstance().setRegistId(REG_ID);
    }

    // ---- login ----

    @Test
    public void rightCodeSignsInRunsPendingActionAndBindsPush() {
        // Flips only when LoginCallbackManager runs the action queued here while nobody is signed
        // in. It is asserted only after the login screen has been paused, stopped and destroyed.
        AtomicBoolean pending = new AtomicBoolean();
        LoginCallbackManager.getInstance().loginToContinue(() -> pending.set(true));
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, next()).setup();
        LoginActivity a = c.get();
        TextView codeButton = a.findViewById(R.id.bt_login_verCode);
        ((EditText) a.findViewById(R.id.cl_login_phone)).setText("1381234567");
        // Ten digits, so the code button stays disabled; the full number typed next enables it.
        assertFalse(codeButton.isEnabled());
        ((EditText) a.findViewById(R.id.cl_login_phone)).setText(PHONE);
        assertTrue(codeButton.isEnabled());
        codeButton.performClick();
        // A label ending in 秒 means the countdown has started, so the send request has returned.
        // Only then does lastCode hold the code sent to PHONE with type "1", the type the login
        // flow uses here.
        TestBackend.waitUntil(() -> codeButton.getText().toString().endsWith("秒"));
        String sms = backend.state().lastCode(PHONE, "1");
        assertNotNull(sms);

        ((EditText) a.findViewById(R.id.et_login_verCode)).setText(sms);
        a.findViewById(R.id.tv_login_submit).performClick();
        // Signing in leaves its state in AccountManager: the logged-in flag, the phone number and
        // a non-empty authorization token.
        TestBackend.waitUntil(a::isFinishing); // after the device cart upload
        assertTrue(AccountManager.getInstance().hasLogin());
        assertEquals(PHONE, AccountManager.getInstance().getPhoneNum());
        assertFalse(AccountManager.getInstance().getAuthorization().isEmpty());
        // The whole pause, stop and destroy sequence runs before the pending action is checked.
        c.pause().stop().destroy();
        assertTrue(pending.get());
        // The push binding is a separate asynchronous call, so it is awaited rather than asserted
        // at once.
        TestBackend.waitUntil(() -> PHONE.equals(account.pushBindings.get(REG_ID)));
    }

    @Test
    public void wrongOrShortCodeOrPhoneDoesNotSignIn() {
        // Started without an intent. This test never signs in, so it needs no follow-up screen.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.cl_login_phone)).setText(PHONE);
        a.findViewById(R.id.bt_login_verCode).performClick();
        // The valid code is fetched first so it can be reused once the short-code and short-phone
        // cases have been shown to fail.
        TestBackend.waitUntil(() -> backend.state().lastCode(PHONE, "1") != null);
        String sms = backend.state().lastCode(PHONE, "1");

        ((EditText) a.findViewById(R.id.et_login_verCode)).setText("12");
        // Two digits leave submit disabled, yet a direct performClick still reaches the check and
        // shows the 4-digit toast.
        assertFalse(a.findViewById(R.id.tv_login_submit).isEnabled());
        a.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_login_verCode)).setText(sms);
        ((EditText) a.findViewById(R.id.cl_login_phone)).setText("1381234567");
        // A valid code with a ten-digit phone follows the same pattern and shows the 11-digit
        // toast.
        assertFalse(a.findViewById(R.id.tv_login_submit).isEnabled());
        a.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.cl_login_phone)).setText(PHONE);

        ((EditText) a.findViewById(R.id.et_login_verCode)).setText(sms.equals("0000") ? "1111" : "0000");
        // The typed code is 0000, or 1111 when the server sent 0000, so it never equals sms; the
        // server answers 验证码错误.
        a.findViewById(R.id.tv_login_submit).performClick();
        TestBackend.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountManager.getInstance().hasLogin());
        // A refused code creates no user record for the number.
        assertNull(backend.state().user(PHONE));
    }

    // ---- WeChat ----

    @Test
    public void wechatSaysNoAppBindingAPhoneSignsInAndItsAnswerSignsTheBoundUserIn() {
        // No WeChat app is installed on the Robolectric device, so the WeChat icon only shows the
        // download-first toast.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        first.get().findViewById(R.id.iv_login_wx).performClick();
        assertEquals("请先下载微信应用程序", ShadowToast.getTextOfLatestToast());

        // Extras for the binding screen: union id union-1, a nickname and an empty image url.
        // Binding a phone to these creates the user that the WeChat answer signs in later.
        Intent bindIntent = new Intent(app, LoginBindActivity.class).putExtra("intent_param_wx_unionid", "union-1")
                .putExtra("intent_param_wx_name", "微信用户").putExtra("intent_param_wx_img_url", "");
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.cl_login_phone)).setText(PHONE);
        bind.findViewById(R.id.bt_login_verCode).performClick();
        TestBackend.waitUntil(() -> backend.state().lastCode(PHONE, "1") != null);
        ((EditText) bind.findViewById(R.id.et_login_verCode)).setText(backend.state().lastCode(PHONE, "1"));
        bind.findViewById(R.id.tv_login_submit).performClick();
        TestBackend.waitUntil(() -> AccountManager.getInstance().hasLogin());
        // Binding writes the union id into the new user's profile, which ties the later WeChat
        // answer for union-1 to PHONE.
        assertEquals("union-1", AccountApi.profile(backend.state().user(PHONE)).get("unionId").getAsString());
        assertFalse(AccountManager.getInstance().getAuthorization().isEmpty());
        // The earlier login screen also finishes once the binding screen has signed in.
        TestBackend.waitUntil(first.get()::isFinishing);
        first.pause().stop().destroy();

        // With the user cleared, the second half can only sign in through the WeChat answer.
        AccountManager.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // what WeChat sends the app once its user agrees to sign in
        Intent answer = new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", account.wechatCode("union-1", "微信用户"));
        // WXEntryActivity is started directly with the answer. The open login screen finishing
        // shows that the sign-in completed.
        TestBackend.start(WXEntryActivity.class, answer);
        TestBackend.waitUntil(login::isFinishing);
        assertEquals(PHONE, AccountManager.getInstance().getPhoneNum());
        assertTrue(AccountManager.getInstance().hasLogin());
    }

    // ---- personal info ----

    @Test
    public void personInfoShowsProfileAndChangesGenderBirthdayAndName() {
        State.User user = backend.signIn(PHONE, true);
        // p is the server's profile object for the user. Edits made here are what the screen
        // loads, and the later asserts read the screen's changes back from the same object.
        JsonObject p = AccountApi.profile(user);
        p.addProperty("name", "张三");
        p.addProperty("birthday", "1990-05-06");
        p.addProperty("gender", "F");
        ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        PersonInfoActivity a = c.get();
        // The masked phone appearing marks that the profile has loaded. 1990-05-06 then shows as
        // 1990年05月06日 and F shows as 女.
        TestBackend.waitUntil(() -> "138****5678".equals(text(a, R.id.tv_user_name)));
        assertEquals("张三", text(a, R.id.tv_real_name));
        assertEquals("1990年05月06日", text(a, R.id.tv_birthday));
        assertEquals("女", text(a, R.id.tv_gender));

        a.findViewById(R.id.rl_gender).performClick();
        // The gender chooser's options are found through the window's decor view, not the content
        // layout.
        a.getWindow().getDecorView().findViewById(R.id.tv_male).performClick();
        TestBackend.waitUntil(() -> "男".equals(text(a, R.id.tv_gender)));
        // Choosing 男 sends M, which the server stores in the profile.
        assertEquals("M", p.get("gender").getAsString());

        a.findViewById(R.id.rl_birthday).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first WheelView in the picker's decor view is the year wheel. Moving it back one
        // item turns 1990 into 1989 and keeps month and day.
        WheelView year = (WheelView) TestBackend.views(picker.getWindow().getDecorView(), WheelView.class::isInstance).get(0);
        year.setCurrentItem(year.getCurrentItem() - 1);
        withText(picker.getWindow().getDecorView(), "确认").performClick();
        TestBackend.waitUntil(() -> "1989年05月06日".equals(text(a, R.id.tv_birthday)));
        assertEquals("1989-05-06", p.get("birthday").getAsString());

        a.findViewById(R.id.rl_real_name).performClick();
        // The name editor opens prefilled with the current name 张三.
        ModifyNameActivity name = Robolectric.buildActivity(ModifyNameActivity.class, next()).setup().get();
        EditText nameField = name.findViewById(R.id.et_name);
        assertEquals("张三", nameField.getText().toString());
        nameField.setText("李4"); // letters only: refused whole
        assertEquals("", nameField.getText().toString());
        name.findViewById(R.id.tv_save).performClick();
        // Saving an empty name fills the tip view and keeps the editor open.
        assertEquals("请输入姓名\n", TestBackend.texts(name.findViewById(R.id.tv_tip)));
        assertFalse(name.isFinishing());
        nameField.setText("李四abcdefghijklmnopqrstuvw"); // at most 20
        name.findViewById(R.id.tv_save).performClick();
        TestBackend.waitUntil(name::isFinishing);
        // Pausing and resuming the info screen makes it load the profile again, and that reload
        // shows the saved name.
        c.pause().resume();
        // The 25-character input (李四 plus a to w, 23 letters) is cut to its first 20 characters:
        // 李四 plus a to r.
        TestBackend.waitUntil(() -> "李四abcdefghijklmnopqr".equals(text(a, R.id.tv_real_name)));
        assertEquals("李四abcdefghijklmnopqr", p.get("name").getAsString());
        // Type 3 opens the person tab, whose name line must show the same saved name.
        MainActivity main = TestBackend.start(MainActivity.class, new Intent().putExtra("intent_param_main_type", 3));
        TestBackend.waitUntil(() -> "李四abcdefghijklmnopqr".equals(text(main, R.id.tv_person_name)));
    }

    @Test
    public void pickedAvatarIsSentAsFileAndShown() throws Exception {
        State.User user = backend.signIn(PHONE, true);
        PersonInfoActivity a = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        // Tapping the head row and then the album option starts the picker for a result.
        a.findViewById(R.id.rl_head_img).performClick();
        a.getWindow().getDecorView().findViewById(R.id.tv_album).performClick();
        ShadowActivity shadow = shadowOf(a);
        // Answering the album pick with a file URI makes the screen start a crop request, which is
        // the next started-for-result intent.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        File picked = new File(app.getCacheDir(), "picked.jpg");
        // 2048 zero bytes are enough for the pick; the content that gets uploaded comes from the
        // crop output instead.
        write(picked, 2048);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop intent names its output file in MediaStore.EXTRA_OUTPUT. No system crop runs
        // under Robolectric, so the test writes the image there itself.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] png = Base64.getDecoder().decode(PNG_1X1);
        try (FileOutputStream o = new FileOutputStream(out.getPath())) {
            o.write(png); // what the system crop writes
        }
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The upload is done once the profile gains img_url. The url's last path segment is the
        // key of the stored file in account.files, whose bytes must equal the ones written.
        TestBackend.waitUntil(() -> AccountApi.profile(user).has("img_url"));
        String url = AccountApi.profile(user).get("img_url").getAsString();
        assertArrayEquals(png, account.files.get(url.substring(url.lastIndexOf('/') + 1)));
        ImageView head = a.findViewById(R.id.civ_head);
        TestBackend.waitUntil(() -> head.getDrawable() instanceof BitmapDrawable); // no longer the default_head shape
    }

    // ---- member info ----

    @Test
    public void completeMemberInfoSavesAndTheClaimGoesOn() {
        State.User user = backend.signIn(PHONE, true);
        // A stored name lets the test see the form prefill, and then clear it.
        AccountApi.profile(user).addProperty("name", "旧名");
        AtomicBoolean claimed = new AtomicBoolean();
        Activity coupons = Robolectric.buildActivity(Activity.class).setup().get(); // the coupon screen
        // Started through the static helper with merchant id 102, a flag and a completion
        // callback. The screen itself is then built from the intent the coupon activity started.
        CompleteVipInfoActivity.startActivity(coupons, "102", true, () -> claimed.set(true));
        CompleteVipInfoActivity a = Robolectric.buildActivity(CompleteVipInfoActivity.class, shadowOf(coupons).getNextStartedActivity()).setup().get();
        // The prefilled name marks that the profile has loaded.
        TestBackend.waitUntil(() -> "旧名".equals(((EditText) a.findViewById(R.id.et_name)).getText().toString()));
        ((EditText) a.findViewById(R.id.et_name)).setText("");
        a.findViewById(R.id.tv_submit).performClick(); // nothing filled in: both tips tell what is missing
        assertEquals("请填写姓名\n", TestBackend.texts(a.findViewById(R.id.ll_name_tip)));
        assertEquals("请选择生日\n", TestBackend.texts(a.findViewById(R.id.ll_birthday_tip)));
        ((EditText) a.findViewById(R.id.et_name)).setText("王五");
        a.findViewById(R.id.rl_birthday).performClick();
        // Confirming the birthday picker without turning any wheel accepts the date it opens on,
        // which clears the birthday tip.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        a.findViewById(R.id.rl_gender).performClick();
        a.getWindow().getDecorView().findViewById(R.id.tv_female).performClick();
        a.findViewById(R.id.tv_submit).performClick();
        // The callback runs after a successful save, and by then the screen is already finishing.
        TestBackend.waitUntil(claimed::get);
        assertTrue(a.isFinishing());
        assertEquals("王五", AccountApi.profile(user).get("name").getAsString());
        assertEquals("F", AccountApi.profile(user).get("gender").getAsString());
        // The save also creates a member record for merchant 102 in the members section.
        assertNotNull(backend.state().find("members", "merchantId", "102"));
    }

    // ---- safe centre ----

    @Test
    public void safeCentreChangesPhoneAfterVerifyingTheOldOne() {
        State.User user = backend.signIn(PHONE, true);
        SafeCenterActivity safe = Robolectric.buildActivity(SafeCenterActivity.class).setup().get();
        // The safe centre's data has loaded once its WeChat line shows 未绑定, meaning not bound.
        TestBackend.waitUntil(() -> "未绑定".equals(text(safe, R.id.tv_safe_weChat)));
        assertEquals("138****5678", text(safe, R.id.tv_safe_phone));

        safe.findViewById(R.id.ll_safe_phone).performClick();
        // The first step verifies the current number with a type "2" code. No phone is typed,
        // because the code goes to the signed-in PHONE.
        ChangePhoneActivity old = Robolectric.buildActivity(ChangePhoneActivity.class, next()).setup().get();
        old.findViewById(R.id.bt_change_verCode).performClick();
        TestBackend.waitUntil(() -> backend.state().lastCode(PHONE, "2") != null);
        ((EditText) old.findViewById(R.id.et_change_verCode)).setText(backend.state().lastCode(PHONE, "2"));
        old.findViewById(R.id.btn_change_submit).performClick();

        String newPhone = "13987654321";
        // The second step is the screen the first one started, taken from started(). It takes the
        // new number and a type "3" code sent to that number.
        ChangePhoneActivity fresh = Robolectric.buildActivity(ChangePhoneActivity.class, started()).setup().get();
        ((EditText) fresh.findViewById(R.id.cl_change_phone)).setText(newPhone);
        fresh.findViewById(R.id.bt_change_verCode).performClick();
        TestBackend.waitUntil(() -> backend.state().lastCode(newPhone, "3") != null);
        ((EditText) fresh.findViewById(R.id.et_change_verCode)).setText(backend.state().lastCode(newPhone, "3"));
        fresh.findViewById(R.id.btn_change_submit).performClick();
        // The server moves the same User object to the new number (an identity check) and drops
        // the old key.
        TestBackend.waitUntil(() -> backend.state().user(newPhone) == user);
        assertNull(backend.state().user(PHONE));

        MainActivity main = TestBackend.start(MainActivity.class, started(MainActivity.class)); // back on the person tab
        // The person tab shows the new number in full in its phone line.
        TestBackend.waitUntil(() -> newPhone.equals(text(main, R.id.tv_person_phone)));
        // A message stored under the new number appears as one type row, so the message centre's
        // requests now follow the new phone.
        AccountApi.addMessage(backend.state(), newPhone, "0", "手机号已更换", "您的手机号已更换", "", "");
        RecyclerView types = Robolectric.buildActivity(MessageActivity.class).setup().get().findViewById(R.id.rc_msg);
        TestBackend.waitUntil(() -> types.getChildCount() == 1);
    }

    // ---- settings ----

    @Test
    public void settingsClearTheCacheCheckForUpdateEachTimeAndOpenPolicies() throws Exception {
        // Glide's disk cache folder under the cache directory. A 2048-byte file there shows as
        // 2.00KB, that is 2048 / 1024 with two decimals.
        File cache = new File(app.getCacheDir(), "image_manager_disk_cache");
        write(new File(cache, "img.0"), 2048);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(a, R.id.tv_setting_cache_size));
        a.findViewById(R.id.ll_setting_clear).performClick();
        // Clearing removes the file, so the shown size falls to 0.00KB.
        TestBackend.waitUntil(() -> "0.00KB".equals(text(a, R.id.tv_setting_cache_size)));
        assertFalse(new File(cache, "img.0").exists());
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", text(a, R.id.tv_setting_versionName));
        a.findViewById(R.id.ll_setting_update).performClick();
        // At first the server offers a newer version, which appears as the df_version dialog
        // fragment.
        TestBackend.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("df_version") != null);

        backend.state().section("versions").remove(1); // 2.1.0 withdrawn: this version is the latest
        a.findViewById(R.id.ll_setting_update).performClick();
        // The same button asks the server again on each tap, so it now shows the up-to-date toast
        // instead of the dialog.
        TestBackend.waitUntil(() -> "此版本已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.tv_privacy_policy).performClick();
        // The privacy link starts a web screen whose INTENT_PARAM_WEB_URL extra contains
        // privacyStatement.
        assertTrue(next().getStringExtra("INTENT_PARAM_WEB_URL").contains("privacyStatement"));
    }

    @Test
    public void aForcedUpdateDialogComesBackWithTheScreenAndItsCancelStillClosesTheScreen() {
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        c.get().findViewById(R.id.ll_setting_update).performClick();
        TestBackend.waitUntil(() -> c.get().getSupportFragmentManager().findFragmentByTag("df_version") != null);
        // recreate() rebuilds the activity. The fragment manager restores df_version into the new
        // instance, still showing v2.1.0.
        c.recreate();
        DialogFragment update = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("df_version");
        assertEquals("v2.1.0", ((TextView) update.getView().findViewById(R.id.tv_version)).getText().toString());
        // Cancel on the restored dialog finishes the recreated activity, so the dialog still acts
        // on the screen that now owns it.
        update.getView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void logoutSignsOutUnbindsPushAndClearsPatientAndPickupContact() {
        backend.signIn(PHONE, true);
        // A push binding, saved patient info and a pickup contact are set up front, so logout has
        // each of them to clear.
        account.pushBindings.put(REG_ID, PHONE);
        MLSPUtil.put("patient_info", "{\"name\":\"张三\"}");
        AccountManager.getInstance().setTakeName("张三");
        AccountManager.getInstance().setTakeTel(PHONE);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        a.findViewById(R.id.bt_setting_logout).performClick();
        // Finishing, signed-out state and cleared local data are checked right after the click.
        // Only the push unbinding is awaited, since it is a server call that leaves an empty
        // string.
        assertTrue(a.isFinishing());
        assertFalse(AccountManager.getInstance().hasLogin());
        assertEquals("", MLSPUtil.get("patient_info", ""));
        assertEquals("", AccountManager.getInstance().getTakeName());
        assertEquals("", AccountManager.getInstance().getTakeTel());
        TestBackend.waitUntil(() -> "".equals(account.pushBindings.get(REG_ID)));
    }

    // ---- messages ----

    @Test
    public void messageSettingsFollowTheServerAndARefusedChangeFlipsBack() {
        State.User user = backend.signIn(PHONE, true);
        // msg1 is false and msg0 is absent, so the order switch loads off and the system switch
        // loads on.
        AccountApi.profile(user).addProperty("msg1", false);
        MessageSettingActivity a = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        Switch order = a.findViewById(R.id.sw_msg_setting_order);
        Switch sys = a.findViewById(R.id.sw_msg_setting_sys);
        TestBackend.waitUntil(sys::isChecked);
        assertFalse(order.isChecked());

        sys.performClick();
        // Switching system messages off stores msg0 as false on the server.
        TestBackend.waitUntil(() -> AccountApi.profile(user).has("msg0") && !AccountApi.profile(user).get("msg0").getAsBoolean());

        backend.state().signOut(AccountManager.getInstance().getAuthorization()); // the server now refuses
        order.performClick();
        // The switch flips at once on the click. After the server refuses, it flips back, and msg1
        // stays false.
        assertTrue(order.isChecked());
        TestBackend.waitUntil(() -> !order.isChecked());
        assertFalse(AccountApi.profile(user).get("msg1").getAsBoolean());
    }

    @Test
    public void messageCentreListsTypesDeletesAndPagesAType() {
        backend.signIn(PHONE, true);
        // Stores 25 type "3" messages with prescription ids R1 to R25, then one type "1" message,
        // so the centre has two type rows.
        for (int i = 1; i <= 25; i++) {
            AccountApi.addMessage(backend.state(), PHONE, "3", "快速问诊结果" + i, "医生已为您开具处方", "", "R" + i);
        }
        AccountApi.addMessage(backend.state(), PHONE, "1", "订单已发货", "您的订单已发出", "", "");
        ActivityController<MessageActivity> c = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity center = c.get();
        RecyclerView types = center.findViewById(R.id.rc_msg);
        TestBackend.waitUntil(() -> types.getChildCount() == 2);
        // Both type rows show the unread dot.
        assertTrue(unreadShown(types, 0) && unreadShown(types, 1));
        types.getChildAt(0).performLongClick(); // the order messages
        // Confirming the long-press prompt deletes the order type on the server.
        center.getWindow().getDecorView().findViewById(R.id.tv_sure).performClick();
        TestBackend.waitUntil(() -> types.getAdapter().getItemCount() == 1);
        // Only the type "1" messages were deleted; all 25 of the other type remain.
        assertEquals(25, countType("3"));
        assertEquals(0, countType("1"));

        types.getChildAt(0).performClick();
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_msg_list);
        // The list's first page holds at least 20 rows. Scrolling to the last row loads the next
        // page, up to all 25.
        TestBackend.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() >= 20);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestBackend.waitUntil(() -> rows.getAdapter().getItemCount() >= 25);
        rows.scrollToPosition(0);
        TestBackend.waitUntil(() -> rows.getChildCount() > 0);
        // The top row links to R25, so the list puts the newest message first.
        rows.getChildAt(0).findViewById(R.id.tv_item_message_list_to_detail).performClick();
        Intent detail = next();
        assertEquals("R25", detail.getStringExtra("rxId"));
        c.pause().resume(); // back from the list, all 25 read
        TestBackend.waitUntil(() -> !unreadShown(types, 0));
    }

    @Test
    public void aFailedMessageDeleteClosesTheLoadingDialog() {
        backend.signIn(PHONE, true);
        AccountApi.addMessage(backend.state(), PHONE, "1", "订单已发货", "您的订单已发出", "", "");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView types = center.findViewById(R.id.rc_msg);
        TestBackend.waitUntil(() -> types.getChildCount() == 1);
        types.getChildAt(0).performLongClick();
        backend.server.stop(); // the delete cannot reach the server
        center.getWindow().getDecorView().findViewById(R.id.tv_sure).performClick();
        // The loading dialog shown for the delete is the latest dialog, and it must close even
        // though the request fails.
        TestBackend.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void orderAndConsultationMessagesOpenTheirScreens() {
        backend.signIn(PHONE, true);
        AccountApi.addMessage(backend.state(), PHONE, "1", "订单已发货", "您的订单已发出", "", "");
        // The type "2" message carries an image path, which its link passes to the consultation
        // detail screen as imageUrl.
        AccountApi.addMessage(backend.state(), PHONE, "2", "视频问诊已完成", "医生已为您完成视频问诊", "medical/7001-1.jpg", "");
        MessageActivity center = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView types = center.findViewById(R.id.rc_msg);
        TestBackend.waitUntil(() -> types.getChildCount() == 2);
        // In this setup row 0 is the order type and row 1 the consultation type.
        assertEquals(OrderActivity.class.getName(), openLink(types, 0).getComponent().getClassName());
        Intent consultation = openLink(types, 1);
        assertEquals(InterrogationDetailActivity.class.getName(), consultation.getComponent().getClassName());
        assertEquals("medical/7001-1.jpg", consultation.getStringExtra("imageUrl"));
    }

    // ---- helpers ----

    private static boolean unreadShown(RecyclerView types, int row) {
        // row is a child index, not an adapter position, so only rows currently laid out can be
        // read.
        return types.getChildAt(row).findViewById(R.id.iv_item_msg_hint).getVisibility() == android.view.View.VISIBLE;
    }

    /** Opens the message centre's row and taps the link of its first message; the screen it opens. */
    private static Intent openLink(RecyclerView types, int row) {
        types.getChildAt(row).performClick();
        // The list screen is built from next(), read right after the row click.
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, next()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rc_msg_list);
        TestBackend.waitUntil(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).findViewById(R.id.tv_item_message_list_to_detail).performClick();
        // startedNow() is read straight after the link tap, so it gives the screen that link
        // opened.
        return TestBackend.startedNow();
    }

    /**
     * Reads the server's messages section, not the screen. It counts the entries whose mobile is
     * PHONE and whose msgType equals type.
     */
    private int countType(String type) {
        int n = 0;
        for (com.google.gson.JsonElement e : backend.state().section("messages")) {
            JsonObject m = e.getAsJsonObject();
            n += PHONE.equals(m.get("mobile").getAsString()) && type.equals(m.get("msgType").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static void write(File f, int size) throws Exception {
        // Creates missing parent folders first, so paths in new cache subfolders work. The file
        // then holds size zero bytes.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }
}
