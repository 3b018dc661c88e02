/*
 * Builds a video record with its tracking data and opens the detail screen through Nav. openDetail
 * is the same call with no type, so the second id is treated as a playlist id. The record is put
 * into a Bundle under "key_td_video_info", and that Bundle is the extras for the detail URI.
 */
package com.eltevel.android.userchannel.navigation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.eltevel.android.userchannel.util.TimeFormatter;
import com.eltevel.ocean.model.TDVideoInfo;
import com.eltevel.ocean.widget.tdvideo.TrackInfo;
import com.ut.device.UTDevice;

public class VideoDetailOpener {
    public static void openDetail(Context context, String rVideoId, String chaitiaoId, String title, int position, String spm) {
        openDetailWithType(context, rVideoId, chaitiaoId, title, position, spm, null);
    }

    public static void openDetailWithType(Context context, String rVideoId, String chaitiaoId, String title, int position, String spm, String type) {
        Bundle bundle = new Bundle();
        TrackInfo trackInfo = new TrackInfo();
        // Stored one-based: list position 0 becomes feed position 1.
        trackInfo.rFeedPosition = position + 1;
        trackInfo.rVideoType = "";
        // The request id joins the UTDevice id, an underscore and the current time as formatted by
        // TimeFormatter, which ties each open to this device and moment.
        trackInfo.rFeedRequestId = UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis());
        trackInfo.rVideoId = rVideoId;
        trackInfo.videoId = rVideoId;
        trackInfo.videoTitle = title;
        trackInfo.spm = spm;
        trackInfo.rVideoType = "17";
        trackInfo.rVideoTitle = title;
        TDVideoInfo video = new TDVideoInfo();
        video.id = rVideoId;
        // Without a type, or with "playlist", the id is treated as a playlist id.
        if (TextUtils.isEmpty(type) || type.equals("playlist")) {
            video.playListId = chaitiaoId;
        } else {
            // Any other type stores the id as chaitiaoId. The tracking data also records it as the
            // object, with object type "502" and the title.
            video.chaitiaoId = chaitiaoId;
            trackInfo.objectId = chaitiaoId;
            trackInfo.objectType = "502";
            trackInfo.objectTitle = title;
        }
        video.title = title;
        video.trackInfo = trackInfo;
        bundle.putSerializable("key_td_video_info", video);
        // The extras are attached before toUri, which starts the navigation.
        Nav.from(context).withExtras(bundle).toUri("tudou://detail");
    }
}
