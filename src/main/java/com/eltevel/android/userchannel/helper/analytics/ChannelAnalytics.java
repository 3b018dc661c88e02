/*
 * Builds analytics parameter maps for user channel actions and sends them by one of two paths.
 * trackEvent starts from a fixed set of empty default keys, adds page and a request id, and merges
 * the caller's map over them. It then hands the result to two calls on the com.ut.mini entry
 * object. trackCustomEvent sends the caller's map as given, with no defaults or request id. Each
 * track method besides these two reads the channel uid and nickname from the shared
 * UserChannelHelper model and the page name from that helper, and all except trackVideoSubscribe
 * build spm from its prefix, so they rely on reportPageShow having run.
 */
package com.eltevel.android.userchannel.helper.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.util.TimeFormatter;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.user.UserInfoService;
import com.ut.device.UTDevice;
import com.ut.mini.e;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChannelAnalytics {
    private static ChannelAnalytics instance;
    private static UserChannelHelper channelHelper;
    private ChannelAnalytics() {

    }

    /**
     * The constructor is private and this method fills channelHelper before returning, so
     * channelHelper is always set by the time any instance method runs.
     */
    public static ChannelAnalytics getInstance() {
        if (instance == null) {
            instance = new ChannelAnalytics();
        }
        if (channelHelper == null) {
            channelHelper = UserChannelHelper.getInstance();
        }
        return instance;
    }

    /**
     * Nothing is sent when context is null. params must be non-null, since its keys are read. Its
     * entries overwrite the defaults and the page and feed_requestid set here, so a caller's own
     * feed_requestid wins.
     */
    public void trackEvent(Context context, String page, String trackName, boolean isSpmUrl, Map<String, String> params) {
        if (context != null) {
            Map<String, String> mapParams = buildDefaultParams();
            mapParams.put("page", page);
            mapParams.put("feed_requestid", UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
            Set<String> keys = params.keySet();
            for (String key : keys) {
                mapParams.put(key, params.get(key));
            }

            // The merged map first goes into an e.a built from page and trackName and is passed
            // through aO, then goes to aJ on its own; spm-url, copied from spm, is added between
            // the two, so only the second call carries it.
            e.a builder = new e.a(page, trackName);
            builder.aA(mapParams);
            com.ut.mini.c.aGb().aGe().aO(builder.build());
            if (isSpmUrl) {
                mapParams.put("spm-url", mapParams.get("spm"));
            }
            com.ut.mini.c.aGb().aGe().aJ(mapParams);
        }
    }

    /**
     * Sends args without the default keys, page entry or request id that trackEvent adds, and
     * needs no Context; the event is built from page, the fixed code 2201 and trackName.
     */
    public void trackCustomEvent(String page, String trackName, Map<String, String> args) {
            com.ut.mini.internal.d event = new com.ut.mini.internal.d(page, 2201, trackName, null, null, args);
            Map<String, String> handleParams = event.build();
            com.ut.mini.c.aGb().aGe().aO(handleParams);
    }

    /**
     * Uses the spm argument unchanged rather than the helper's prefix. video_source and video_id
     * both repeat object_id, and video_title repeats object_title.
     */
    public void trackVideoSubscribe(Context context, boolean isSubscribed, String spm, String object_type, String object_id, String object_title, String feed_pos, String trackName) {
        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("spm", spm);
        params.put("object_type", object_type);
        params.put("object_id", object_id);
        params.put("object_title", object_title);
        params.put("video_source", object_id);
        params.put("video_id", object_id);
        params.put("video_title", object_title);
        params.put("feed_pos", feed_pos);
        // The "" + turns a null uid or nickname into the text "null"; methods that put the field
        // directly store a null value instead.
        params.put("channel_id", "" + UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", "" + UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        params.put("feed_requestid",UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
        trackCustomEvent(channelHelper.getPageName(), trackName, params);
    }

    public void trackFeedVideoClick(Context context, boolean isSubscribed, String object_title, String object_type, String object_id, int feed_pos) {

        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("object_title", object_title);
        // object_type is "17" for a null, empty or "playlist" type and "502" for any other; the
        // isEmpty check comes first, so equals is never reached with null.
        if (TextUtils.isEmpty(object_type)) {
            params.put("object_type", "17");
        } else if (object_type.equals("playlist")) {
            params.put("object_type", "17");
        } else {
            params.put("object_type", "502");
        }
        params.put("object_id", object_id);
        // feed_pos arrives zero-based and is sent one-based: position 0 becomes "1".
        params.put("feed_pos", String.valueOf(feed_pos+1));
        params.put("tab_name", "播单");
        // tab_name and tab_pos are fixed here and are not taken from any argument.
        params.put("tab_pos", "2");
        params.put("video_id", object_id);
        params.put("video_type", "");
        params.put("feed_requestid", UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
        params.put("video_title", object_title);
        params.put("video_source", object_id);
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        // On another user's channel this gives "a2h2d.8294245.feed.video", which trackEvent also
        // copies into spm-url because isSpmUrl is true below.
        params.put("spm", channelHelper.buildSpm(".feed.video"));

        trackEvent(context, channelHelper.getPageName(), "feed_video", true, params);
    }

    /**
     * 订阅接口携带的统计参数：频道主、spm 与当前 tab（tab_pos 从 1 开始）
     */
    public Map<String, String> buildSubscribeParam(Context context, String uid, String nickName, String spm, int tabIndex) {
        // Starts from the default keys and returns the map without sending it. sub_status is
        // always "0" here, and the zero-based tabIndex is sent one-based, so tab 0 becomes "1".
        Map<String, String> params = buildDefaultParams();
        params.put("page", channelHelper.getPageName());
        params.put("spm", spm);
        params.put("sub_status", "0");
        params.put("object_id", uid);
        params.put("object_title", nickName);
        params.put("object_type", "17");
        params.put("channel_id", uid);
        params.put("channel_title", nickName);
        params.put("tab_pos", String.valueOf(tabIndex + 1));
        params.put("feed_requestid", UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
        return params;
    }

    /**
     * A fresh map on each call, so callers may add to it freely; any of these keys a caller leaves
     * unset is sent by trackEvent as an empty string.
     */
    private Map<String, String> buildDefaultParams() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "");
        map.put("spm", "");
        map.put("feed_pos", "");
        map.put("feed_requestid", "");
        map.put("object_id", "");
        map.put("object_type", "");
        map.put("object_title", "");
        map.put("object_num", "");
        map.put("group_id", "");
        map.put("group_num", "");
        map.put("card_type", "");
        map.put("video_source", "");
        map.put("video_type", "");
        map.put("video_id", "");
        map.put("video_title", "");
        map.put("test_type", "");
        map.put("sub_status", "");
        map.put("recmd_resv", "");
        return map;
    }


    public void trackBgExit(Context context, boolean isSubscribed) {
        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("spm", channelHelper.buildSpm(".bg.exit"));
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);

        trackEvent(context, channelHelper.getPageName(), "bg_exit", true,  params);
    }


    public void trackBgActiveShare(Context context, boolean isSubscribed) {
        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("spm", channelHelper.buildSpm(".bg.activeshare"));
        params.put("object_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        params.put("object_type", "17");
        params.put("object_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);

        // isSpmUrl is false, so this event carries no spm-url.
        trackEvent(context, channelHelper.getPageName(), "bg_activeshare", false,  params);
    }


    /**
     * 背景区域订阅/取消订阅
     */
    public void trackBgSubscribe(Context context, boolean subscribe) {
        Map<String, String> params = new HashMap<>();
        params.put("object_title", "" + UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        params.put("object_id", "" + UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("object_type", "17");
        params.put("channel_id", "" + UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", "" + UserChannelHelper.getInstance().getUserChannelModel().channelNickName);

        // sub_status is "0" when the action is subscribe and "1" when it is unsubscribe, each with
        // its own spm suffix and event name; go_login, "1" when logged in, is sent only with the
        // subscribe event.
        if (subscribe) {
            params.put("sub_status","0");
            params.put("spm", channelHelper.buildSpm(".bg.sub"));
            params.put("go_login", ServiceLocator.getService(UserInfoService.class).isLogined()?"1":"0");
            trackEvent(context, channelHelper.getPageName(), "bg_sub", false, params);
        } else {
            params.put("sub_status","1");
            params.put("spm", channelHelper.buildSpm(".bg.unsub"));
            trackEvent(context, channelHelper.getPageName(), "bg_unsub", false, params);
        }


    }

    /**
     * 头部tab切换
     */
    public void trackHeadTabSwitch(Context context, boolean isSubscribed, int type, boolean isClick, String secondTabName, String firstTabName) {
        Map<String, String> params = new HashMap<>();
        params.put("spm", channelHelper.buildSpm(".head.tab"));
        params.put("sub_status", isSubscribed ? "1" : "0");
        // action_type is "0" for a click and "1" otherwise.
        params.put("action_type", isClick ? "0" : "1");
        params.put("channel_id", "" + UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", "" + UserChannelHelper.getInstance().getUserChannelModel().channelNickName);

        // Type 0 goes from secondTabName at position 2 to firstTabName at position 1, and type 1
        // is the reverse. Any other type sends no tab keys.
        switch (type) {
            case 0:
                params.put("from_tab_name", "" + secondTabName);
                params.put("from_tab_pos", "2");
                params.put("to_tab_name", "" + firstTabName);
                params.put("to_tab_pos", "1");
                break;
            case 1:
                params.put("from_tab_name", "" + firstTabName);
                params.put("from_tab_pos", "1");
                params.put("to_tab_name", "" + secondTabName);
                params.put("to_tab_pos", "2");
                break;
        }

        trackEvent(context, channelHelper.getPageName(), "head_tab",false,  params);
    }

    /**
     * 视频顶部头部双按钮 切换
     */
    public void trackHeadCardSwitch(Context context, boolean isSubscribed, int showType) {
        boolean isLogin = ServiceLocator.getService(UserInfoService.class).isLogined();

        Map<String, String> params = new HashMap<>();
        params.put("spm", channelHelper.buildSpm(".head.cardswitch"));
        params.put("login_status", isLogin ? "1" : "0");
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        //tab
        params.put("tab_name", "视频");
        params.put("screen_type", "normal");
        params.put("sub_status", isSubscribed ? "1" : "0");
        // Any showType other than 0 is reported as small.
        if (showType == 0) { //大视频
            params.put("show_type", "normal");
        } else { // 小视频
            params.put("show_type", "small");
        }

        trackEvent(context, channelHelper.getPageName(), "head_cardswitch",false,  params);
    }

    /**
     *
     * @param spm     spm后缀
     * @param isSubscribed 是否订阅
     * @param showType 视频类型
     * @param trackName 上报的事件名
     * @param tabName   tab名称
     */
    public void trackCustomSpm(String spm, boolean isSubscribed, int showType, String trackName, String tabName) {
        // spm is a suffix for buildSpm, and a null or empty one sends the bare prefix. Sent
        // through trackCustomEvent, so trackName is the event name and no default keys or Context
        // are involved.
        boolean isLogin = ServiceLocator.getService(UserInfoService.class).isLogined();

        Map<String, String> params = new HashMap<>();
        params.put("spm", channelHelper.buildSpm(spm));
        params.put("login_status", isLogin ? "1" : "0");
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        //tab
        params.put("tab_name", tabName);
        params.put("screen_type", "normal");
        params.put("sub_status", isSubscribed ? "1" : "0");
        // Unlike trackHeadCardSwitch, only 1 maps to small, and any other value sends an empty
        // show_type.
        if (showType == 0) { //大视频
            params.put("show_type", "normal");
        } else if (showType == 1){ //小视频
            params.put("show_type", "small");
        } else {
            params.put("show_type", "");
        }

        trackCustomEvent(channelHelper.getPageName(), trackName, params);
    }


    public void trackBubbleClose(Context context, boolean isSubscribed) {
        boolean isLogin = ServiceLocator.getService(UserInfoService.class).isLogined();

        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("login_status", isLogin ? "1" : "0");

        params.put("spm", channelHelper.buildSpm(".bubble.close"));
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        // context is dereferenced here before trackEvent's null check, so a null context throws
        // instead of being skipped.
        params.put("object_title", context.getResources().getString(R.string.user_channel_guide_text));

        trackEvent(context, channelHelper.getPageName(), "bubble_close",false,  params);
    }


    public void trackBubbleIntroSub(Context context, boolean isSubscribed) {
        boolean isLogin = ServiceLocator.getService(UserInfoService.class).isLogined();

        Map<String, String> params = new HashMap<>();
        params.put("sub_status", isSubscribed ? "1" : "0");
        params.put("login_status", isLogin ? "1" : "0");

        params.put("spm", channelHelper.buildSpm(".bubble.introsub"));
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);
        params.put("object_title", context.getResources().getString(R.string.user_channel_guide_text));

        // The event name comes from the page name, for example "page_td_userspace_bubble_introsub"
        // on another user's channel.
        trackCustomEvent(channelHelper.getPageName(), channelHelper.buildPageName("_bubble_introsub"), params);
    }

    public void trackHeadUpload(Context context) {
        boolean isLogin = ServiceLocator.getService(UserInfoService.class).isLogined();

        Map<String, String> params = new HashMap<>();
        params.put("spm", channelHelper.buildSpm(".head.upload"));
        params.put("login_status", isLogin ? "1" : "0");
        params.put("channel_id", UserChannelHelper.getInstance().getUserChannelModel().channelUid);
        params.put("channel_title", UserChannelHelper.getInstance().getUserChannelModel().channelNickName);

        // isSpmUrl is true, so spm-url is added as in trackFeedVideoClick and trackBgExit.
        trackEvent(context, channelHelper.getPageName(), "head_upload", true, params);
    }

}
