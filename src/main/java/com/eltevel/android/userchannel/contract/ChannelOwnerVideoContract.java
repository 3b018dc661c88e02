/*
 * View and presenter pair for the video tab. In PresenterTest, the first page loaded from onCreate
 * arrives through fillChannelOwnerVideoList and loadNextPage results through
 * addChannelOwnerVideoList. A failed request arrives through showErrorOrEmptyLayoutByReason with a
 * message.
 */
package com.eltevel.android.userchannel.contract;

import com.eltevel.android.userchannel.base.Presenter;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;

/**
 * 频道主视频 tab
 */
public interface ChannelOwnerVideoContract {
    interface VideosView {
        void showLoadingPage();

        void fillChannelOwnerVideoList(ChannelOwnerVideoEntity videosEntity);

        void addChannelOwnerVideoList(ChannelOwnerVideoEntity videosEntity);

        void showErrorOrEmptyLayoutByReason(String errorMessage);

        void showErrorLayout();

        void showEmptyLayout();
    }

    interface VideosPresenter extends Presenter<VideosView> {
        void setOwnerId(String ownerId);

        void loadFirstPage();

        void loadNextPage();

        void loadUserId();
    }
}
