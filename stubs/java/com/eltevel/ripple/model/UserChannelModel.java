// Stand-in for the UI library's channel model: the channel on screen.
package com.eltevel.ripple.model;

public class UserChannelModel {
    public String channelUid;
    public String channelNickName;
}
