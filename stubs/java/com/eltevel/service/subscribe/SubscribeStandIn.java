// Stand-in for the host app's subscribe service: adds and deletes the signed-in user's
// subscription on the server stand-in, with the user's cookie; signed out, it fails.
package com.eltevel.service.subscribe;

import com.eltevel.service.ServiceLocator;
import com.eltevel.service.account.IAccount;
import com.eltevel.service.net.HttpService;
import com.eltevel.service.net.ITDRequest;
import com.eltevel.service.net.callback.NetCallback;

import java.util.Collections;
import java.util.Map;

public class SubscribeStandIn implements ISubscribe {
    public static final int ERROR_NOT_SIGNED_IN = -1;
    public static final int ERROR_REQUEST = -2;

    @Override
    public void addSubscribe(Map<String, String> params, String uid, String type, ISubscribeCallback callback) {
        send("add", uid, callback);
    }

    @Override
    public void deleteSubscribe(String uid, String type, ISubscribeCallback callback) {
        send("del", uid, callback);
    }

    private void send(String action, String uid, final ISubscribeCallback callback) {
        String cookie = ServiceLocator.getService(IAccount.class).getCookie();
        if (cookie == null) {
            callback.onSubscribeFailed(ERROR_NOT_SIGNED_IN, "not signed in");
            return;
        }
        ITDRequest request = ServiceLocator.getService(HttpService.class).getWithHeaders(
                "http://subscribe.stand-in/subscribe/" + action + "?uid=" + uid,
                Collections.singletonMap("cookie", cookie));
        request.setCallback(new NetCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Object response) {
                callback.onSubscribeSuccess();
            }

            @Override
            public void onError(Exception e, String message) {
                callback.onSubscribeFailed(ERROR_REQUEST, message);
            }
        });
        request.execute();
    }
}
