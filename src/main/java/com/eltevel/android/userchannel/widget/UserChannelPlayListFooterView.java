/*
 * A load-more footer for the playlist list that, from either constructor, replaces its layout
 * params with full parent width and a fixed height taken from a dimension resource.
 */
package com.eltevel.android.userchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.widget.recyclerview.LoadingMoreFooter;

public class UserChannelPlayListFooterView extends LoadingMoreFooter {


    public UserChannelPlayListFooterView(Context context) {
        super(context);
        initViews();
    }

    public UserChannelPlayListFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Public and run by both constructors, so a later call overwrites any layout params set since.
     */
    public void initViews() {
        // The resource value is truncated to whole pixels.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getResources().getDimensionPixelOffset(R.dimen.fragment_playlist_footer_view_height));
        setLayoutParams(layoutParams);
    }

}
