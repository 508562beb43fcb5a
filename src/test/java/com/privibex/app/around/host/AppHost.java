/*
 * Keeps its own back stack of ActivityControllers and acts as the system for them. Every public
 * action ends in step(). A step advances the main looper by the real time since the last step,
 * turns each intent the app started into a controller on the stack, and takes down finishing
 * activities after handing their result to the one below. Time is wall-clock time: run, animate
 * and waitFor sleep 20 ms between steps, so a test's limits are real seconds.
 */
package com.privibex.app.around.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.privibex.app.around.ui.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for the app under Robolectric: launches the launcher activity by a launcher intent, runs
 * the main looper while the app's requests and callbacks come back from their threads, starts each activity the
 * app asks for, destroys the ones it finishes, and draws screens to PNG files.
 */
public final class AppHost {
    /**
     * Back stack with the top last; start set up every controller on it.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Wall-clock time of the last step. The looper advances by the difference, so delayed messages
     * fire on the real schedule.
     */
    private long clock = System.currentTimeMillis();
    /** The intents for other apps' screens (browser, share targets, store) that the app started, in order. */
    public final List<Intent> otherApps = new ArrayList<>();
    /**
     * Reused by animate while the window size stays the same.
     */
    private Bitmap frame;

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // An explicit component, so start can look up the class by name.
        intent.setClassName(RuntimeEnvironment.getApplication(), StartActivity.class.getName());
        return intent;
    }

    /** Installs the app (its normal permissions are granted, as Android does at install) and launches it. */
    public AppHost launch() {
        // Only these three are granted here; any other permission stays as the test leaves it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        return start(launcherIntent());
    }

    @SuppressWarnings("unchecked")
    public AppHost start(Intent intent) {
        try {
            // The class comes from the intent's component; step sends intents without one to
            // otherApps, so they never reach this line.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, postCreate, resume and visible, so the activity is on
            // screen before the next step.
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** The activity on top, the one a person would see. */
    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Taps a view as a person would, leaving the app a moment before the next tap. */
    public AppHost tap(View view) {
        // performClick runs the listener at once; the 100 ms run then handles what it started.
        view.performClick();
        return run(100);
    }

    /** Runs the main looper for about the given time, starting and finishing activities as the app asks. */
    public AppHost run(long millis) {
        long end = System.currentTimeMillis() + millis;
        // The do-while steps at least once, even for run(0); the final step catches what the last
        // sleep let through.
        do {
            step();
            sleep(20);
        } while (System.currentTimeMillis() < end);
        step();
        return this;
    }

    /**
     * Runs as run() does and draws the screen on top at each step, as the display would: animations that move only
     * while drawn (the drawer sliding open or shut, scrollers) go on to their end.
     */
    public AppHost animate(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            step();
            // Needs an activity on top.
            View root = current().getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                // A new bitmap is made only when the window size changes.
                if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                // Drawing is what moves draw-driven animations on; the bitmap is never saved.
                root.draw(new Canvas(frame));
            }
            sleep(20);
        } while (System.currentTimeMillis() < end);
        step();
        return this;
    }

    /** The person leaves for another app's screen (system settings, browser) and comes back to the screen on top. */
    public AppHost awayAndBack() {
        ActivityController<? extends Activity> top = stack.get(stack.size() - 1);
        // The same order Android uses when another app covers the screen: focus lost, pause, stop.
        // Coming back reverses it with restart, resume and focus.
        top.windowFocusChanged(false).pause().stop();
        run(200);
        top.restart().resume().windowFocusChanged(true);
        return run(500);
    }

    /** Runs until the activity on top is of the given class, or fails after the time given. */
    public <T extends Activity> T waitFor(Class<T> type, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
            Activity top = current();
            // On a match it runs 200 ms more so the new screen finishes its start work, then reads
            // the top again in case that changed.
            if (type.isInstance(top)) {
                run(200);
                return type.cast(current());
            }
            sleep(20);
        }
        throw new AssertionError("expected " + type.getSimpleName() + " on top, found " + current());
    }

    /** Runs the main looper, its clock following the real time that passed, so delayed messages come due. */
    private void step() {
        long now = System.currentTimeMillis();
        // max stops a clock that stepped backward from giving a negative span; idleFor runs every
        // message due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - clock)));
        clock = now;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // Implicit intents have no component: they are recorded, not started.
            if (next.getComponent() == null) {
                otherApps.add(next);
                continue; // another app's screen (browser, share, store): not ours to show
            }
            // as Android does: the screen below pauses, the new one comes up, then the one below stops
            ActivityController<? extends Activity> below = current() != null && !current().isFinishing()
                    ? stack.get(stack.size() - 1) : null;
            if (below != null) {
                below.pause();
            }
            start(next);
            if (below != null) {
                below.stop();
            }
            // Lets the new activity's posted work run before the next intent is taken.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Walks from the top down, so removing by index does not shift entries still to be
        // visited.
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                stack.remove(i);
                controller.pause();
                // After removal, i == size means the removed activity was on top; only then does
                // the one below get the result and resume. With stack [A, B] and B finishing, i =
                // 1 and size becomes 1, so A gets B's result.
                if (i == stack.size() && i > 0) {
                    deliverResult(stack.get(i - 1).get(), controller.get());
                    stack.get(i - 1).restart().resume();
                }
                // Stop and destroy come after the one below has resumed, the order Android uses
                // when backing out.
                controller.stop().destroy();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished activity's result to the one below, as Android does when it was started for a result. */
    private static void deliverResult(Activity caller, Activity finished) {
        try {
            shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                    shadowOf(finished).getResultIntent());
        } catch (NullPointerException e) {
            // Any other NullPointerException is thrown again; only this message is ignored.
            if (e.getMessage() == null || !e.getMessage().startsWith("No intent matches")) {
                throw e;
            }
            // started by startActivity: no result goes back
        }
    }

    /** Runs the services of the app it asked to start (startService), as Android does, and lets them work. */
    @SuppressWarnings("unchecked")
    public AppHost services() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends android.app.Service> type = (Class<? extends android.app.Service>)
                        Class.forName(next.getComponent().getClassName());
                // No flags and start id 1. Each service is built fresh, so a second start makes a
                // second instance.
                Robolectric.buildService(type, next).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // One second for the work the services posted.
        return run(1000);
    }

    /** The person leaves the app (home key): the screen on top pauses and stops. */
    public AppHost background() {
        // Only the top screen pauses and stops; the stack stays as it is so foreground can resume
        // it.
        stack.get(stack.size() - 1).pause().stop();
        return run(300);
    }

    /** The person comes back to the app: the screen on top starts again. */
    public AppHost foreground() {
        stack.get(stack.size() - 1).restart().resume();
        return run(300);
    }

    /** Draws the activity on top into target/screens/NAME.png and returns the file. */
    public File screenshot(String name) {
        View root = current().getWindow().getDecorView();
        // Falls back to 480x800 when the window was never laid out, so the bitmap always has a
        // size.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs creates target/screens when it is missing.
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can see it; the calling loop carries on.
            Thread.currentThread().interrupt();
        }
    }
}
