/*
 * Pages through a channel owner's videos, 20 per request, and passes them to the attached
 * VideosView. loadFirstPage requests page 1, fills the list and sets page to 2. loadNextPage
 * requests the current page, adds it and advances page only when the view accepted it. The user id
 * is re-read from IAccount before each request, while the app version is read once at
 * construction. attachView and setOwnerId must come before onCreate, which shows the loading page
 * and starts the first load.
 */
package com.eltevel.android.userchannel.presenter;

import com.eltevel.android.userchannel.contract.ChannelOwnerVideoContract.VideosPresenter;
import com.eltevel.android.userchannel.contract.ChannelOwnerVideoContract.VideosView;
import com.eltevel.android.userchannel.http.UserChannelApi;
import com.eltevel.android.userchannel.http.UserChannelApiImpl;
import com.eltevel.android.userchannel.http.response.ChannelOwnerVideosResponse;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.account.IAccount;
import com.eltevel.service.net.callback.NetCallback;

class OwnerVideosPresenter implements VideosPresenter {
    private UserChannelApi api = new UserChannelApiImpl();
    /**
     * Next page to fetch: 1 at first, 2 after the first page loads, then one more for each added
     * page, so it is 4 after two more pages.
     */
    public int page = 1;
    /**
     * Empty until setOwnerId is called, and any request made before then sends it empty.
     */
    private String ownerId = "";
    private String userId;
    private String version = ServiceLocator.getService(IAccount.class).getVersion();
    public VideosView view;

    OwnerVideosPresenter() {
        loadUserId();
    }

    @Override
    public void attachView(VideosView videosView) {
        this.view = videosView;
    }

    @Override
    public void onCreate() {
        this.view.showLoadingPage();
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
        // Requests still running are not cancelled. Their handlers throw on the null view, and
        // onError then skips the view.
        this.view = null;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void loadFirstPage() {
        loadUserId();
        // Always asks for page 1 and ignores the page field.
        this.api.getOwnerVideos(this.ownerId, this.userId, this.version, 1, 20, new NetCallback<ChannelOwnerVideosResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerVideosResponse) response);
            }

            public void handleResponse(final ChannelOwnerVideosResponse channelOwnerVideosResponse) {
                try {
                    OwnerVideosPresenter.this.view.fillChannelOwnerVideoList(channelOwnerVideosResponse.data.videolist);
                    // Assigned rather than incremented, so reloading after deep paging resumes at
                    // page 2.
                    OwnerVideosPresenter.this.page = 2;
                } catch (Exception e) {
                    onError(e, "");
                }
            }

            public void onError(Exception e, String message) {
                if (OwnerVideosPresenter.this.view != null) {
                    // The view decides from the message whether to show an error or an empty
                    // layout. Exceptions inside handleResponse pass an empty message.
                    OwnerVideosPresenter.this.view.showErrorOrEmptyLayoutByReason(message);
                }
            }
        }).execute();
    }

    @Override
    public void loadNextPage() {
        loadUserId();
        this.api.getOwnerVideos(this.ownerId, this.userId, this.version, this.page, 20, new NetCallback<ChannelOwnerVideosResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerVideosResponse) response);
            }

            public void handleResponse(ChannelOwnerVideosResponse channelOwnerVideosResponse) {
                try {
                    OwnerVideosPresenter.this.view.addChannelOwnerVideoList(channelOwnerVideosResponse.data.videolist);
                    // Advanced only after a successful add, so a failed page is requested again on
                    // the next call.
                    OwnerVideosPresenter.this.page = OwnerVideosPresenter.this.page + 1;
                } catch (Exception e) {
                    onError(e, "");
                }
            }

            public void onError(Exception e, String message) {
                if (OwnerVideosPresenter.this.view != null) {
                    OwnerVideosPresenter.this.view.showErrorOrEmptyLayoutByReason(message);
                }
            }
        }).execute();
    }

    @Override
    public void loadUserId() {
        this.userId = ServiceLocator.getService(IAccount.class).getUserId();
    }
}
