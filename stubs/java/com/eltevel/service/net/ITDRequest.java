// Stand-in for the host app's request handle.
package com.eltevel.service.net;

import com.eltevel.service.net.callback.ResponseCallback;

public interface ITDRequest {
    void setCallback(ResponseCallback<?> callback);

    void execute();
}
