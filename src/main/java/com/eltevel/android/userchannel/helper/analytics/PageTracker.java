/*
 * Forwards activity create and pause to the Ripple activity tracker when one exists, and reports a
 * page show for the user channel screen. trackPageShow picks the my-space or user-space page type
 * from UserChannelHelper.isMyChannel, so reportPageShow should have run first. It then builds an
 * argument map, adds it to a fresh page info, sets that as the current page info and reports the
 * page show.
 */
package com.eltevel.android.userchannel.helper.analytics;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.util.TimeFormatter;
import com.eltevel.ripple.RippleApi;
import com.eltevel.ripple.log.UTPageInfo;
import com.eltevel.ripple.log.UTPageInfoBuilder;
import com.eltevel.ripple.log.UTReport;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.user.UserInfoService;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 仅用于UT页面数据统计（页面埋点）
 */
public class PageTracker {

    /**
     * Replaced on every trackPageShow call, so it holds the page info built by the last call.
     */
    private static UTPageInfo pageInfo;

    static {
        pageInfo = new UTPageInfo();
    }

    public static void activityCreate(Activity activity) {
        if (RippleApi.getInstance().getActivityTracker()!=null) {
            RippleApi.getInstance().getActivityTracker().activityCreate(activity);
        }
    }

    public static void activityPause(Activity activity) {
        if (RippleApi.getInstance().getActivityTracker()!=null) {
            RippleApi.getInstance().getActivityTracker().activityPause(activity);
        }
    }

    public static void trackPageShow(Activity activity, @NonNull Map<String, String> pageShowValue, String tabPosition, String channelId, String channelTitle) {

        if (activity != null) {
            // The page key is set first, so an entry with the same key in pageShowValue overrides
            // it, while the user_id and fixed keys put afterwards override any caller entry with
            // the same key.
            Map<String, String> args = new HashMap<>();
            if (UserChannelHelper.getInstance().isMyChannel()) {
                pageInfo = UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_MY_CHANNEL);
                args.put("page", "page_td_myspace");
            } else {
                pageInfo = UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_USER_CHANNEL);
                args.put("page", "page_td_userspace");
            }

            Set<String> keys = pageShowValue.keySet();
            for(String key : keys) {
                args.put(key, pageShowValue.get(key));
            }
            // user_id is sent only for a logged-in user.
            if(ServiceLocator.getService(UserInfoService.class).isLogined()){
                args.put("user_id",ServiceLocator.getService(UserInfoService.class).getUserId());
            }
            args.put("r_feed_pos", "");
            args.put("r_feed_requestid", UTDevice.getUtdid(activity) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
            args.put("r_object_type", "");
            args.put("r_object_num", "");
            args.put("r_group_id", "");
            args.put("r_group_num", "");
            args.put("r_card_type", "");
            args.put("r_video_type", "");
            args.put("r_video_source", "");
            args.put("r_video_id", "");
            args.put("r_video_title", "");
            args.put("r_test_type", "");
            args.put("r_recmd_resv", "");
            args.put("group_id", "");
            // tabPosition fills both tab_name and r_tab_name, and channelId and channelTitle also
            // fill r_object_id and r_object_title; the "" + turns a null value into the text
            // "null".
            args.put("tab_name", "" + tabPosition);
            args.put("r_tab_name", "" + tabPosition);
            args.put("channel_id", "" + channelId);
            args.put("channel_title", "" + channelTitle);
            args.put("r_object_id", "" + channelId);
            args.put("r_object_title", "" + channelTitle);
            // The args are added to the page info built above, which is then set as the current
            // page info before pageShow reports it.
            pageInfo.addArgs(args);
            UTPageInfo.set(pageInfo);
            UTReport.pageShow(activity, pageInfo);
        }
    }

}
