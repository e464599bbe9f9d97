/*
 * Drives the chat screen under Robolectric against a TestBackend rule whose ChatApi keeps each
 * user's conversation records. Each test opens IMChatActivity either already signed in (open) or
 * through the login screen (openSignedOut), then waits on the adapter's item count or on the
 * backend's records, because sends, answers and poll results arrive off the main thread. The
 * activity is kept in controller so tearDown can stop it and end its long poll before the next
 * test. The helpers read the chat object's records while holding its lock, and find visible views
 * among the list's laid-out children.
 */
package com.garneno.huyaobang.chat;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garneno.huyaobang.HYBApplication;
import com.garneno.huyaobang.TestBackend;
import com.garneno.huyaobang.manager.LoginCallbackManager;
import com.garneno.huyaobang.ui.login.LoginActivity;
import com.garneno.hyb.im.R;
import com.garneno.hyb.im.activity.IMChatActivity;
import com.garneno.hyb.im.activity.IMImageActivity;
import com.garneno.stub.AccountApi;
import com.garneno.stub.ChatApi;
import com.garneno.stub.Req;
import com.garneno.stub.State;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat with the pharmacist on duty through the chat service. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The single account's phone: setUp creates its user, and both ways of opening the chat sign
     * in with it.
     */
    private static final String PHONE = "13812345678";

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets a fresh
     * backend, and the rule wraps every test.
     */
    @Rule
    public final TestBackend backend = new TestBackend();
    private Application app;
    private ChatApi chatApi;
    private State.User user;
    /**
     * Set only by open or openSignedOut; it stays null when a test fails before the chat screen is
     * built.
     */
    private ActivityController<IMChatActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Used to seed messages on the pharmacist's side before the screen opens.
        chatApi = backend.server.area(ChatApi.class);
        user = backend.state().userOrCreate(PHONE); // an account, signed out on this device
    }

    @After
    public void tearDown() {
        // The null check covers tests that fail before any chat screen was built.
        if (controller != null) {
            controller.pause().stop().destroy(); // ends the long poll
        }
    }

    @Test
    public void historyPagesTextIsSentAndThePharmacistAnswersAndTextCopies() {
        // 25 records is more than the first page: the screen first shows 20, and the refresh must
        // load the other 5 (20 + 5 = 25).
        for (int i = 1; i <= 25; i++) {
            // Messages go from "ph_101" to "cust_" plus the user's id; lastText relies on that
            // "cust_" prefix to tell the customer's records apart.
            chatApi.add(user, "ph_101", "cust_" + user.id, null, "text", "历史消息" + i, null, null);
        }
        IMChatActivity a = openSignedOut();
        RecyclerView list = a.findViewById(R.id.rv_im_chat);
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(View.GONE, a.findViewById(R.id.tv_on_line_status).getVisibility()); // the pharmacist is online
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.srl_im_chat)).autoRefresh();
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 25);

        ((EditText) a.findViewById(R.id.et_input)).setText("头疼吃什么药");
        a.findViewById(R.id.tv_send).performClick();
        // The last record has to come from ph_101 and contain the sent words, so this passes only
        // once the answer is stored, not merely the sent message.
        TestBackend.waitUntil(() -> last(user).get("msg_content").getAsString().contains("头疼吃什么药")
                && last(user).get("from").getAsString().equals("ph_101"));
        // 25 history rows + 1 sent + 1 answer = 27.
        TestBackend.waitUntil(() -> list.getAdapter().getItemCount() == 27); // sent + the answer through the poll
        // shown only looks at laid-out children, so the list is scrolled to index 26, the newest
        // row, before searching it.
        list.scrollToPosition(26);
        // Left bubbles hold the pharmacist's side and right bubbles the user's; the answer is
        // looked for on the left.
        TestBackend.waitUntil(() -> shown(list, R.id.tv_left_content, "头疼吃什么药") != null);
        View mine = shown(list, R.id.tv_right_content, "头疼吃什么药");
        // The loading icon beside the user's bubble must be hidden once the send has completed.
        assertEquals(View.GONE, ((View) mine.getParent()).findViewById(R.id.iv_text_loading).getVisibility());

        // A long click on the user's own bubble puts its text on the system clipboard, which is
        // read back below.
        mine.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("头疼吃什么药", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMessageThatCannotBeReadIsSkippedAndThePollGoesOn() throws Exception {
        IMChatActivity a = openSignedOut();
        RecyclerView list = a.findViewById(R.id.rv_im_chat);
        // The unreadable event is injected only after a /push/sub request with a seq parameter has
        // been made, so a poll is already waiting for it.
        TestBackend.waitUntil(() -> {
            Req last = backend.server.lastRequest;
            return last.path.equals("/push/sub") && last.param("seq") != null; // the poll runs
        });
        ChatApi.Chat c = ChatApi.chat(user);
        // The events list is private, so reflection is used to append to it directly.
        Field field = ChatApi.Chat.class.getDeclaredField("events");
        field.setAccessible(true);
        // The lock on c is needed for notifyAll, which throws IllegalMonitorStateException unless
        // the caller holds the object's monitor, and it keeps the list consistent with the
        // backend's own access.
        synchronized (c) {
            List<JsonObject> events = (List<JsonObject>) field.get(c);
            JsonObject unreadable = new JsonObject();
            // The event takes the next seq after the stored ones: with 3 events it gets seq 4.
            unreadable.addProperty("seq", events.size() + 1);
            unreadable.addProperty("type", "msg");
            unreadable.addProperty("content", "%%%");
            events.add(unreadable);
            // Wakes every thread waiting on c, such as a long poll blocked on it, so the bad event
            // is delivered at once.
            c.notifyAll();
        }
        // A readable message after the bad one: the list reaches one item only if the poll moved
        // past the event it could not read.
        chatApi.add(user, "ph_101", "cust_" + user.id, null, "text", "在的", null, null);
        // The adapter can still be null before the first message arrives, so it is checked before
        // the count is read.
        TestBackend.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pickedImageIsSentAFailedSendIsResentAndImagesOpenFullScreen() throws Exception {
        // Opened signed in, with no history seeded.
        IMChatActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_im_chat);
        TestBackend.waitUntil(() -> a.findViewById(R.id.et_input).isEnabled());
        TestBackend.waitUntil(() -> a.findViewById(R.id.tv_on_line_status).getVisibility() == View.VISIBLE); // no history: tips

        a.findViewById(R.id.ib_plus).performClick(); // no view has focus
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_plus).getVisibility());
        a.findViewById(R.id.tv_xc).performClick();
        ShadowActivity shadow = shadowOf(a);
        // The gallery pick is started for a result, so its own intent is needed to deliver the
        // result back to it.
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // A real 40×40 JPEG is written to the cache directory so the screen has a file to read
        // behind the returned Uri.
        File img = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(img)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(img)));
        // The chat had no history, so records.get(0) is the image's record, stored with msg_type
        // "file".
        TestBackend.waitUntil(() -> ChatApi.chat(user).records.size() >= 1 && "file".equals(ChatApi.chat(user).records.get(0).get("msg_type").getAsString()));

        // The port is saved so the server comes back at the same address the app is using.
        int port = backend.server.getPort(); // the network drops: the next text fails
        backend.server.stop();
        ((EditText) a.findViewById(R.id.et_input)).setText("在吗");
        a.findViewById(R.id.tv_send).performClick();
        // A one-element array lets the lambda below store the view it finds, since lambdas can
        // capture only effectively final locals.
        View[] error = new View[1];
        // The error icon shows on the bubble whose send failed while the server was down.
        TestBackend.waitUntil(() -> (error[0] = shown(list, R.id.iv_text_error, null)) != null);
        backend.server.start(port);
        // Tapping the error icon resends the text, now that the server is running again.
        error[0].performClick();
        TestBackend.waitUntil(() -> "在吗".equals(lastText(user)));

        // The URL the backend stored for the image, used below to open the viewer directly.
        String imageUrl = ChatApi.chat(user).records.get(0).get("target_url").getAsString();
        // Index 0 is the image message, scrolled into view so its bubble is laid out.
        list.scrollToPosition(0);
        View[] image = new View[1];
        TestBackend.waitUntil(() -> (image[0] = shown(list, R.id.iv_right, null)) != null);
        image[0].performClick();
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(IMImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("url").length() > 0);
        // The viewer is also built with the stored URL to check it starts with it.
        Robolectric.buildActivity(IMImageActivity.class, new Intent(app, IMImageActivity.class).putExtra("url", imageUrl)).setup();
    }

    private IMChatActivity open() {
        backend.signIn(PHONE, true);
        AccountApi.profile(user).addProperty("imSynced", true); // login synced the user to the chat service
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(IMChatActivity.class, new Intent(app, IMChatActivity.class)).setup();
        return controller.get();
    }

    /** Opens the chat signed out, as the home and goods screens do: the login screen comes first, the chat after the login. */
    private IMChatActivity openSignedOut() {
        // Reset so the login screen does not treat a code as sent recently on this device.
        HYBApplication.vCodeTime = 0; // no code sent lately on this device
        // Registers navigation to the chat route as the action to run after login; while signed
        // out it starts the login screen first.
        LoginCallbackManager.getInstance().loginToContinue(() -> ARouter.getInstance().build("/im/huyaobang/chat").navigation());
        Intent loginIntent = TestBackend.startedNow();
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        assertNull(TestBackend.next()); // no chat before the login
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        ((EditText) login.get().findViewById(R.id.cl_login_phone)).setText(PHONE);
        login.get().findViewById(R.id.bt_login_verCode).performClick();
        // Waits until the backend has issued a code for this phone, which is then typed into the
        // code field.
        TestBackend.waitUntil(() -> backend.state().lastCode(PHONE, "1") != null);
        ((EditText) login.get().findViewById(R.id.et_login_verCode)).setText(backend.state().lastCode(PHONE, "1"));
        login.get().findViewById(R.id.tv_login_submit).performClick();
        // Waits for both the login screen to finish and the profile to gain imSynced; unlike open,
        // this path does not set that flag itself.
        TestBackend.waitUntil(() -> login.get().isFinishing() && AccountApi.profile(user).has("imSynced"));
        login.pause().stop().destroy();
        // Builds the chat from the intent that the login callback's navigation started.
        controller = Robolectric.buildActivity(IMChatActivity.class, TestBackend.started(IMChatActivity.class)).setup();
        return controller.get();
    }

    /**
     * Returns null when the chat has no records yet; reads under c's lock so it does not race the
     * backend's writers.
     */
    private static JsonObject last(State.User u) {
        ChatApi.Chat c = ChatApi.chat(u);
        synchronized (c) {
            return c.records.isEmpty() ? null : c.records.get(c.records.size() - 1);
        }
    }

    /** The text the user sent last, as the chat service keeps it. */
    private static String lastText(State.User u) {
        ChatApi.Chat c = ChatApi.chat(u);
        synchronized (c) {
            // Scans from the newest record back, skipping the pharmacist's records and non-text
            // ones such as the image, so the first match is the user's latest text.
            for (int i = c.records.size() - 1; i >= 0; i--) {
                JsonObject r = c.records.get(i);
                if (r.get("from").getAsString().startsWith("cust_") && "text".equals(r.get("msg_type").getAsString())) {
                    return r.get("msg_content").getAsString();
                }
            }
        }
        // Null when the user has sent no text at all.
        return null;
    }

    /** A shown view with this id in the list (with this text when text is given). */
    private static View shown(RecyclerView list, int id, String text) {
        // Only children currently laid out are checked, so callers scroll the target row into view
        // first.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE
                    && (text == null || ((TextView) v).getText().toString().contains(text))) {
                return v;
            }
        }
        return null;
    }
}
