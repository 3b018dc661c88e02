/*
 * Shared setup for the channel-page tests. Before each test it signs out, starts a ChannelServer,
 * points HttpServiceStandIn at its URL through a system property and clears the shared `sent`
 * event list. After each test it stops ExposureAnalyticsService and the server. Subclasses call
 * launch to open UserChannelActivity from a VIEW intent and wait for its first load. They then use
 * waitUntil, settle, events and pullDown to drive the page and read the events it recorded.
 */
package com.eltevel.android.userchannel.view.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eltevel.android.userchannel.helper.analytics.ExposureAnalyticsService;
import com.eltevel.service.net.HttpServiceStandIn;
import com.eltevel.service.user.SignInStandIn;
import com.ut.mini.c;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.ChannelServer;

/** Starts the server stand-in for each test and launches the page as a link would. */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelPageTestBase {
    protected ChannelServer server;
    protected ActivityController<UserChannelActivity> controller;

    @Before
    public void startServer() throws Exception {
        // Each test starts signed out; tests that need a viewer call SignInStandIn.signIn
        // themselves before launching.
        SignInStandIn.signOut();
        server = ChannelServer.start(0);
        // Set before any page is launched, so the page's requests go to this test's server URL.
        System.setProperty(HttpServiceStandIn.SERVER_PROPERTY, server.url());
        c.aGb().aGe().sent.clear();
    }

    @After
    public void stopServer() {
        // The call is static, so it runs even in tests that never started the service.
        ExposureAnalyticsService.stop();
        server.stop();
    }

    protected UserChannelActivity launch(String link, String uid) throws Exception {
        // A null link gives an intent with no data, which UserChannelActivityTest uses to check
        // that the owner uid stays empty.
        Intent intent = new Intent(Intent.ACTION_VIEW, link == null ? null : Uri.parse(link));
        if (uid != null) {
            intent.putExtra("uid", uid);
        }
        // setup() drives the activity through create, start, postCreate, resume and visible before
        // returning.
        controller = Robolectric.buildActivity(UserChannelActivity.class, intent).setup();
        UserChannelActivity activity = controller.get();
        // The loading view going GONE marks the end of the first load; this also happens when the
        // server is down, so launch returns in the failure tests too.
        waitUntil(() -> activity.findViewById(com.eltevel.android.userchannel.R.id.tdl_user_channel_loading).getVisibility() == View.GONE);
        settle();
        return activity;
    }

    /** Runs the main looper while the network answers, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Each round advances the main looper by 10 ms of looper time and sleeps 10 ms of real
        // time, letting replies from other threads arrive. After 300 rounds, about 3 s, the
        // condition is checked once more and the test fails with "condition not reached".
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.call());
    }

    /** Lets pending requests answer and the screen lay out. */
    protected static void settle() throws Exception {
        // A fixed 20 rounds of 20 ms looper time and 15 ms sleep, about 300 ms of real time, with
        // no condition to end early.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(15);
        }
    }

    /** The analytics events sent under this name (arg1). */
    protected static List<Map<String, String>> events(String name) {
        List<Map<String, String>> found = new ArrayList<>();
        // The matches are copied while the list's monitor is held, so callers get a separate list
        // they can read after the lock is released.
        synchronized (c.aGb().aGe().sent) {
            for (Map<String, String> event : c.aGb().aGe().sent) {
                if (name.equals(event.get("arg1"))) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    /** A finger dragged down the view by the given distance. */
    protected static void pullDown(View view, float distance) {
        // All events share the down time t, and the finger moves in 5 steps 16 ms apart; for
        // example, distance 300 gives y = 80, 140, 200, 260, 320, then the finger lifts at y = 320
        // at t + 100.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, 100, 20 + distance * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 20 + distance, 0));
    }
}
