/*
 * Adapter that builds the same ChannelOwnerPlaylistViewHolder from one item layout for every row
 * and binds each row to the item at its position in mDataList. The RecyclerView callbacks only
 * delegate to createItemViewHolder and bindItem.
 */
package com.eltevel.android.userchannel.view.playlist;

import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseListAdapter;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;

public class ChannelOwnerPlaylistAdapter extends BaseListAdapter<ChannelOwnerPlaylistEntity.Item, BaseViewHolder<ChannelOwnerPlaylistEntity.Item>> {
	public ChannelOwnerPlaylistAdapter(BaseActivity activity) {
		super(activity);
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<ChannelOwnerPlaylistEntity.Item> holder, int position) {
		bindItem(holder, position);
	}

	@Override
	public BaseViewHolder<ChannelOwnerPlaylistEntity.Item> onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	public BaseViewHolder<ChannelOwnerPlaylistEntity.Item> createItemViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored, so every row shares one holder type and layout.
		return new ChannelOwnerPlaylistViewHolder(mActivity, parent, R.layout.t7_item_fragment_channel_owner_playlist);
	}

	@Override
	public void bindItem(BaseViewHolder<ChannelOwnerPlaylistEntity.Item> holder, int position) {
		// The base class's bindItem runs first, then the holder receives the item at that
		// position.
		super.bindItem(holder, position);
		ChannelOwnerPlaylistEntity.Item entity = mDataList.get(position);
		holder.bindData(mActivity, position, entity);
	}

}
