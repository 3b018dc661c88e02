// Stand-in for the player library's analytics data that travels with a video.
package com.eltevel.ocean.widget.tdvideo;

import java.io.Serializable;

public class TrackInfo implements Serializable {
    public int rFeedPosition;
    public String rFeedRequestId;
    public String rVideoId;
    public String rVideoType;
    public String rVideoTitle;
    public String videoId;
    public String videoTitle;
    public String spm;
    public String objectId;
    public String objectType;
    public String objectTitle;
}
