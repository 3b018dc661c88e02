package com.eltevel.android.userchannel.presenter;

import com.eltevel.android.userchannel.base.Presenter;

public class PresenterFactory {
    public static final int TYPE_INFO = 1;
    public static final int TYPE_PLAYLIST = 3;
    public static final int TYPE_VIDEOS = 2;

    public static Presenter create(int type) {
        switch (type) {
            case 1:
                return new OwnerInfoPresenter();
            case 2:
                return new OwnerVideosPresenter();
            case 3:
                return new OwnerPlaylistPresenter();
            default:
                return null;
        }
    }
}
