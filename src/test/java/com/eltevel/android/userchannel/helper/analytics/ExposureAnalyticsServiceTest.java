/*
 * Runs ExposureAnalyticsService under Robolectric over two overlapping 100x100 views, only one of
 * them tagged with an ExposureItem. It checks which items the listener receives and how often. The
 * test waits by stepping the main looper with short sleeps, since reports arrive over time.
 */
package com.eltevel.android.userchannel.helper.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.eltevel.android.userchannel.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExposureAnalyticsServiceTest {
    private final List<ExposureItem> exposed = new CopyOnWriteArrayList<>();
    private Activity activity;
    private View tagged;
    private View untagged;
    private final ExposureItem item = new ExposureItem();
    /**
     * This flag is set from whichever thread measures the tagged view's visibility and is read by
     * the test, hence volatile.
     */
    private volatile boolean measuredOffTheMainThread;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        untagged = new View(activity);
        tagged = new View(activity) {
            @Override
            public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
                // Records any visibility measurement made off the main looper.
                measuredOffTheMainThread |= Looper.myLooper() != Looper.getMainLooper();
                return super.getGlobalVisibleRect(r, globalOffset);
            }
        };
        tagged.setTag(R.id.tag_exposure_item, item);
        root.addView(untagged, new FrameLayout.LayoutParams(100, 100));
        root.addView(tagged, new FrameLayout.LayoutParams(100, 100));
        activity.setContentView(root);
        // Runs pending work so that the layout is done before a test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        ExposureAnalyticsService.stop();
    }

    /** Hands the views over and runs the service the way Android starts it. */
    private void track(List<View> views) {
        ExposureAnalyticsService.start();
        ExposureAnalyticsService.setExposureListener(exposed::add);
        ExposureAnalyticsService.exposureViews(activity, views);
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        // Robolectric does not run started services by itself, so the test takes the started
        // intent and drives create and startCommand by hand.
        Robolectric.buildService(ExposureAnalyticsService.class, started).create().startCommand(0, 1);
    }

    /** Runs the main looper for the given time, as the app's main thread would. */
    private static void pass(int millis) throws InterruptedException {
        // Runs millis / 10 rounds of idling plus a 10 ms sleep; for under 10 ms, nothing runs.
        for (int i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private void waitFor(int count) throws InterruptedException {
        // Polls up to 100 rounds of pass(20) until count reports arrive, then runs 600 ms more so
        // that extra reports are caught before the exact count is checked. waitFor(0) does only
        // that final wait.
        for (int i = 0; i < 100 && exposed.size() < count; i++) {
            pass(20);
        }
        pass(600);
        assertEquals(count, exposed.size());
    }

    @Test
    public void aVisibleTaggedViewIsReportedOnceAndAgainAfterBeingHidden() throws Exception {
        track(Arrays.asList(untagged, tagged));
        waitFor(1);
        assertSame(item, exposed.get(0));

        // Moves the view out of the window: no new report comes while it is hidden, and one more
        // comes once it is back.
        tagged.setTranslationY(5000);
        pass(300);
        assertEquals(1, exposed.size());
        tagged.setTranslationY(0);
        waitFor(2);
        // Visibility was measured on the main thread only.
        assertFalse(measuredOffTheMainThread);
    }

    @Test
    public void aViewLessThanEightyPercentVisibleIsNotReported() throws Exception {
        // Leaves at most 70 of the view's 100 pixel rows inside the window, which is under the 80
        // percent in the test name.
        tagged.setTranslationY(activity.getWindow().getDecorView().getHeight() - 70);
        track(Collections.singletonList(tagged));
        waitFor(0);
    }

    @Test
    public void anEmptyListStartsNothing() {
        ExposureAnalyticsService.start();
        ExposureAnalyticsService.exposureViews(activity, Collections.<View>emptyList());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());
    }
}
