/*
 * Drives the videos and playlists tabs of UserChannelActivity against channels served by
 * ChannelServer. Tests launch a channel, expect 21 rows at first and 24 after scrolling to the
 * end, then scroll again until the footer shows the no-more hint. Taps on rows are checked through
 * the started detail intent and the analytics events, and refresh through SmartRefreshLayout. A
 * down server or an empty channel is checked through the text on each tab's page. The helpers rely
 * on the base class's waitUntil and settle to let replies reach the main looper.
 */
package com.eltevel.android.userchannel.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ExposureAnalyticsService;
import com.eltevel.android.widget.recyclerview.TDRecyclerView;
import com.eltevel.ocean.model.TDVideoInfo;
import com.eltevel.ripple.view.smartrefreshlayout.SmartRefreshLayout;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ChannelTabsTest extends ChannelPageTestBase {

    /** Scrolls to the last row as a fling would, then waits until the list holds that many rows. */
    private static void scrollToEndExpecting(TDRecyclerView list, int rows) throws Exception {
        // A smooth scroll only moves as the looper advances, so waitUntil both runs the scroll and
        // waits for the next page, for example growing from 21 to 24 rows.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        settle();
    }

    /** Scrolls to the footer again: the next page is empty, so the list ends with the no-more hint. */
    private static void scrollToNoMore(TDRecyclerView list) throws Exception {
        // The last adapter position holds the footer; its view is a TextView whose text becomes
        // "没有更多了" once the empty next page has come back.
        int footer = list.getAdapter().getItemCount() - 1;
        list.smoothScrollToPosition(footer);
        waitUntil(() -> list.findViewHolderForAdapterPosition(footer) != null
                && list.findViewHolderForAdapterPosition(footer).itemView.getVisibility() == View.VISIBLE
                && "没有更多了".equals(((TextView) list.findViewHolderForAdapterPosition(footer).itemView).getText().toString()));
        // The count must stay the same, showing that the empty page added no rows.
        assertEquals(footer + 1, list.getAdapter().getItemCount());
    }

    private static View row(TDRecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the row
        // is scrolled into place and laid out first.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(UserChannelActivity activity, int id) {
        TextView view = activity.findViewById(id);
        // A hidden view reads as "", so text set on a page that is not shown cannot pass the
        // assertions.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static TDVideoInfo openedDetail(UserChannelActivity activity) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("tudou://detail", intent.getDataString());
        return (TDVideoInfo) intent.getSerializableExtra("key_td_video_info");
    }

    @Test
    public void videosPageOnAndATapOpensTheVideo() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1001");
        TDRecyclerView videos = activity.findViewById(R.id.rv_fragment_channel_owner_videos_content);
        assertEquals(21, videos.getAdapter().getItemCount());
        scrollToEndExpecting(videos, 24);

        scrollToNoMore(videos);

        row(videos, 0).performClick();
        TDVideoInfo video = openedDetail(activity);
        // Row 0 opens the channel's first video and carries the videos-tab spm in its track info.
        assertEquals("v1001_01", video.id);
        assertEquals("a2h2d.8294245.tab-video.video", video.trackInfo.spm);
    }

    @Test
    public void anEmptyChannelShowsEmptyPages() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1004");
        settle();
        assertEquals("TA还没有上传视频", text(activity, R.id.tdeep_user_channel_videos_page));
        assertEquals("TA还没有创建播单", text(activity, R.id.tdeep_user_channel_playlist_page));
    }

    @Test
    public void aDownServerShowsNetworkErrorPages() throws Exception {
        server.stop();
        UserChannelActivity activity = launch("tudou://userChannel", "1001");
        settle();
        assertEquals("网络不给力，请稍后重试", text(activity, R.id.tdeep_user_channel_videos_page));
        assertEquals("网络不给力，请稍后重试", text(activity, R.id.tdeep_user_channel_playlist_page));
    }

    @Test
    public void playlistsPageToTheEndRefreshAndATapSendsTheClick() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1002");
        TDRecyclerView playlists = activity.findViewById(R.id.rv_fragment_channel_owner_playlist_content);
        assertEquals(21, playlists.getAdapter().getItemCount());
        scrollToEndExpecting(playlists, 24);
        scrollToNoMore(playlists);

        row(playlists, 2).performClick();
        TDVideoInfo topic = openedDetail(activity);
        // feed_pos counts from 1, so the tap on adapter position 2 reports "3".
        assertEquals("100203", topic.chaitiaoId);
        Map<String, String> click = events("feed_video").get(0);
        assertEquals("502", click.get("object_type"));
        assertEquals("3", click.get("feed_pos"));

        playlists.scrollToPosition(0);
        settle();
        SmartRefreshLayout refresh = activity.findViewById(R.id.trl_fragment_channel_owner_playlist_refresh);
        // The list is scrolled back to the top first, so that the drag goes to the refresh layout
        // rather than scrolling the list.
        pullDown(refresh, 300);
        assertTrue(refresh.isRefreshing());
        // After the refresh the list holds 21 rows again, the first page only.
        waitUntil(() -> playlists.getAdapter().getItemCount() == 21);
        settle();
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void aFailedPlaylistLoadAfterAChannelSwitchKeepsTheRowsAndEndsThePull() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1002");
        TDRecyclerView playlists = activity.findViewById(R.id.rv_fragment_channel_owner_playlist_content);
        SmartRefreshLayout refresh = activity.findViewById(R.id.trl_fragment_channel_owner_playlist_refresh);
        UserChannelHelper.getInstance().getUserChannelModel().channelUid = "1001"; // another page opened
        pullDown(refresh, 300);
        waitUntil(() -> !refresh.isRefreshing());

        // With the server down, the load-more request fails, yet the 21 rows and the list stay
        // visible, and a later pull still starts and ends.
        server.stop();
        playlists.smoothScrollToPosition(playlists.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(21, playlists.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, playlists.getVisibility());

        playlists.scrollToPosition(0);
        settle();
        pullDown(refresh, 300);
        assertTrue(refresh.isRefreshing());
        waitUntil(() -> !refresh.isRefreshing());
    }

    @Test
    public void aVisibleRowIsReportedWithTheTabSpm() throws Exception {
        UserChannelActivity activity = launch("tudou://userChannel", "1001");
        // Robolectric only records the started service's intent, so the test builds the service
        // from that intent and starts it by hand.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(ExposureAnalyticsService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(ExposureAnalyticsService.class, started).create().startCommand(0, 1);
        waitUntil(() -> !events("page_td_userspace_videoshow").isEmpty());
        Map<String, String> shown = events("page_td_userspace_videoshow").get(0);
        assertEquals("a2h2d.8294245.tab-video.video", shown.get("spm"));
        assertEquals("v1001_01", shown.get("object_id"));
        // feedPosition counts from 0 here, unlike feed_pos in the click event.
        assertEquals("0", shown.get("feedPosition"));
    }
}
