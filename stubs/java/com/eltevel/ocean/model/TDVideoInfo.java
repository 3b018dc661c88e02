// Stand-in for the player library's video data handed to the detail page.
package com.eltevel.ocean.model;

import com.eltevel.ocean.widget.tdvideo.TrackInfo;

import java.io.Serializable;

public class TDVideoInfo implements Serializable {
    public String id;
    public String title;
    public String playListId;
    public String chaitiaoId;
    public TrackInfo trackInfo;
}
