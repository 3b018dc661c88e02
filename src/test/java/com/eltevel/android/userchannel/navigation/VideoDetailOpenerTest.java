/*
 * Checks the detail-page intent that VideoDetailOpener starts and the TDVideoInfo it carries, for
 * a playlist and for another typed entry.
 */
package com.eltevel.android.userchannel.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eltevel.ocean.model.TDVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailOpenerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private TDVideoInfo opened() {
        // Returns the newest started intent after checking its action and data, and reads the
        // video info from its serializable extra.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tudou://detail", intent.getDataString());
        return (TDVideoInfo) intent.getSerializableExtra("key_td_video_info");
    }

    @Test
    public void aPlaylistOpensWithItsPlaylistId() {
        VideoDetailOpener.openDetail(app, "v1", "pl9", "title", 2, "spm.x");
        TDVideoInfo video = opened();
        assertEquals("v1", video.id);
        assertEquals("pl9", video.playListId);
        assertNull(video.chaitiaoId);
        // Position 2 becomes feed position 3; the playlist case has no chaitiaoId and no object
        // type, and its video type is 17.
        assertEquals(3, video.trackInfo.rFeedPosition);
        assertEquals("spm.x", video.trackInfo.spm);
        assertEquals("17", video.trackInfo.rVideoType);
        assertNull(video.trackInfo.objectType);
    }

    @Test
    public void anotherTypeOpensWithItsSliceIdAndObjectKeys() {
        VideoDetailOpener.openDetailWithType(app, "v1", "t5", "title", 0, "spm.x", "topic");
        TDVideoInfo video = opened();
        assertNull(video.playListId);
        // With type topic, the id goes to chaitiaoId and objectId, the object type is 502, and the
        // title becomes objectTitle.
        assertEquals("t5", video.chaitiaoId);
        assertEquals("t5", video.trackInfo.objectId);
        assertEquals("502", video.trackInfo.objectType);
        assertEquals("title", video.trackInfo.objectTitle);
    }
}
