/*
 * Row holder for one video in the channel's video list. The constructor inflates the row layout,
 * and initView caches its five views. Each bindData call fills those views from a Video, tags the
 * row for exposure reporting, and sets a click listener that opens the detail page.
 */
package com.eltevel.android.userchannel.view.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ExposureItem;
import com.eltevel.android.userchannel.navigation.VideoDetailOpener;

/**
 * 视频行：封面、时长、标题、播放量与发布时间；点击打开视频详情
 */
public class VideoViewHolder extends BaseViewHolder<ChannelOwnerVideoEntity.Video> {
    private ImageView coverImage;
    private TextView durationText;
    private TextView titleText;
    private TextView playInfoText;
    private TextView publishTimeText;

    public VideoViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void initView(View itemView) {
        coverImage = (ImageView) itemView.findViewById(R.id.iv_item_fragment_video_cover);
        durationText = (TextView) itemView.findViewById(R.id.tv_item_fragment_video_duration);
        titleText = (TextView) itemView.findViewById(R.id.tv_item_fragment_video_title);
        playInfoText = (TextView) itemView.findViewById(R.id.tv_item_fragment_video_play_info);
        publishTimeText = (TextView) itemView.findViewById(R.id.tv_item_fragment_video_publish_time);
    }

    @Override
    public void bindData(final BaseActivity activity, final int position, final ChannelOwnerVideoEntity.Video video) {
        Glide.with(activity)
                .load(video.thumburl)
                .placeholder(R.drawable.t7_icon_user_channel_default)
                .error(R.drawable.t7_icon_user_channel_default)
                .into(coverImage);
        durationText.setText(video.seconds_format);
        titleText.setText(video.title);
        playInfoText.setText(video.total_vv_format);
        publishTimeText.setText(video.publishtime_format);

        // Rows carrying an ExposureItem under tag_exposure_item are what the exposure tracking
        // reports; ExposureAnalyticsServiceTest shows an untagged view is ignored. feedPosition
        // keeps the zero-based adapter position.
        ExposureItem info = new ExposureItem();
        info.feedPosition = position;
        info.feedId = video.videoid;
        info.feedTitle = video.title;
        itemView.setTag(R.id.tag_exposure_item, info);

        // A new listener replaces the old one on every bind, so a recycled row opens the video it
        // now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No playlist id is passed. VideoDetailOpenerTest shows the opener storing
                // position plus one, and buildSpm appends the suffix to the page spm, giving for
                // example a2h2d.8294245.tab-video.video on another user's channel.
                VideoDetailOpener.openDetail(itemView.getContext(), video.videoid, null, video.title, position,
                        UserChannelHelper.getInstance().buildSpm(".tab-video.video"));
            }
        });
    }
}
