package com.garvira.talkeer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvira.backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import rx.plugins.RxJavaHooks;

/** Runs the app as its host would, on the backend stand-in, with helpers to wait for its answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The screens this test launched, closed after it so that none of their windows draws during the next test's start. */
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    /** The app's background tasks that have not finished yet. */
    private static final AtomicInteger working = new AtomicInteger();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
        RxJavaHooks.setOnScheduleAction(task -> {
            working.incrementAndGet();
            return () -> {
                try {
                    task.call();
                } finally {
                    working.decrementAndGet();
                }
            };
        });
    }

    /** Lets the test's last background tasks answer (for at most 5 s) before the next test starts on the same main looper. */
    @After
    public void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; working.get() > 0 && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = launched.size() - 1; i >= 0; i--)
            try {
                launched.get(i).pause().stop().destroy();
            } catch (Throwable e) { // a screen that can't close leaves its window as it was
            }
        launched.clear();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until done holds, while the app's background tasks talk to the backend. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the app's background tasks have all answered and the main looper has nothing left to run: what shows then stays. */
    public static boolean quiet() {
        return working.get() <= 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /** The activity the given one started last, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Every text the view tree shows, one a line. */
    public static String screenText(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text);
            }
        }
    }
}
