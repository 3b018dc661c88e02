/*
 * Checks the event maps that ChannelAnalytics sends for feed clicks and background subscribe taps.
 * Each test starts signed out on channel 100 with a page show for tab 1, so the page spm is
 * a2h2d.8294245. The assertions read the events from the sent list, with the newest last.
 */
package com.eltevel.android.userchannel.helper.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.service.user.SignInStandIn;
import com.ut.mini.c;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelAnalyticsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Map<String, String>> sent = c.aGb().aGe().sent;

    @Before
    public void setUp() {
        SignInStandIn.signOut();
        UserChannelHelper.getInstance().getUserChannelModel().channelUid = "100";
        UserChannelHelper.getInstance().reportPageShow(1, "播单");
        // The list is cleared after reportPageShow so that last() sees only the running test's
        // events.
        sent.clear();
    }

    private Map<String, String> last() {
        // This throws when no event has been recorded.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void feedVideoClickMapsTheTypeAndCountsPositionsFromOne() {
        ChannelAnalytics analytics = ChannelAnalytics.getInstance();
        // A null type and a playlist both give object_type 17, while topic gives 502. feed_pos
        // counts from one, so position 0 becomes 1 and position 4 becomes 5.
        analytics.trackFeedVideoClick(context, true, "title", null, "v1", 0);
        assertEquals("17", last().get("object_type"));
        assertEquals("1", last().get("feed_pos"));
        assertEquals("feed_video", last().get("arg1"));
        assertEquals("a2h2d.8294245.feed.video", last().get("spm"));
        // The same spm is also set as spm-url for the next page.
        assertEquals("a2h2d.8294245.feed.video", c.aGb().aGe().nextPageProperties.get("spm-url"));

        analytics.trackFeedVideoClick(context, true, "title", "playlist", "v1", 4);
        assertEquals("17", last().get("object_type"));
        assertEquals("5", last().get("feed_pos"));

        analytics.trackFeedVideoClick(context, true, "title", "topic", "v1", 1);
        assertEquals("502", last().get("object_type"));
    }

    @Test
    public void bgSubscribeInvertsSubStatusAndOnlySubscribeSendsGoLogin() {
        ChannelAnalytics analytics = ChannelAnalytics.getInstance();
        analytics.trackBgSubscribe(context, true);
        assertEquals("bg_sub", last().get("arg1"));
        // sub_status is 0 when subscribing and 1 when unsubscribing.
        assertEquals("0", last().get("sub_status"));
        // go_login is 0 while signed out and 1 once signed in as user 7; an unsubscribe leaves the
        // key out.
        assertEquals("0", last().get("go_login"));

        SignInStandIn.signIn("7");
        analytics.trackBgSubscribe(context, true);
        assertEquals("1", last().get("go_login"));

        analytics.trackBgSubscribe(context, false);
        assertEquals("bg_unsub", last().get("arg1"));
        assertEquals("1", last().get("sub_status"));
        assertFalse(last().containsKey("go_login"));
    }
}
