/*
 * Sends a user_login custom event through ChannelAnalytics, filed under the page name that
 * UserChannelHelper currently holds.
 */
package com.eltevel.android.userchannel.helper.analytics;

import android.content.Context;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.util.TimeFormatter;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录统计：登录广播带来的账号上报给 UT
 */
public class LoginTracker {
    private static LoginTracker instance;

    private LoginTracker() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LoginTracker getInstance() {
        if (instance == null) {
            instance = new LoginTracker();
        }
        return instance;
    }

    /**
     * The token only proves the login; it is not sent.
     */
    public void trackLogin(Context context, String accountName, String token) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", accountName);
        params.put("login_status", "1");
        // The request id is the device's utdid, an underscore, and the current time as formatted
        // by TimeFormatter.format2, so ids differ by device and by moment.
        params.put("feed_requestid", UTDevice.getUtdid(context) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
        ChannelAnalytics.getInstance().trackCustomEvent(UserChannelHelper.getInstance().getPageName(), "user_login", params);
    }
}
