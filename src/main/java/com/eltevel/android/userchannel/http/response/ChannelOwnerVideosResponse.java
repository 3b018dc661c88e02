/*
 * Holds the reply of the paged video request. The common reply fields come from
 * TDUserChannelResponse, and the list sits one level down in data.videolist. The full constructor
 * hands the six common values to the base constructor in its order and keeps data here.
 */
package com.eltevel.android.userchannel.http.response;

import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;

public class ChannelOwnerVideosResponse extends TDUserChannelResponse {

    // data对象，内有videolist对象
    public Data data;

    public ChannelOwnerVideosResponse() {
    }

    public ChannelOwnerVideosResponse(final String provider,
                                      final String code, final String desc,
                                      final String caller, final String version,
                                      final String cost, final Data data) {
        super(provider, code, desc, caller, version, cost);
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so constructing it directly requires an enclosing
     * response, e.g. response.new Data(videolist).
     */
    public class Data {
        // videolist对象
        public ChannelOwnerVideoEntity videolist;

        public Data() {
        }

        public Data(final ChannelOwnerVideoEntity videolist) {
            this.videolist = videolist;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "videolist=" + videolist +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints data only; the inherited common fields are left out of this string.
        return "ChannelOwnerVideosResponse{" +
                "data=" + data +
                '}';
    }

}
