/*
 * Holds a user's status record as public string fields plus a nested ChannelOwnerStateIcon with
 * four image variants. Every value, including ids, times and credit_score, is kept as a string and
 * stored without checks. toString prints the icon through its own toString, so one call dumps the
 * whole record.
 */
package com.eltevel.android.userchannel.entity;

/**
 * 用户状态信息
 */
public class ChannelOwnerStateInfo {
    public String id;
    public String user_id;
    public String nickname;
    public String avatar;
    public String link;
    public String credit_score;
    public String stage;
    public String create_time;
    public String modify_time;
    public String user_type;
    public String status;
    /**
     * Null until set; toString then prints "icon=null".
     */
    public ChannelOwnerStateIcon icon;

    public ChannelOwnerStateInfo() {
    }

    /**
     * Assigns all twelve arguments as given; the icon reference is shared with the caller, not
     * copied.
     */
    public ChannelOwnerStateInfo(String id, String user_id, String nickname, String avatar, String link, String credit_score, String stage, String create_time, String modify_time, String user_type, String status, ChannelOwnerStateIcon icon) {
        this.id = id;
        this.user_id = user_id;
        this.nickname = nickname;
        this.avatar = avatar;
        this.link = link;
        this.credit_score = credit_score;
        this.stage = stage;
        this.create_time = create_time;
        this.modify_time = modify_time;
        this.user_type = user_type;
        this.status = status;
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "ChannelOwnerStateInfo{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", link='" + link + '\'' +
                ", credit_score='" + credit_score + '\'' +
                ", stage='" + stage + '\'' +
                ", create_time='" + create_time + '\'' +
                ", modify_time='" + modify_time + '\'' +
                ", user_type='" + user_type + '\'' +
                ", status='" + status + '\'' +
                ", icon=" + icon +
                '}';
    }

    /**
     * Inner, not static, class, so an instance can only be created through an enclosing
     * ChannelOwnerStateInfo, for example info.new ChannelOwnerStateIcon().
     */
    public class ChannelOwnerStateIcon {
        public String m2x;
        public String m3x;
        public String pc;
        public String pc2x;

        public ChannelOwnerStateIcon(String m2x, String m3x, String pc, String pc2x) {
            this.m2x = m2x;
            this.m3x = m3x;
            this.pc = pc;
            this.pc2x = pc2x;
        }

        public ChannelOwnerStateIcon() {
        }

        @Override
        public String toString() {
            return "ChannelOwnerStateIcon{" +
                    "m2x='" + m2x + '\'' +
                    ", m3x='" + m3x + '\'' +
                    ", pc='" + pc + '\'' +
                    ", pc2x='" + pc2x + '\'' +
                    '}';
        }
    }
}
