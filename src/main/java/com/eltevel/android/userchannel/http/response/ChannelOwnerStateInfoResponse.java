/*
 * Holds the reply of the owner-state request. It carries code, desc, provider and the state data
 * directly instead of extending TDUserChannelResponse, so it has no caller, version or cost
 * fields.
 */
package com.eltevel.android.userchannel.http.response;

import com.eltevel.android.userchannel.entity.ChannelOwnerStateInfo;

/**
 * 获取频道拥有者状态数据接口返回对象
 */
public class ChannelOwnerStateInfoResponse {

    // 数据返回标识
    public String code;
    // 数据返回描述
    public String desc;
    // 数据返回服务商
    public String provider;
    // 数据返回结果数据包装对象
    public ChannelOwnerStateInfo data;

    public ChannelOwnerStateInfoResponse() {
    }

    /**
     * Arguments come in code, desc, provider, data order, which differs from the provider-first
     * order of TDUserChannelResponse's constructor.
     */
    public ChannelOwnerStateInfoResponse(final String code, final String desc,
                                         final String provider, final ChannelOwnerStateInfo data) {
        this.code = code;
        this.desc = desc;
        this.provider = provider;
        this.data = data;
    }

    @Override
    public String toString() {
        return "ChannelOwnerStateInfoResponse{" +
                "code='" + code + '\'' +
                ", desc='" + desc + '\'' +
                ", provider='" + provider + '\'' +
                ", data=" + data +
                '}';
    }
}
