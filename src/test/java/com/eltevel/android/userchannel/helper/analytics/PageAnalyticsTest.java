/*
 * Checks how UserChannelHelper tells the viewer's own channel from another user's, and what
 * PageTracker.trackPageShow sends. The channel owner is user 100, nicknamed owner, and each test
 * starts signed out with no recorded page shows.
 */
package com.eltevel.android.userchannel.helper.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.ripple.log.UTPageInfo;
import com.eltevel.ripple.log.UTReport;
import com.eltevel.service.user.SignInStandIn;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageAnalyticsTest {
    private final UserChannelHelper helper = UserChannelHelper.getInstance();

    @Before
    public void setUp() {
        SignInStandIn.signOut();
        helper.getUserChannelModel().channelUid = "100";
        helper.getUserChannelModel().channelNickName = "owner";
        UTReport.pageShows.clear();
    }

    /**
     * Reports tab 1, then checks the page name, that buildSpm appends its suffix to the page spm,
     * the own-channel flag, the page type and the tab title.
     */
    private void assertPage(String pageName, String spm, boolean myChannel) {
        helper.reportPageShow(1, "播单");
        assertEquals(pageName, helper.getPageName());
        assertEquals(spm + ".bg.exit", helper.buildSpm(".bg.exit"));
        assertEquals(myChannel, helper.isMyChannel());
        assertEquals(myChannel ? "PAGE_TYPE_MY_CHANNEL" : "PAGE_TYPE_USER_CHANNEL", UTPageInfo.get().pageType);
        assertEquals("播单", UTPageInfo.get().tabTitle);
    }

    @Test
    public void reportPageShowTellsTheOwnChannelFromOthers() {
        // Signed out, or signed in as 200, the page belongs to another user; only signing in as
        // 100, the channel owner, switches the name and spm.
        assertPage("page_td_userspace", "a2h2d.8294245", false);
        SignInStandIn.signIn("200");
        assertPage("page_td_userspace", "a2h2d.8294245", false);
        SignInStandIn.signIn("100");
        assertPage("page_td_myspace", "a2h2l.10366846", true);
    }

    @Test
    public void trackPageShowSendsCallerValuesWithTabAndChannelKeys() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        SignInStandIn.signIn("100");
        helper.reportPageShow(0, "视频");
        Map<String, String> values = new HashMap<>();
        values.put("sub_status", "1");
        // The caller's user_id is replaced, so the event carries 100, while sub_status passes
        // through unchanged.
        values.put("user_id", "ignored");
        PageTracker.trackPageShow(activity, values, "视频", "100", "owner");

        assertEquals(1, UTReport.pageShows.size());
        UTPageInfo shown = UTReport.pageShows.get(0);
        assertEquals("PAGE_TYPE_MY_CHANNEL", shown.pageType);
        Map<String, String> args = shown.args;
        assertEquals("page_td_myspace", args.get("page"));
        assertEquals("1", args.get("sub_status"));
        assertEquals("100", args.get("user_id"));
        // tab_name and r_tab_name both come from the tab argument, channel_id comes from the uid,
        // and r_object_title comes from the nickname.
        assertEquals("视频", args.get("tab_name"));
        assertEquals("视频", args.get("r_tab_name"));
        assertEquals("100", args.get("channel_id"));
        assertEquals("owner", args.get("r_object_title"));
        // The request id ends in an underscore and 17 digits, and no spm-url is sent.
        assertTrue(args.get("r_feed_requestid").matches(".+_\\d{17}"));
        assertFalse(args.containsKey("spm-url"));
    }
}
