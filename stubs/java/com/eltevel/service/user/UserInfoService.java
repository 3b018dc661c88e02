// Stand-in for the host app's user service interface: who is signed in.
package com.eltevel.service.user;

public interface UserInfoService {
    boolean isLogined();

    String getUserId();
}
