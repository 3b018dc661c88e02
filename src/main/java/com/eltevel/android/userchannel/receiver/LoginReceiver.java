/*
 * Listens for login and logout broadcasts and, on login, passes the stored account name and token
 * to the shared LoginTracker instance. setCredentials must run before a login broadcast arrives,
 * or that login is not tracked; createIntentFilter gives the filter to register with.
 */
package com.eltevel.android.userchannel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.eltevel.android.userchannel.helper.analytics.LoginTracker;

public class LoginReceiver extends BroadcastReceiver {

    public static final String ACTION_LOGIN = "com.youku.action.LOGIN";
    public static final String ACTION_LOGOUT = "com.youku.action.LOGOUT";

    /**
     * Written by setCredentials and read in onReceive.
     */
    private String accountName;
    private String token;

    public void setCredentials(String accountName, String token) {
        this.accountName = accountName;
        this.token = token;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case ACTION_LOGIN:
                // Tracking needs both values non-null and non-empty, so an empty token skips it.
                if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(token)) {
                    LoginTracker.getInstance().trackLogin(context, accountName, token);
                }
                break;
            case ACTION_LOGOUT:
                break;
        }
    }

    /**
     * Matches both handled actions.
     */
    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        return filter;
    }
}
