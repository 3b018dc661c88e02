// Stand-in for the host app's account service interface.
package com.eltevel.service.account;

public interface IAccount {
    String getUserId();

    String getCookie();

    String getVersion();
}
