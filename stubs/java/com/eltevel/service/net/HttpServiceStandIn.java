// Stand-in for the host app's HTTP service: real HTTP on a worker thread, JSON parsed with Gson
// into the callback's type argument, the result handed over on the main looper. Every request
// goes to the server named by the system property "userchannel.server" (the local server
// stand-in) with the path and query it was built with; without that setting it fails.
package com.eltevel.service.net;

import android.os.Handler;
import android.os.Looper;

import com.eltevel.service.net.callback.NetCallback;
import com.eltevel.service.net.callback.ResponseCallback;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpServiceStandIn implements HttpService {
    public static final String SERVER_PROPERTY = "userchannel.server";
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private final Set<Request> running = ConcurrentHashMap.newKeySet();

    @Override
    public ITDRequest get(String url) {
        return new Request(url, new HashMap<String, String>(), null);
    }

    @Override
    public ITDRequest getWithHeaders(String url, Map<String, String> headers) {
        return new Request(url, headers, null);
    }

    @Override
    public ITDRequest post(String url, boolean useCache, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return new Request(url, new HashMap<String, String>(), body.toString());
    }

    @Override
    public void cancelAll() {
        for (Request request : running) {
            request.cancelled = true;
        }
        running.clear();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Request implements ITDRequest {
        private final String url;
        private final Map<String, String> headers;
        private final String body;
        private ResponseCallback<?> callback;
        private volatile boolean cancelled;

        Request(String url, Map<String, String> headers, String body) {
            this.url = url;
            this.headers = headers;
            this.body = body;
        }

        @Override
        public void setCallback(ResponseCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void execute() {
            running.add(this);
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    Object result = null;
                    Exception error = null;
                    try {
                        String json = fetch();
                        result = callback instanceof NetCallback
                                ? new Gson().fromJson(json, ((NetCallback<?>) callback).getResponseType()) : json;
                    } catch (Exception e) {
                        error = e;
                    }
                    deliver(result, error);
                }
            });
        }

        private String fetch() throws IOException {
            String server = System.getProperty(SERVER_PROPERTY);
            if (server == null) {
                throw new IOException("no server set in " + SERVER_PROPERTY);
            }
            URI uri = URI.create(url);
            String target = server + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            for (Map.Entry<String, String> e : headers.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + target);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            }
        }

        private void deliver(final Object result, final Exception error) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    running.remove(Request.this);
                    if (cancelled || callback == null) {
                        return;
                    }
                    if (error != null) {
                        callback.onError(error, "请求失败");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            });
        }
    }
}
