package com.eltevel.android.userchannel.contract;

import android.view.View;

import com.eltevel.android.userchannel.base.Presenter;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;

import java.util.List;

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

        List<View> getContentItemViewList();
    }

    interface VideosPresenter extends Presenter<VideosView> {
        void setOwnerId(String ownerId);

        void loadFirstPage();

        void loadNextPage();

        void loadUserId();
    }
}
