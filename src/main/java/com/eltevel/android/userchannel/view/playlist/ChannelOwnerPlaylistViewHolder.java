/*
 * Holds one row of the playlist list and fills it from a ChannelOwnerPlaylistEntity.Item. Items
 * whose type is "playlist" show the playlist block with update time and play info and use the
 * encoded folder id; every other type, null included, shows the topic block with update time only
 * and uses the plain folderId. Each bind also attaches an ExposureItem tag to the row and a click
 * listener that opens the detail page and records the click.
 */
package com.eltevel.android.userchannel.view.playlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ExposureItem;
import com.eltevel.android.userchannel.helper.analytics.ChannelAnalytics;
import com.eltevel.android.userchannel.navigation.VideoDetailOpener;
import com.eltevel.android.userchannel.util.ImageUtils;
import com.eltevel.android.userchannel.view.activity.UserChannelActivity;
import com.eltevel.android.userchannel.widget.GothamTextView;

public class ChannelOwnerPlaylistViewHolder extends BaseViewHolder<ChannelOwnerPlaylistEntity.Item> {

    private Context mContext;
    private LinearLayout topicRoot;
    private LinearLayout playlistRoot;

    private ImageView coverImage;
    private GothamTextView countsText;
    private TextView titleText;

    // 普通播单相关
    private TextView playInfoText;
    private TextView publishTimeText;
    /**
     * Rewritten on each bind; the click listener reads this field at click time rather than a
     * captured copy, so it reflects the item this holder was last bound to.
     */
    public String playlistId;

    // 话题相关
    private TextView topicTimeText;

    private View lineOne;
    private View lineTwo;

    private ChannelOwnerPlaylistViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates the item layout without attaching it to parent, since RecyclerView adds holder
     * views itself.
     */
    public ChannelOwnerPlaylistViewHolder(Context context, ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.mContext = context;
    }

    @Override
    public void initView(View itemView) {
        topicRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_fragment_playlist_topic_root);
        playlistRoot = (LinearLayout) itemView.findViewById(R.id.ll_item_fragment_playlist_root);
        coverImage = (ImageView) itemView.findViewById(R.id.iv_item_fragment_playlist_cover);
        countsText = (GothamTextView) itemView.findViewById(R.id.tv_item_fragment_playlist_counts);
        titleText = (TextView) itemView.findViewById(R.id.tv_item_fragment_playlist_title);
        playInfoText = (TextView) itemView.findViewById(R.id.tv_item_fragment_playlist_play_info);
        publishTimeText = (TextView) itemView.findViewById(R.id.tv_item_fragment_playlist_publish_time);
        topicTimeText = (TextView) itemView.findViewById(R.id.tv_item_fragment_playlist_topic_time);
        lineOne = itemView.findViewById(R.id.v_item_fragment_playlist_line_one);
        lineTwo = itemView.findViewById(R.id.v_item_fragment_playlist_line_two);
    }

    @Override
    public void bindData(final BaseActivity activity, final int position, final ChannelOwnerPlaylistEntity.Item itemData) {

        String logo = itemData.logo;
        final String countsStr = String.valueOf(itemData.contentTotal);
        final String folderName = itemData.folderName;
        String upTime_format = itemData.upTime_format;
        String total_pv_format = itemData.total_pv_format;
        final String videoId = itemData.video_id_encode;
        final String type = itemData.type;

        //播单封面
        ImageUtils.loadImage(activity.getApplicationContext(), logo, R.drawable.t7_icon_user_channel_default, R.drawable.t7_icon_user_channel_default, coverImage);

        //分隔线设置
        if ("playlist".equals(type)) {
            // Divider rules: at position 0 a playlist item hides both lines and any other type
            // shows lineOne only; past position 0 every type shows lineTwo only.
            if (position == 0) {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.GONE);
            } else {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == 0) {
                lineOne.setVisibility(View.VISIBLE);
                lineTwo.setVisibility(View.GONE);
            } else {
                lineOne.setVisibility(View.GONE);
                lineTwo.setVisibility(View.VISIBLE);
            }
        }

        if ("playlist".equals(type)) {
            playlistId = itemData.folderId_encode;

            topicRoot.setVisibility(View.GONE);
            playlistRoot.setVisibility(View.VISIBLE);

            publishTimeText.setText(upTime_format);
            // setText then append, so the line reads the formatted time followed by "更新"; a null
            // upTime_format leaves just "更新".
            publishTimeText.append("更新");
            playInfoText.setText(total_pv_format);
        } else {
            // String concatenation turns folderId into text, so 42 becomes "42".
            playlistId = "" + itemData.folderId;

            topicRoot.setVisibility(View.VISIBLE);
            playlistRoot.setVisibility(View.GONE);

            topicTimeText.setText(upTime_format);
            topicTimeText.append("更新");
        }

        countsText.setText(countsStr);
        titleText.setText(folderName);

        //曝光点信息
        ExposureItem info = new ExposureItem();
        info.feedPosition = position;
        info.feedId = playlistId;
        info.feedTitle = folderName;
        // feedType is "502" only for a non-empty type other than "playlist"; a null or empty type
        // gets "17" like "playlist", even though it uses the topic layout above.
        if (!TextUtils.isEmpty(type) && !type.equals("playlist")) {
            info.feedType = "502";
        } else {
            info.feedType = "17";
        }
        // Stored on the row view, which is among the child views the fragment hands to
        // ExposureAnalyticsService.exposureViews.
        itemView.setTag(R.id.tag_exposure_item, info);

        // Each bind replaces the previous listener, capturing this bind's videoId, folderName,
        // type and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 点击跳转
                VideoDetailOpener.openDetailWithType(itemView.getContext(), videoId, playlistId, folderName, position, UserChannelHelper.getInstance().buildSpm(".feed.video"), type);

                boolean hasSubStatus = false;
                // Subscription status is only available from UserChannelActivity. Any other
                // host reports false.
                if (activity instanceof UserChannelActivity) {
                    UserChannelActivity channelActivity = (UserChannelActivity) activity;
                    hasSubStatus = channelActivity.getSubscribeState();
                }

                // 点击统计
                ChannelAnalytics.getInstance().trackFeedVideoClick(activity, hasSubStatus, folderName, type, videoId, position);
            }
        });
    }

}
