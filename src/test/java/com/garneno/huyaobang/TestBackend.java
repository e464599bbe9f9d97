package com.garneno.huyaobang;

import android.os.Looper;

import com.garneno.stub.BackendServer;
import com.garneno.stub.State;

import org.junit.rules.ExternalResource;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in for one test and points the app at it ("hyb.backend" system property).
 * Use as {@code @Rule public final TestBackend backend = new TestBackend();}
 */
public class TestBackend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new BackendServer().start(0);
        System.setProperty("hyb.backend", server.getUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("hyb.backend");
        server.stop();
    }

    public State state() {
        return server.state;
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
