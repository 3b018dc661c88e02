/*
 * View and presenter pair for the playlist tab. In PresenterTest, the first page loaded from
 * onCreate arrives through showPlaylists, loadNextPage results arrive through appendPlaylists, and
 * a failed request arrives through showError.
 */
package com.eltevel.android.userchannel.contract;

import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;

/**
 * 频道主播单 tab
 */
public interface ChannelOwnerPlaylistContract {
    interface View {
        void showLoading();

        void showPlaylists(ChannelOwnerPlaylistEntity playlists);

        void appendPlaylists(ChannelOwnerPlaylistEntity playlists);

        void showError(String msg);
    }

    interface Presenter extends com.eltevel.android.userchannel.base.Presenter<View> {
        void setOwnerId(String ownerId);

        void loadFirstPage();

        void loadNextPage();

        void loadUserId();
    }
}
