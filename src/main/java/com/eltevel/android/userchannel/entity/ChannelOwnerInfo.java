/*
 * Holds a channel owner's profile as public fields, with no checks on any value. It is filled
 * either field by field after the no-argument constructor or all at once through the full
 * constructor, and toString renders every field for logging. Counts such as total_fans are kept as
 * strings, not numbers.
 */
package com.eltevel.android.userchannel.entity;

/**
 * 频道基本信息
 */
public class ChannelOwnerInfo {
    public String img;
    public String total_fans;
    public boolean followed;
    public String userid;//用户加密id
    public String uid;//用户数字id
    public String username;
    public String desc;
    public String banner;
    public boolean verified;
    public String verifyIcon;
    public boolean beSegmentCreator;//是否是切片大师认证

    /**
     * Leaves every string field null and the three booleans false until the caller assigns them.
     */
    public ChannelOwnerInfo() {
    }

    /**
     * Assigns its eleven arguments in declaration order; each is stored as passed, so a null
     * string stays null.
     */
    public ChannelOwnerInfo(String img, String total_fans, boolean followed, String userid, String uid, String username, String desc, String banner, boolean verified, String verifyIcon, boolean beSegmentCreator) {
        this.img = img;
        this.total_fans = total_fans;
        this.followed = followed;
        this.userid = userid;
        this.uid = uid;
        this.username = username;
        this.desc = desc;
        this.banner = banner;
        this.verified = verified;
        this.verifyIcon = verifyIcon;
        this.beSegmentCreator = beSegmentCreator;
    }

    @Override
    public String toString() {
        return "ChannelOwnerInfo{" +
                "img='" + img + '\'' +
                ", total_fans='" + total_fans + '\'' +
                ", followed=" + followed +
                ", userid='" + userid + '\'' +
                ", uid='" + uid + '\'' +
                ", username='" + username + '\'' +
                ", desc='" + desc + '\'' +
                ", banner='" + banner + '\'' +
                ", verified='" + verified + '\'' +
                ", verifyIcon='" + verifyIcon + '\'' +
                ", beSegmentCreator=" + beSegmentCreator +
                '\'' +
                '}';
    }
}
