// Stand-in for the host app's HTTP service interface: builds requests that the caller runs.
package com.eltevel.service.net;

import java.util.Map;

public interface HttpService {
    ITDRequest get(String url);

    ITDRequest getWithHeaders(String url, Map<String, String> headers);

    ITDRequest post(String url, boolean useCache, Map<String, String> params);

    void cancelAll();
}
