/*
 * Holds the state of the user channel screen in one eagerly created instance: the channel model,
 * the play URL and video id, and the page name and spm prefix that the analytics classes read.
 * reportPageShow works out from the login state and the channel owner whether viewers are on their
 * own channel. It publishes a matching page info and stores the page name and prefix for that
 * case. buildSpm and buildPageName then append suffixes to those stored values, so reportPageShow
 * has to run before them.
 */
package com.eltevel.android.userchannel.helper;

import android.text.TextUtils;

import com.eltevel.ripple.log.UTPageInfo;
import com.eltevel.ripple.log.UTPageInfoBuilder;
import com.eltevel.ripple.model.UserChannelModel;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.user.UserInfoService;

public class UserChannelHelper {
    private static UserChannelHelper instance = new UserChannelHelper();

    public boolean isMarked = false;
    private String playUrl;
    private String spmPrefix;
    private String mPageName;
    private boolean mFromH5;
    private String mVideoId;

    /**
     * Static, so every caller of getUserChannelModel shares and changes the same model; its
     * channelUid drives reportPageShow, and the analytics classes read channelUid and
     * channelNickName from it.
     */
    private static UserChannelModel userChannelModel = new UserChannelModel();

    private boolean isMyChannel;

    private UserChannelHelper() {
    }

    public static UserChannelHelper getInstance() {
        if (instance == null) {
            instance = new UserChannelHelper();
        }
        return instance;
    }

    public void setFromH5(boolean fromH5) {
        mFromH5 = fromH5;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public boolean isMyChannel() {
        return isMyChannel;
    }

    public void setMyChannel(boolean myChannel) {
        isMyChannel = myChannel;
    }

    public UserChannelModel getUserChannelModel() {
        return userChannelModel;
    }

    /**
     * 根据登录用户是否为空间主人设置页面信息、pageName和spm前缀
     */
    public void reportPageShow(int tabPos, String tabTitle) {
        // Starts as the other-user case and flips to false only when a logged-in user id equals
        // channelUid; being logged out, a null user id or a null channelUid all report the
        // user-channel page type.
        boolean isUserSpace = true;
        if (ServiceLocator.getService(UserInfoService.class).isLogined()) {
            String userId = ServiceLocator.getService(UserInfoService.class).getUserId();
            String channelUid = getUserChannelModel().channelUid;
            if (userId != null && channelUid != null) {
                if (userId.equals(channelUid)) {
                    //我的空间
                    isUserSpace = false;
                    UTPageInfo.set(UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_MY_CHANNEL, tabPos, "", tabTitle));
                } else {
                    //用户空间
                    UTPageInfo.set(UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_USER_CHANNEL, tabPos, "", tabTitle));
                }
            } else {
                UTPageInfo.set(UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_USER_CHANNEL, tabPos, "", tabTitle));
            }
        } else {
            UTPageInfo.set(UTPageInfoBuilder.build(UTPageInfoBuilder.PageType.PAGE_TYPE_USER_CHANNEL, tabPos, "", tabTitle));
        }
        // Stored so that PageTracker can choose its page type later without repeating the login
        // check.
        setMyChannel(!isUserSpace);
        if (isUserSpace) {
            setPageName("page_td_userspace");
            setSpmPrefix("a2h2d.8294245");
        } else {
            setPageName("page_td_myspace");
            setSpmPrefix("a2h2l.10366846");
        }
    }

    private void setPageName(String pageName) {
        this.mPageName = pageName;
    }

    private void setSpmPrefix(String spmPrefix) {
        this.spmPrefix = spmPrefix;
    }

    public String getPageName() {
        return mPageName;
    }

    /**
     * Returns the bare prefix when spm is null or empty, otherwise prefix plus spm: on another
     * user's channel, buildSpm(".bg.exit") gives "a2h2d.8294245.bg.exit". Before reportPageShow
     * the prefix is null, so the result is null or text starting with "null".
     */
    public String buildSpm(String spm) {
        String spmResult = spmPrefix;
        if (!TextUtils.isEmpty(spm)) {
            spmResult = spmPrefix + spm;
        }
        return spmResult;
    }

    /**
     * Same rule as buildSpm, applied to the page name: on one's own channel,
     * buildPageName("_bubble_introsub") gives "page_td_myspace_bubble_introsub".
     */
    public String buildPageName(String pageName) {
        String pageNameResult = mPageName;
        if (!TextUtils.isEmpty(pageName)) {
            pageNameResult = mPageName + pageName;
        }
        return pageNameResult;
    }

}
