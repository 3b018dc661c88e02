// Stand-in for the host app's sign-in service (not rebuilt): signed out unless a run or a test
// calls signIn.
package com.eltevel.service.user;

public class SignInStandIn implements UserInfoService {
    private static String userId;
    private static String cookie;

    public static void signIn(String id, String userCookie) {
        userId = id;
        cookie = userCookie;
    }

    public static void signOut() {
        signIn(null, null);
    }

    @Override
    public boolean isLogined() {
        return userId != null;
    }

    @Override
    public String getUserId() {
        return userId;
    }
}
