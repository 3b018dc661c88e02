/*
 * Declares the network calls behind a user's channel page. They fetch the owner's profile, the
 * owner's state, and paged lists of the owner's videos and playlists. Each method takes its inputs
 * plus a callback and returns an ITDRequest that carries that callback, so results reach the
 * caller through it.
 */
package com.eltevel.android.userchannel.http;

import com.eltevel.android.userchannel.http.response.ChannelOwnerInfoResponse;
import com.eltevel.android.userchannel.http.response.ChannelOwnerStateInfoResponse;
import com.eltevel.android.userchannel.http.response.TDUserChannelResponse;
import com.eltevel.service.net.ITDRequest;
import com.eltevel.service.net.callback.ResponseCallback;

/**
 * The two paged methods accept a callback for any TDUserChannelResponse subtype, so one call shape
 * serves both the videos and the playlists replies, which extend that base. The profile and state
 * calls use their own response types, which don't share it.
 */
public interface UserChannelApi {

    /**
     * 获取频道拥有者信息
     */
    ITDRequest getOwnerInfo(final String channelId,
                            final String userCookie,
                            ResponseCallback<ChannelOwnerInfoResponse> callback);

    /**
     * 获取频道主的状态信息
     */
    ITDRequest getOwnerState(final String userId,
                             ResponseCallback<ChannelOwnerStateInfoResponse> callback);

    /**
     * 分页获取频道主的视频
     *
     * @param uid      频道主UID
     * @param loginUid 当前登录用户UID
     */
    ITDRequest getOwnerVideos(final String uid,
                              final String loginUid,
                              final String version,
                              final int page,
                              final int pageSize,
                              ResponseCallback<? extends TDUserChannelResponse> callback);

    /**
     * 分页获取频道主的播放列表
     *
     * @param uid      频道主UID
     * @param loginUid 当前登录用户UID
     */
    ITDRequest getOwnerPlaylists(final String uid,
                                 final String loginUid,
                                 final String version,
                                 final int page,
                                 final int pageSize,
                                 ResponseCallback<? extends TDUserChannelResponse> callback);

}
