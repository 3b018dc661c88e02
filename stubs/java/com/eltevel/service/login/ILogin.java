// Stand-in for the host app's login service interface.
package com.eltevel.service.login;

public interface ILogin {
    boolean isLogined();
}
