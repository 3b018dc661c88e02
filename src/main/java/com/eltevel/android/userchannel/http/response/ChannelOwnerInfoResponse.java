/*
 * Holds the reply of the owner-info request: the owner data in result and the reply code. The
 * no-argument constructor leaves both fields null until they are set, and toString prints both.
 */
package com.eltevel.android.userchannel.http.response;

import com.eltevel.android.userchannel.entity.ChannelOwnerInfo;

/**
 * 获取频道拥有者信息接口返回对象
 */
public class ChannelOwnerInfoResponse {

    // 接口返回结果--频道拥有者信息
    public ChannelOwnerInfo result;
    // 数据返回标识码
    public String code;

    public ChannelOwnerInfoResponse() {
    }

    public ChannelOwnerInfoResponse(final ChannelOwnerInfo result,
                                    final String code) {
        this.result = result;
        this.code = code;
    }

    @Override
    public String toString() {
        return "ChannelOwnerInfoResponse{" +
                "result=" + result +
                ", code='" + code + '\'' +
                '}';
    }
}
