// Stand-in for the host app's service locator: hands out the one stand-in registered for each
// service type.
package com.eltevel.service;

import com.eltevel.service.account.IAccount;
import com.eltevel.service.feedback.FeedbackService;
import com.eltevel.service.login.ILogin;
import com.eltevel.service.net.HttpService;
import com.eltevel.service.net.HttpServiceStandIn;
import com.eltevel.service.share.IShare;
import com.eltevel.service.share.ShareStandIn;
import com.eltevel.service.subscribe.ISubscribe;
import com.eltevel.service.subscribe.SubscribeStandIn;
import com.eltevel.service.user.SignInStandIn;
import com.eltevel.service.user.UserInfoService;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    static {
        SignInStandIn signIn = new SignInStandIn();
        services.put(UserInfoService.class, signIn);
        services.put(IAccount.class, signIn);
        services.put(ILogin.class, signIn);
        services.put(HttpService.class, new HttpServiceStandIn());
        services.put(ISubscribe.class, new SubscribeStandIn());
        services.put(IShare.class, new ShareStandIn());
        services.put(FeedbackService.class, new FeedbackService());
    }

    public static <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
