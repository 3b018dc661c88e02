/*
 * Describes one page of a user's uploaded videos: the Video list together with pl, pg, total and
 * an is_end flag. Each Video holds one upload's ids, text, owner, times and counts, several both
 * raw and as a formatted string. Unlike the other fields, is_end also has a setter, so a caller
 * can mark the page as the last one after construction. All values are stored without checks, and
 * toString recurses into each video.
 */
package com.eltevel.android.userchannel.entity;

import java.util.List;

/**
 * 用户上传的视频
 */
public class ChannelOwnerVideoEntity {
    public List<Video> videos;
    public int pl;
    public int pg;
    public String total;
    /**
     * False after the no-argument constructor; set through the full constructor or setIs_end.
     */
    public boolean is_end;

    /**
     * Takes videos first and keeps the same list reference, so later changes to that list show
     * through this object.
     */
    public ChannelOwnerVideoEntity(List<Video> videos, int pl, int pg, String total, boolean is_end) {
        this.videos = videos;
        this.pl = pl;
        this.pg = pg;
        this.total = total;
        this.is_end = is_end;
    }

    public ChannelOwnerVideoEntity() {
    }

    /**
     * Changes only is_end; the list and the other counters stay as they were.
     */
    public void setIs_end(boolean is_end) {
        this.is_end = is_end;
    }

    @Override
    public String toString() {
        return "ChannelOwnerVideoEntity{" +
                "videos=" + videos +
                ", pl=" + pl +
                ", pg=" + pg +
                ", total=" + total +
                ", is_end=" + is_end +
                '}';
    }

    /**
     * Inner, not static, class, so each Video needs an enclosing ChannelOwnerVideoEntity, for
     * example page.new Video().
     */
    public class Video {
        public String pk_video;
        public String videoid;
        public String title;
        public String desc;
        public String thumburl;
        public String category;
        public String createtime;
        public String userid;
        public String username;
        public String publishtime;
        public String seconds;
        /**
         * total_vv, seconds and publishtime are strings here, next to their _format counterparts;
         * nothing converts or checks one against the other.
         */
        public String total_vv;
        public String ischannel;
        public String sharestate;
        public String state;
        public String userid_encode;
        public String total_vv_format;
        public String publishtime_format;
        public String seconds_format;

        /**
         * Assigns all nineteen arguments in declaration order without any checks.
         */
        public Video(String pk_video, String videoid, String title, String desc, String thumburl, String category, String createtime, String userid, String username, String publishtime, String seconds, String total_vv, String ischannel, String sharestate, String state, String userid_encode, String total_vv_format, String publishtime_format, String seconds_format) {
            this.pk_video = pk_video;
            this.videoid = videoid;
            this.title = title;
            this.desc = desc;
            this.thumburl = thumburl;
            this.category = category;
            this.createtime = createtime;
            this.userid = userid;
            this.username = username;
            this.publishtime = publishtime;
            this.seconds = seconds;
            this.total_vv = total_vv;
            this.ischannel = ischannel;
            this.sharestate = sharestate;
            this.state = state;
            this.userid_encode = userid_encode;
            this.total_vv_format = total_vv_format;
            this.publishtime_format = publishtime_format;
            this.seconds_format = seconds_format;
        }

        public Video() {
        }

        @Override
        public String toString() {
            return "Video{" +
                    "pk_video='" + pk_video + '\'' +
                    ", videoid='" + videoid + '\'' +
                    ", title='" + title + '\'' +
                    ", desc='" + desc + '\'' +
                    ", thumburl='" + thumburl + '\'' +
                    ", category='" + category + '\'' +
                    ", createtime='" + createtime + '\'' +
                    ", userid=" + userid +
                    ", username='" + username + '\'' +
                    ", publishtime=" + publishtime +
                    ", seconds='" + seconds + '\'' +
                    ", total_vv=" + total_vv +
                    ", ischannel=" + ischannel +
                    ", sharestate='" + sharestate + '\'' +
                    ", state='" + state + '\'' +
                    ", userid_encode='" + userid_encode + '\'' +
                    ", total_vv_format='" + total_vv_format + '\'' +
                    ", publishtime_format='" + publishtime_format + '\'' +
                    ", seconds_format='" + seconds_format + '\'' +
                    '}';
        }
    }
}
