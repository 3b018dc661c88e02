/*
 * Holds the common fields of the paged channel replies and is extended by the videos and playlist
 * responses. Every value, including version and cost, is kept as a string.
 */
package com.eltevel.android.userchannel.http.response;

/**
 * 频道拥有者(用户频道)请求数据公共属性
 */
public class TDUserChannelResponse {

    // 数据返回服务商
    public String provider;
    // 数据返回标识
    public String code;
    // 数据返回描述
    public String desc;
    // 通过什么渠道调用的接口
    public String caller;
    // 版本号
    public String version;
    // 查询消耗时间
    public String cost;

    public TDUserChannelResponse() {
    }

    /**
     * Both subclasses call this with provider first, then code, desc, caller, version and cost;
     * swapping two adjacent strings would compile but store them in the wrong fields.
     */
    public TDUserChannelResponse(final String provider,
                                 final String code, final String desc,
                                 final String caller, final String version,
                                 final String cost) {
        this.provider = provider;
        this.code = code;
        this.desc = desc;
        this.caller = caller;
        this.version = version;
        this.cost = cost;
    }

    @Override
    public String toString() {
        // provider and desc are printed in quotes while code, caller, version and cost are not,
        // e.g. provider='p', code=0.
        return "TDUserChannelResponse{" +
                "provider='" + provider + '\'' +
                ", code=" + code +
                ", desc='" + desc + '\'' +
                ", caller=" + caller +
                ", version=" + version +
                ", cost=" + cost +
                '}';
    }

}
