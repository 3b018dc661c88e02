// Stand-in for the host app's sign-in, account and login services (not rebuilt): signed out
// unless a run or a test calls signIn. A signed-in user's cookie is "uid=<user id>", which the
// server stand-in reads.
package com.eltevel.service.user;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

import com.eltevel.service.account.IAccount;
import com.eltevel.service.login.ILogin;

public class SignInStandIn implements UserInfoService, IAccount, ILogin {
    private static volatile String userId;

    public static void signIn(String id) {
        userId = id;
    }

    public static void signOut() {
        userId = null;
    }

    @Override
    public boolean isLogined() {
        return userId != null;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getCookie() {
        return userId == null ? null : "uid=" + userId;
    }

    @Override
    public String getVersion() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
