/*
 * Holds the reply of the paged playlist request. The common reply fields come from
 * TDUserChannelResponse, and the payload sits one level down in data.playlists. The full
 * constructor passes the six common values to the base constructor and then stores data.
 */
package com.eltevel.android.userchannel.http.response;

import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;

public class ChannelOwnerPlaylistResponse extends TDUserChannelResponse {

    // data对象，内有playlists对象
    public Data data;

    public ChannelOwnerPlaylistResponse() {
    }

    public ChannelOwnerPlaylistResponse(final String provider,
                                        final String code, final String desc,
                                        final String caller, final String version,
                                        final String cost, final Data data) {
        super(provider, code, desc, caller, version, cost);
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so building one by hand needs an enclosing response
     * instance, e.g. response.new Data(entity).
     */
    public class Data {
        // playlists对象
        public ChannelOwnerPlaylistEntity playlists;

        public Data() {
        }

        public Data(final ChannelOwnerPlaylistEntity playlists) {
            this.playlists = playlists;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "playlists=" + playlists +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Only data is printed; the inherited provider, code, desc, caller, version and cost don't
        // appear in this string.
        return "ChannelOwnerPlaylistResponse{" +
                "data=" + data +
                '}';
    }
}
