/*
 * Pages through a channel owner's playlists, 20 per request, and hands them to the attached view.
 * loadFirstPage fetches page 1, replaces the list and sets page to 2. loadNextPage fetches the
 * current page, appends it and advances page only on success, so a failed page is requested again
 * on the next call. The user id is re-read before each request, while the app version is read once
 * at construction. attachView and setOwnerId must come before onCreate.
 */
package com.eltevel.android.userchannel.presenter;

import com.eltevel.android.userchannel.contract.ChannelOwnerPlaylistContract;
import com.eltevel.android.userchannel.http.UserChannelApi;
import com.eltevel.android.userchannel.http.UserChannelApiImpl;
import com.eltevel.android.userchannel.http.response.ChannelOwnerPlaylistResponse;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.account.IAccount;
import com.eltevel.service.net.callback.NetCallback;

class OwnerPlaylistPresenter implements ChannelOwnerPlaylistContract.Presenter {
    private UserChannelApi api = new UserChannelApiImpl();
    /**
     * Next page to fetch. For example, after the first page and two appended pages it is 4.
     */
    public int page = 1;
    /**
     * Stays empty until setOwnerId, so a request sent before that uses an empty owner id.
     */
    private String ownerId = "";
    private String userId;
    private String version = ServiceLocator.getService(IAccount.class).getVersion();
    public ChannelOwnerPlaylistContract.View view;

    OwnerPlaylistPresenter() {
        loadUserId();
    }

    @Override
    public void attachView(ChannelOwnerPlaylistContract.View view) {
        this.view = view;
    }

    @Override
    public void onCreate() {
        this.view.showLoading();
        loadFirstPage();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        // In-flight requests are not cancelled. A later response hits the null view, throws inside
        // the try, and onError then does nothing.
        this.view = null;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void loadNextPage() {
        loadUserId();
        this.api.getOwnerPlaylists(this.ownerId, this.userId, this.version, this.page, 20, new NetCallback<ChannelOwnerPlaylistResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerPlaylistResponse) response);
            }

            public void handleResponse(ChannelOwnerPlaylistResponse channelOwnerPlaylistResponse) {
                try {
                    OwnerPlaylistPresenter.this.view.appendPlaylists(channelOwnerPlaylistResponse.data.playlists);
                    // Advanced only after the view accepts the page, so an exception leaves page
                    // unchanged for a retry.
                    OwnerPlaylistPresenter.this.page = OwnerPlaylistPresenter.this.page + 1;
                } catch (Exception e) {
                    onError(e, "");
                }
            }

            public void onError(Exception e, String message) {
                if (OwnerPlaylistPresenter.this.view != null) {
                    OwnerPlaylistPresenter.this.view.showError(message);
                }
            }
        }).execute();
    }

    @Override
    public void loadFirstPage() {
        loadUserId();
        // Always requests page 1, whatever the page field holds.
        this.api.getOwnerPlaylists(this.ownerId, this.userId, this.version, 1, 20, new NetCallback<ChannelOwnerPlaylistResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerPlaylistResponse) response);
            }

            public void handleResponse(final ChannelOwnerPlaylistResponse channelOwnerPlaylistResponse) {
                try {
                    OwnerPlaylistPresenter.this.view.showPlaylists(channelOwnerPlaylistResponse.data.playlists);
                    // Set to 2 rather than incremented, so a reload after several pages starts
                    // paging again from the second page.
                    OwnerPlaylistPresenter.this.page = 2;
                } catch (Exception e) {
                    onError(e, "");
                }
            }

            public void onError(Exception e, String message) {
                if (OwnerPlaylistPresenter.this.view != null) {
                    OwnerPlaylistPresenter.this.view.showError(message);
                }
            }
        }).execute();
    }

    @Override
    public void loadUserId() {
        this.userId = ServiceLocator.getService(IAccount.class).getUserId();
    }
}
