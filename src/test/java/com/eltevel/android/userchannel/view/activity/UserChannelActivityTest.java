/*
 * Checks UserChannelActivity's links, header, subscribe buttons, share, back, collapsing header,
 * refresh and tab switching against channels served by ChannelServer. When the viewer matters,
 * tests sign in through SignInStandIn before launch. They read views by id, and read analytics
 * through the base class's events helper, UTReport.pageShows, RippleApi's activity tracker and
 * FeedbackService's sent list. Several tests launch a second page within the same test, so each
 * assertion reads the activity it launched.
 */
package com.eltevel.android.userchannel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.widget.TDSubscriberButton;
import com.eltevel.android.widget.pulltorefresh.PullRefreshLayout;
import com.eltevel.ripple.RippleApi;
import com.eltevel.ripple.log.UTReport;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.feedback.FeedbackService;
import com.eltevel.service.subscribe.ISubscribe;
import com.eltevel.service.user.SignInStandIn;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class UserChannelActivityTest extends ChannelPageTestBase {

    private static String text(UserChannelActivity activity, int id) {
        // Unlike ChannelTabsTest's helper, this reads the text whether or not the view is visible.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int visibility(UserChannelActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void linksGiveTheOwnerUid() throws Exception {
        // All three links must resolve through the package manager to this activity, covering both
        // spellings of userChannel and the jsbindividual link.
        for (String link : Arrays.asList("tudou://userChannel", "tudou://userchannel", "tudou://jsbindividual?uid=1")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            assertEquals(UserChannelActivity.class.getName(),
                    RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        // For the userChannel links the owner uid comes from the "uid" extra, and no h5_source
        // event is sent.
        assertEquals("1001", launch("tudou://userChannel", "1001").mChannelOwnerUID);
        assertEquals("1001", launch("tudou://userchannel", "1001").mChannelOwnerUID);
        assertTrue(events("h5_source").isEmpty());

        // For jsbindividual the uid query parameter, 1002, wins over the extra "9". It is copied
        // into UserChannelHelper's shared model and reported as arg2 of h5_source, with an h5
        // spm-url.
        UserChannelActivity h5 = launch("tudou://jsbindividual?uid=1002", "9");
        assertEquals("1002", h5.mChannelOwnerUID);
        assertEquals("1002", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        assertEquals("1002", events("h5_source").get(0).get("arg2"));
        assertEquals("a2h2d.8294245.h5.h5", h5.pageAnalyticsParamsMap().get("spm-url"));

        // Other links, and a null link, leave the owner uid empty even when a uid extra is given.
        assertTrue(TextUtils.isEmpty(launch("tudou://other?uid=1001", "1001").mChannelOwnerUID));
        assertEquals("", launch(null, "1001").mChannelOwnerUID);
    }

    @Test
    public void theHeaderShowsTheOwner() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        assertEquals("城市观察官方", text(activity, R.id.tv_user_channel_user_nick_name));
        assertEquals("城市观察官方", text(activity, R.id.tv_user_channel_title));
        // The follower count is shown as the number followed directly by the 粉丝 suffix.
        assertEquals("98000粉丝", text(activity, R.id.tv_user_channel_subscriber_numbers));
        assertEquals(View.VISIBLE, visibility(activity, R.id.civ_user_channel_user_verified));
        assertEquals(View.VISIBLE, visibility(activity, R.id.cl_user_channel_content_container));
        // State 2 is the unsubscribed state; the subscribe test moves from 2 to 4 on success and
        // back to 2 on cancel.
        assertEquals(2, ((TDSubscriberButton) activity.findViewById(R.id.tdsb_user_channel_subscriber)).getSubscriberState());
        assertEquals(0, activity.getCurrentFragmentItemPosition());
        // The state icon arrives after launch returns, so the test polls for its drawable.
        waitUntil(() -> ((ImageView) activity.findViewById(R.id.civ_user_channel_user_state_icon)).getDrawable() != null);

        // Signed in as 1001, channel 1002 opens on the playlists tab at position 1 and shows state
        // 4 on the toolbar button.
        SignInStandIn.signIn("1001");
        UserChannelActivity creator = launch("tudou://userChannel", "1002");
        assertEquals(View.GONE, visibility(creator, R.id.civ_user_channel_user_verified));
        assertEquals(1, creator.getCurrentFragmentItemPosition());
        assertEquals(4, ((TDSubscriberButton) creator.findViewById(R.id.tdsb_user_channel_toolbar_subscriber)).getSubscriberState());
    }

    @Test
    public void aFailedLoadHidesTheLoadingView() throws Exception {
        server.stop();
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        // The load fails, yet launch still returns because the loading view goes GONE; the content
        // container is left INVISIBLE.
        assertEquals(View.INVISIBLE, visibility(activity, R.id.cl_user_channel_content_container));
    }

    @Test
    public void theOwnChannelHasNoSubscribeButtons() throws Exception {
        SignInStandIn.signIn("1003");
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        ((AppBarLayout) activity.findViewById(R.id.abl_user_channel_header_layout)).setExpanded(false, false);
        // The header is collapsed without animation before these checks; on one's own channel
        // neither subscribe button is shown, even when collapsed.
        assertEquals(View.GONE, visibility(activity, R.id.tdsb_user_channel_subscriber));
        assertEquals(View.GONE, visibility(activity, R.id.tdsb_user_channel_toolbar_subscriber));
    }

    @Test
    public void subscribeFromTheHeaderAndCancelFromTheToolbar() throws Exception {
        SignInStandIn.signIn("1001");
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        TDSubscriberButton header = activity.findViewById(R.id.tdsb_user_channel_subscriber);
        TDSubscriberButton toolbar = activity.findViewById(R.id.tdsb_user_channel_toolbar_subscriber);
        FeedbackService feedback = ServiceLocator.getService(FeedbackService.class);
        // The list is shared, so clearing it makes index 0 this test's subscribe and index 1 its
        // cancel.
        feedback.sent.clear();

        header.performClick();
        // The subscribe completes after the click returns; once the header reaches 4 the toolbar
        // button shows 4 too, so the two buttons move together.
        waitUntil(() -> header.getSubscriberState() == 4);
        assertEquals(4, toolbar.getSubscriberState());
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The subscribe sends "0", "1" and the owner's nick name; the cancel sends "0" as the
        // second value.
        assertEquals(Arrays.asList("0", "1", "城市观察官方"), Arrays.asList(feedback.sent.get(0).values));
        Map<String, String> click = events("sub-button-click").get(0);
        assertEquals("a2h2d.8294245.background.sub", click.get("spm"));
        // go_login is "1" here while signed in, and "0" in aSignedOutSubscribeFailsWithoutAToast.
        assertEquals("1", click.get("go_login"));

        toolbar.performClick();
        waitUntil(() -> header.getSubscriberState() == 2);
        assertEquals(2, toolbar.getSubscriberState());
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0", feedback.sent.get(1).values[1]);
        assertEquals("a2h2d.8294245.background.unsub", events("unsub-button-click").get(0).get("spm"));
    }

    @Test
    public void aSignedOutSubscribeFailsWithoutAToast() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        TDSubscriberButton header = activity.findViewById(R.id.tdsb_user_channel_subscriber);
        header.performClick();
        // Signed out, the button returns to state 2 with no toast, but the click event is still
        // sent.
        waitUntil(() -> header.getSubscriberState() == 2);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("0", events("sub-button-click").get(0).get("go_login"));
    }

    @Test
    public void shareOpensAChooserWithTheChannelLink() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        activity.findViewById(R.id.rl_user_channel_share_frame).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with "/i/" followed by the owner uid.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/i/1003"));
        assertEquals("a2h2d.8294245.background.activeshare", events("share").get(0).get("spm"));
    }

    @Test
    public void backFinishesThePageWithTheExitEvent() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        activity.findViewById(R.id.fl_user_channel_back_forward_frame).performClick();
        assertTrue(activity.isFinishing());
        Map<String, String> exit = events("exit").get(0);
        assertEquals("a2h2d.8294245.background.exit", exit.get("spm"));
        // The exit spm is also stored as spm-url in nextPageProperties.
        assertEquals("a2h2d.8294245.background.exit", com.ut.mini.c.aGb().aGe().nextPageProperties.get("spm-url"));
    }

    @Test
    public void collapsingTheHeaderSwapsShareForTheToolbarButton() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        AppBarLayout appBar = activity.findViewById(R.id.abl_user_channel_header_layout);
        PullRefreshLayout refresh = activity.findViewById(R.id.prl_user_channel_refresh_header);
        appBar.setExpanded(false, false);
        // Collapsed: the back arrow and title are fully opaque, share is hidden, the toolbar
        // subscribe button is shown and the page's pull refresh is disabled.
        assertEquals(1f, activity.findViewById(R.id.aiv_user_channel_back_forward_frame).getAlpha(), 0f);
        assertEquals(1f, activity.findViewById(R.id.tv_user_channel_title).getAlpha(), 0f);
        assertEquals(View.GONE, visibility(activity, R.id.rl_user_channel_share_frame));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tdsb_user_channel_toolbar_subscriber));
        assertFalse(refresh.isEnabled());

        // Expanded again: the title is transparent, the white share icon shows, the toolbar button
        // is hidden and refresh is enabled again.
        appBar.setExpanded(true, false);
        assertEquals(0f, activity.findViewById(R.id.tv_user_channel_title).getAlpha(), 0f);
        assertEquals(View.VISIBLE, visibility(activity, R.id.iv_user_channel_share_white));
        assertEquals(View.GONE, visibility(activity, R.id.tdsb_user_channel_toolbar_subscriber));
        assertTrue(refresh.isEnabled());

        SignInStandIn.signIn("1001");
        // For a channel the viewer already subscribes to, collapsing shows the black share icon in
        // place of the toolbar button.
        UserChannelActivity subscribed = launch("tudou://userChannel", "1002");
        ((AppBarLayout) subscribed.findViewById(R.id.abl_user_channel_header_layout)).setExpanded(false, false);
        assertEquals(View.VISIBLE, visibility(subscribed, R.id.iv_user_channel_share_black));
        assertEquals(View.GONE, visibility(subscribed, R.id.iv_user_channel_share_white));
        assertEquals(View.GONE, visibility(subscribed, R.id.tdsb_user_channel_toolbar_subscriber));
    }

    @Test
    public void pullingDownReloadsTheOwnerAndTheCurrentTab() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        PullRefreshLayout refresh = activity.findViewById(R.id.prl_user_channel_refresh_header);
        SignInStandIn.signIn("1002");
        // Another account subscribes to 1003 after launch, so a pull that reloads the owner shows
        // 98001 instead of the 98000 shown at launch.
        ServiceLocator.getService(ISubscribe.class).addSubscribe(null, "1003", "0", new ISubscribe.ISubscribeCallback() {
            @Override
            public void onSubscribeSuccess() {
            }

            @Override
            public void onSubscribeFailed(int errorCode, String errorMsg) {
            }
        });
        settle();
        pullDown(refresh, 300);
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());
        assertEquals("98001粉丝", text(activity, R.id.tv_user_channel_subscriber_numbers));
    }

    @Test
    public void switchingTabsSendsTheSubtabEventAndShowsThePlaylistPage() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        // Cleared after launch so the events counted below come only from the tap on the second
        // indicator child, the playlists tab.
        com.ut.mini.c.aGb().aGe().sent.clear();
        ((android.view.ViewGroup) activity.findViewById(R.id.fiv_user_channel_view_videos_indicator)).getChildAt(1).performClick();
        settle();
        assertEquals(1, activity.getCurrentFragmentItemPosition());
        Map<String, String> tap = events("subtab-click").get(0);
        assertEquals("播单", tap.get("tab_name"));
        assertEquals("视频", tap.get("current_tab_name"));
        // action_type is "0" for a tap on the indicator and "1" for a switch made with
        // setCurrentItem on the ViewPager.
        assertEquals("0", tap.get("action_type"));
        assertEquals(1, events("page_td_userspace_pv_tab").size());
        // The switch starts ExposureAnalyticsService again for the new tab.
        assertTrue(shadowOf(activity).getNextStartedService().getComponent().getClassName().endsWith("ExposureAnalyticsService"));

        activity.mChannelOwnerVideosContentVp.setCurrentItem(0);
        assertEquals("1", events("subtab-click").get(1).get("action_type"));
    }

    @Test
    public void resumingReportsThePageShow() throws Exception {
        // Both lists are shared, so they are cleared before launch to make index 0 belong to this
        // page.
        UTReport.pageShows.clear();
        RippleApi.getInstance().getActivityTracker().events.clear();
        UserChannelActivity activity = launch("tudou://userChannel", "1003");
        Map<String, String> args = UTReport.pageShows.get(0).args;
        assertEquals("page_td_userspace", args.get("page"));
        assertEquals("a2h2d.8294245", args.get("spm-cnt"));
        assertEquals("0", args.get("login_status"));
        assertEquals("1003", args.get("channel_id"));
        assertEquals("视频", args.get("tab_name"));
        assertNull(args.get("spm-url"));
        assertEquals("create UserChannelActivity", RippleApi.getInstance().getActivityTracker().events.get(0));
        // controller is the base class's field and holds the activity from the latest launch.
        controller.pause();
        assertTrue(RippleApi.getInstance().getActivityTracker().events.contains("pause UserChannelActivity"));
    }
}
