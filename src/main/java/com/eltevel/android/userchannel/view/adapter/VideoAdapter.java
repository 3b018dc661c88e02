/*
 * Recycler adapter for the channel owner's videos; BaseRecyclerAdapter holds the items and the
 * activity. A VideoViewHolder is created per row and filled from the item at its position. The
 * first row gets a top margin that the other rows reset to zero.
 */
package com.eltevel.android.userchannel.view.adapter;

import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseRecyclerAdapter;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;
import com.eltevel.android.userchannel.util.DensityUtils;
import com.eltevel.android.userchannel.view.adapter.holder.VideoViewHolder;

public class VideoAdapter
        extends BaseRecyclerAdapter<ChannelOwnerVideoEntity.Video, BaseViewHolder<ChannelOwnerVideoEntity.Video>> {

    public VideoAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(activity, parent, R.layout.item_fragment_channel_owner_video);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ChannelOwnerVideoEntity.Video> holder, int position) {
        super.onBindViewHolder(holder, position);
        ChannelOwnerVideoEntity.Video video = items.get(position);
        // Video holders are filled through bindData, whereas playlist holders use bind, with the
        // activity, the position and the video read from items.
        holder.bindData(activity, position, video);
    }

    @Override
    public void updateItemMargin(BaseViewHolder<ChannelOwnerVideoEntity.Video> holder, final int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Only position 0 gets the 10dp top margin in pixels; the others are set to 0 explicitly
        // so a reused view doesn't keep the first row's spacing.
        layoutParams.topMargin = position == 0 ? DensityUtils.dpToPx(activity, 10.0F) : 0;
        holder.itemView.setLayoutParams(layoutParams);
    }

}
