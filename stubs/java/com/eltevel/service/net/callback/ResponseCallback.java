// Stand-in for the host app's response callback: the parsed response, or the failure.
package com.eltevel.service.net.callback;

public interface ResponseCallback<T> {
    void onSuccess(Object response);

    void onError(Exception e, String message);
}
