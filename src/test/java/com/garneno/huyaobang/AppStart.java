/*
 * Runs the real launch sequence under Robolectric with native graphics. It clicks through the
 * privacy dialog and the guide on the loading screen, builds the main activity from the intent the
 * loading screen queued, and lets backend replies settle for three seconds. It then walks the main
 * window for visible texts and draws it into a fixed-size bitmap. Every wait goes through
 * TestBackend.waitUntil, which idles the main looper between checks.
 */
package com.garneno.huyaobang;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garneno.huyaobang.ui.advertisement.LoadingAc;
import com.garneno.huyaobang.ui.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the backend stand-in on this machine, then the app as its host starts it,
 * from the launcher through the first-run guide to the main screen; prints the texts on the main
 * screen and writes target/start/main.png. Run by ./start.sh, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Starts a fresh backend before the test and stops it afterwards, so the app's requests go to
     * this machine.
     */
    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Position properties and granted permissions must be in place before LoadingAc starts,
        // because its setup already asks for both.
        TestBackend.startPosition(app);

        LoadingAc loading = Robolectric.buildActivity(LoadingAc.class).setup().get();
        // The privacy dialog is built asynchronously, so its confirm button is polled for instead
        // of assumed.
        TestBackend.waitUntil(() -> loading.getWindow().getDecorView().findViewById(R.id.tv_sure) != null);
        loading.getWindow().getDecorView().findViewById(R.id.tv_sure).performClick();
        // A condition that is already true makes waitUntil idle the main looper exactly once,
        // running the work the confirm click posted before the guide's skip button is used.
        TestBackend.waitUntil(() -> true);
        loading.findViewById(R.id.tv_loading_ignore).performClick();

        // Robolectric queues started activities instead of launching them, so the main screen is
        // built by hand from the queued intent and keeps its extras.
        Intent next = shadowOf(app).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        long until = System.currentTimeMillis() + 3000;
        // Idles the looper every 20 ms for three seconds of wall time, which stays inside
        // waitUntil's ten-second limit, so replies on network threads can update the screen.
        TestBackend.waitUntil(() -> System.currentTimeMillis() > until);

        View root = main.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== main screen ==\n" + texts);

        // Measures and lays out the tree at 1080×1920 so every view has bounds before draw paints
        // it.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/start/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Depth-first walk that prunes any subtree whose root is not VISIBLE. Unlike
     * TestBackend.texts, it leaves empty text views out, so the printout has no blank lines.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
