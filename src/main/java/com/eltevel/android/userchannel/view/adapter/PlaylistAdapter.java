/*
 * Recycler adapter for the channel owner's playlists; BaseRecyclerAdapter supplies the items list
 * and the activity. For each row this class creates a PlaylistViewHolder, binds it to the item at
 * that position, and sets the row's top margin. Only the first row gets extra space above it.
 */
package com.eltevel.android.userchannel.view.adapter;

import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseRecyclerAdapter;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;
import com.eltevel.android.userchannel.util.DensityUtils;
import com.eltevel.android.userchannel.view.adapter.holder.PlaylistViewHolder;

public class PlaylistAdapter
        extends BaseRecyclerAdapter<ChannelOwnerPlaylistEntity.Item, BaseViewHolder<ChannelOwnerPlaylistEntity.Item>> {

    public PlaylistAdapter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public BaseViewHolder<ChannelOwnerPlaylistEntity.Item> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_fragment_channel_owner_playlist; viewType is ignored, so all
        // rows share one layout.
        return new PlaylistViewHolder(activity, parent, R.layout.item_fragment_channel_owner_playlist);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<ChannelOwnerPlaylistEntity.Item> holder, int position) {
        // The base binding runs first; then the holder receives the activity, position and the
        // item read from items at that position.
        super.onBindViewHolder(holder, position);
        ChannelOwnerPlaylistEntity.Item playlist = items.get(position);
        holder.bind(activity, position, playlist);
    }

    @Override
    public void updateItemMargin(BaseViewHolder<ChannelOwnerPlaylistEntity.Item> holder, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Position 0 gets a 10dp top margin converted to pixels, and every other row is set back
        // to 0, because a recycled view may still carry the margin from when it showed the first
        // row.
        layoutParams.topMargin = position == 0 ? DensityUtils.dpToPx(activity, 10.0F) : 0;
        holder.itemView.setLayoutParams(layoutParams);
    }

}
