/*
 * Creates a new presenter for a tab type: 1 gives the info presenter, 2 the videos presenter and 3
 * the playlist presenter.
 */
package com.eltevel.android.userchannel.presenter;

import com.eltevel.android.userchannel.base.Presenter;

public class PresenterFactory {
    public static final int TYPE_INFO = 1;
    public static final int TYPE_PLAYLIST = 3;
    public static final int TYPE_VIDEOS = 2;

    public static Presenter create(int type) {
        switch (type) {
            case TYPE_INFO:
                return new OwnerInfoPresenter();
            case TYPE_VIDEOS:
                return new OwnerVideosPresenter();
            case TYPE_PLAYLIST:
                return new OwnerPlaylistPresenter();
            default:
                // Any other type returns null, so callers must check the result.
                return null;
        }
    }
}
