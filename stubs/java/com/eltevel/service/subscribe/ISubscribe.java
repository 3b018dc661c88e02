// Stand-in for the host app's subscribe service interface.
package com.eltevel.service.subscribe;

import java.util.Map;

public interface ISubscribe {
    void addSubscribe(Map<String, String> params, String uid, String type, ISubscribeCallback callback);

    void deleteSubscribe(String uid, String type, ISubscribeCallback callback);

    interface ISubscribeCallback {
        void onSubscribeSuccess();

        void onSubscribeFailed(int errorCode, String errorMsg);
    }
}
