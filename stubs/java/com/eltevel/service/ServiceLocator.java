// Stand-in for the host app's service locator: hands out the one stand-in registered for each
// service type.
package com.eltevel.service;

import com.eltevel.service.user.SignInStandIn;
import com.eltevel.service.user.UserInfoService;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        SignInStandIn signIn = new SignInStandIn();
        services.put(UserInfoService.class, signIn);
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
