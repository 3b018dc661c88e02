/*
 * Each channel request is built by filling a fresh string map of parameters, turning it into a
 * query string or post body, and handing it to the HttpService obtained from ServiceLocator. Every
 * method attaches the caller's callback to the returned ITDRequest before returning it. No state
 * is kept between calls. The two paged list calls send the same parameter set and differ only in
 * the module value and the endpoint.
 */
package com.eltevel.android.userchannel.http;

import android.text.TextUtils;

import com.eltevel.android.userchannel.helper.ParamSigner;
import com.eltevel.android.userchannel.http.response.ChannelOwnerInfoResponse;
import com.eltevel.android.userchannel.http.response.ChannelOwnerStateInfoResponse;
import com.eltevel.android.userchannel.http.response.TDUserChannelResponse;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.net.HttpService;
import com.eltevel.service.net.ITDRequest;
import com.eltevel.service.net.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class UserChannelApiImpl implements UserChannelApi {

    @Override
    public ITDRequest getOwnerInfo(final String channelId,
                                   final String userCookie,
                                   final ResponseCallback<ChannelOwnerInfoResponse> callback) {
        // channelId is the only query parameter; ParamSigner.buildQuery turns the map into text
        // appended after the '?' that ends the base URL.
        Map<String, String> params = new HashMap<>();
        params.put("channelId", channelId);
        Map<String, String> headerParams = new HashMap<>();
        // The cookie header is added only for a non-empty cookie; for null or empty input the
        // header map stays empty and the request is sent without it.
        if (!TextUtils.isEmpty(userCookie)) {
            headerParams.put("cookie", userCookie);
        }
        StringBuilder url = new StringBuilder("https://apis.video.example/subscribe/v1/u/detail?")
                .append(ParamSigner.buildQuery(params));
        ITDRequest request = ServiceLocator.getService(HttpService.class)
                .getWithHeaders(url.toString(), headerParams);
        request.setCallback(callback);
        return request;
    }

    @Override
    public ITDRequest getOwnerState(final String userId,
                                    final ResponseCallback<ChannelOwnerStateInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // sParams holds only userId and is the sole input to ParamSigner.sign, while params
        // carries userId, appKey and the resulting sign as the post body, so the signature is
        // computed over userId alone.
        Map<String, String> sParams = new HashMap<>();
        sParams.put("userId", userId);
        params.put("userId", userId);
        params.put("appKey", "YOUR_APP_KEY");
        params.put("sign", ParamSigner.sign(sParams));
        ITDRequest request = ServiceLocator.getService(HttpService.class)
                .post("https://api.staging.example/crm/getStage", false, params);
        request.setCallback(callback);
        return request;
    }

    @Override
    public ITDRequest getOwnerVideos(final String uid,
                                     final String loginUid,
                                     final String version,
                                     final int page,
                                     final int pageSize,
                                     final ResponseCallback<? extends TDUserChannelResponse> callback) {
        Map<String, String> params = new HashMap<>();
        // pg and pl carry the page number and page size as decimal strings, e.g. page 2 with
        // pageSize 20 gives pg=2 and pl=20; module selects the list kind.
        params.put("caller", "3");
        params.put("uid", uid);
        params.put("version", version);
        params.put("module", "videolist");
        params.put("pg", String.valueOf(page));
        params.put("pl", String.valueOf(pageSize));
        // login_uid is put in only for a non-empty login user, so a request made without one omits
        // the key rather than sending it blank.
        if (!TextUtils.isEmpty(loginUid)) {
            params.put("login_uid", loginUid);
        }
        // Unlike getOwnerInfo, this call goes out through a plain get with no header map.
        StringBuilder url = new StringBuilder("https://mapi-channel.media.example/feed.stream/show/get_yt_channel.json?")
                .append(ParamSigner.buildQuery(params));
        ITDRequest request = ServiceLocator.getService(HttpService.class)
                .get(url.toString());
        request.setCallback(callback);
        return request;
    }

    @Override
    public ITDRequest getOwnerPlaylists(final String uid,
                                        final String loginUid,
                                        final String version,
                                        final int page,
                                        final int pageSize,
                                        final ResponseCallback<? extends TDUserChannelResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("caller", "3");
        params.put("uid", uid);
        params.put("version", version);
        // The parameters match getOwnerVideos except that module is playlists, and the request
        // goes to a different endpoint from the videos call.
        params.put("module", "playlists");
        params.put("pg", String.valueOf(page));
        params.put("pl", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(loginUid)) {
            params.put("login_uid", loginUid);
        }
        StringBuilder url = new StringBuilder("https://apis.video.example/subscribe/v1/u/album?")
                .append(ParamSigner.buildQuery(params));
        ITDRequest request = ServiceLocator.getService(HttpService.class)
                .get(url.toString());
        request.setCallback(callback);
        return request;
    }

}
