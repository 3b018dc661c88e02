/*
 * Describes one page of a channel's playlists: pl, pg and total sit alongside the list of Item
 * entries. Each Item carries one folder's ids, link, logo, counts and times, several both raw and
 * as a separately supplied formatted string. Both classes only hold fields and do no checks, and
 * their toString methods nest, so printing the outer object prints every item.
 */
package com.eltevel.android.userchannel.entity;

import java.util.List;

/**
 * 频道播放列表
 */
public class ChannelOwnerPlaylistEntity {
    public int pl;
    public int pg;
    public String total;
    /**
     * Null after the no-argument constructor; toString then prints "items=null" rather than
     * failing.
     */
    public List<Item> items;


    public ChannelOwnerPlaylistEntity() {
    }

    /**
     * Takes the list first, unlike the field order, and keeps the same list reference, so later
     * changes to that list show through this object.
     */
    public ChannelOwnerPlaylistEntity(List<Item> items, int pl, int pg, String total) {
        this.items = items;
        this.pl = pl;
        this.pg = pg;
        this.total = total;
    }

    @Override
    public String toString() {
        return "ChannelOwnerPlaylistEntity{" +
                "pl=" + pl +
                ", pg=" + pg +
                ", total=" + total +
                ", items=" + items +
                '}';
    }

    /**
     * Item is an inner, not static, class, so each instance needs an enclosing
     * ChannelOwnerPlaylistEntity, for example outer.new Item().
     */
    public class Item {
        public int folderId;
        public String folderId_encode;
        public String video_id_encode;
        public String click_url;
        public String logo;
        public int contentTotal;
        public String folderName;
        /**
         * total_pv and upTime are ints while their _format counterparts are separate strings;
         * nothing here converts one into the other or keeps them in step.
         */
        public int total_pv;
        public String total_pv_format;
        public String folderOrder;
        public int upTime;
        public String upTime_format;
        public String type;

        public Item(int folderId, String folderId_encode, String video_id_encode, String click_url, String logo, int contentTotal, String folderName, int total_pv, String total_pv_format, String folderOrder, int upTime, String upTime_format, String type) {
            this.folderId = folderId;
            this.folderId_encode = folderId_encode;
            this.video_id_encode = video_id_encode;
            this.click_url = click_url;
            this.logo = logo;
            this.contentTotal = contentTotal;
            this.folderName = folderName;
            this.total_pv = total_pv;
            this.total_pv_format = total_pv_format;
            this.folderOrder = folderOrder;
            this.upTime = upTime;
            this.upTime_format = upTime_format;
            this.type = type;
        }

        public Item() {
        }

        @Override
        public String toString() {
            return "Item{" +
                    "folderId=" + folderId +
                    ", folderId_encode='" + folderId_encode + '\'' +
                    ", video_id_encode='" + video_id_encode + '\'' +
                    ", click_url='" + click_url + '\'' +
                    ", logo='" + logo + '\'' +
                    ", contentTotal=" + contentTotal +
                    ", folderName='" + folderName + '\'' +
                    ", total_pv=" + total_pv +
                    ", total_pv_format='" + total_pv_format + '\'' +
                    ", folderOrder='" + folderOrder + '\'' +
                    ", upTime=" + upTime +
                    ", upTime_format='" + upTime_format + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }
}
