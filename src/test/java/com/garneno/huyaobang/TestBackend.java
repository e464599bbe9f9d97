package com.garneno.huyaobang;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.hybbase.manager.AccountManager;
import com.garneno.stub.BackendServer;
import com.garneno.stub.State;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for one test and points the app at it ("hyb.backend" system property); after the
 * test it clears that and the device's position (the "hyb.location." properties).
 * Use as {@code @Rule public final TestBackend backend = new TestBackend();}
 * Also the few helpers the tests share: sign-in, waiting on the looper and on started screens, laying a window
 * out and finding and reading its views.
 */
public class TestBackend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer().start(0);
        System.setProperty("hyb.backend", server.getUrl());
        // each test is a fresh start of the app; its flags live in static fields the sandbox keeps
        HYBApplication.shopChange = false;
        com.garneno.huyaobang.ui.login.LoginActivity.instance = null;
    }

    @Override
    protected void after() {
        System.clearProperty("hyb.backend");
        System.getProperties().stringPropertyNames().stream().filter(k -> k.startsWith("hyb.location."))
                .forEach(System::clearProperty);
        server.stop();
    }

    public State state() {
        return server.state;
    }

    /** Signs the phone's user in on the stand-in and in AccountManager, as a login leaves them; withId stores its custom_id too. */
    public State.User signIn(String phone, boolean withId) {
        State.User user = state().userOrCreate(phone);
        AccountManager.getInstance().saveAuthorization(state().signIn(phone));
        AccountManager.getInstance().saveAccount("{\"status\":true,\"data\":{\"mobile\":\"" + phone
                + (withId ? "\",\"custom_id\":\"" + user.id : "") + "\"}}");
        return user;
    }

    /** The device where the start finds it, with the permissions the start asks for granted. */
    public static void startPosition(Application app) {
        System.setProperty("hyb.location.lat", "30.5462");
        System.setProperty("hyb.location.lng", "114.1975");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until condition holds (replies arrive on OkHttp threads); fails after 10 s. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the main looper");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until value gives something, and returns it; fails after 10 s. */
    public static <T> T waitFor(Supplier<T> value) {
        List<T> found = new ArrayList<>();
        waitUntil(() -> {
            T t = value.get();
            return t != null && found.add(t);
        });
        return found.get(0);
    }

    /** The next started activity's intent, once there is one. */
    public static Intent started() {
        return started(Activity.class);
    }

    /** The next started activity's intent that names type (any when type is Activity), once there is one; earlier ones are dropped. */
    public static Intent started(Class<? extends Activity> type) {
        return waitFor(() -> {
            for (Intent i = next(); i != null; i = next()) {
                if (type == Activity.class || (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()))) {
                    return i;
                }
            }
            return null;
        });
    }

    /** The activity started already (fails when none was). */
    public static Intent startedNow() {
        Intent i = next();
        assertNotNull("no screen opened", i);
        return i;
    }

    /** Forgets the activities started so far. */
    public static void drainStarted() {
        while (next() != null) {
        }
    }

    /** The next started activity's intent, or null. */
    public static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the activity type with intent, as its route does. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Lays the window out at phone size, so lists make their rows. */
    public static View layout(Activity a) {
        return layout(a.getWindow().getDecorView(), 1920);
    }

    /** Lays root out 1080 wide and height high, so lists make their rows (taller than a phone for long lists). */
    public static View layout(View root, int height) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, height);
        return root;
    }

    /** The texts of the visible text views under v, a line each. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        texts(v, sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The views of root's tree (root first, depth first) that p accepts. */
    public static List<View> views(View root, Predicate<View> p) {
        List<View> found = new ArrayList<>();
        views(root, p, found);
        return found;
    }

    private static void views(View v, Predicate<View> p, List<View> found) {
        if (p.test(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), p, found);
            }
        }
    }

    /** The last shown view with this id under root (dialogs and later list rows come last), or null. */
    public static View last(View root, int id) {
        List<View> hits = views(root, v -> v.isShown() && v.getId() == id);
        return hits.isEmpty() ? null : hits.get(hits.size() - 1);
    }

    /** The clickable view (or its nearest clickable parent) showing text under root; fails when none shows it. */
    public static View withText(View root, String text) {
        List<View> found = views(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        assertTrue("no view shows " + text, !found.isEmpty());
        View v = found.get(0);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The row of the list listId under root whose texts contain text, or null. */
    public static View row(View root, int listId, String text) {
        RecyclerView list = root.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The text of the view id under root; "" when there is none. */
    public static String text(View root, int id) {
        View v = root.findViewById(id);
        return v == null ? "" : ((TextView) v).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Runs action, which must end the app through System.exit; the exit is stopped and checked. */
    @SuppressWarnings("removal")
    public static void expectExit(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            throw new AssertionError("the app did not exit");
        } catch (SecurityException exited) {
            // the app asked to end its process
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Robolectric's own TabHost shadow keeps tabs without their indicator views; these (named in
     * robolectric.properties) let the real TabHost run, as on a device.
     */
    @Implements(android.widget.TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(android.widget.TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
