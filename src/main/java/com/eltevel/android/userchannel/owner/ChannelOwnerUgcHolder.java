/*
 * Binds one video card on a channel owner page: it loads the cover image into the card, sets a
 * click listener and attaches an exposure log action. A click inside TudouUserChannelActivity
 * builds a UserDetail from the activity's owner info and subscribe state and writes it into the
 * bound model. It then opens the waterfall player with the first pager fragment's page data,
 * starting at this item's position.
 */
package com.eltevel.android.userchannel.owner;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.entity.ChannelOwnerInfo;
import com.eltevel.android.userchannel.view.activity.TudouUserChannelActivity;
import com.eltevel.android.userchannel.view.fragment.TudouChannelOwnerVideoFragment;
import com.eltevel.charts.utils.PlayUtils;
import com.eltevel.homepage.utils.HPLogUtils;
import com.eltevel.ripple.holder.BaseHolder;
import com.eltevel.ripple.log.UTInfo;
import com.eltevel.ripple.log.UTWidget;
import com.eltevel.ripple.model.Image;
import com.eltevel.ripple.model.ImageDetail;
import com.eltevel.ripple.model.Model;
import com.eltevel.ripple.model.UserDetail;
import com.eltevel.ripple.model.exposure.ExposureLogAction;
import com.eltevel.ripple.utils.ViewUtils;
import com.eltevel.waterfall.WaterfallApi;
import com.eltevel.waterfall.util.WaterfallUtil;

public class ChannelOwnerUgcHolder extends BaseHolder {

    @Override
    protected void bind(Model model) {
        // The model must carry getVideoDetail().cover.big, since its url is read without checks;
        // the chain is given the application context rather than the activity.
        i.bX(view().getContext().getApplicationContext())
                .fj(model.getVideoDetail().cover.big.url)
                .Em()
                .fA(R.drawable.t7_default_square_pic)
                .Eb().DZ()
                .a((ImageView) view().findViewById(R.id.user_channel_item_ugc_img));

        // The listener is one field reused across binds; it reads model() at click time, so it
        // acts on whichever model is bound at that moment.
        ViewUtils.setOnClickListener(view(), R.id.user_channel_item_ugc_img, clickListener);

        model.getExposureInfo().logAction = new ExposureLogAction() {
            @Override
            public void execute() {
                // Logs the model this bind was for, even if the holder is rebound before it fires.
                HPLogUtils.exposure(UTWidget.VideoCard, model);
            }
        };
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If the activity has no owner info, this empty UserDetail still replaces user_detail
            // in the model.
            UserDetail userDetail = new UserDetail();
            // Clicks from any other host context do nothing.
            if (v.getContext() instanceof TudouUserChannelActivity) {
                TudouUserChannelActivity channelActivity = (TudouUserChannelActivity) v.getContext();
                if (channelActivity.getChannelOwnerInfo() != null) {
                    ChannelOwnerInfo channelOwnerInfo = channelActivity.getChannelOwnerInfo();
                    userDetail.id = channelOwnerInfo.userid;
                    userDetail.name = channelOwnerInfo.username;
                    userDetail.description = channelOwnerInfo.desc;
                    Image image = new Image();
                    image.big = new ImageDetail();
                    image.big.url = channelOwnerInfo.img;
                    userDetail.cover = image;
                    // followed is copied only when a subscribe holder exists and otherwise keeps
                    // its default.
                    if (channelActivity.getSubscribeHolder() != null)
                        userDetail.followed = channelActivity.getSubscribeHolder().getSubscribeState().subStatus;
                }
                model().entity.detail.user_detail = userDetail;
                // isMedia is forced to false on every click before the request is built.
                model().entity.detail.video_detail.isMedia = false;
                WaterfallApi.WaterfallRequest request = new WaterfallApi.WaterfallRequest();

                if (channelActivity.getPagerAdapter() != null) {
                    // Only the fragment at pager position 0 is checked, and navigation happens
                    // only when it is the owner video fragment.
                    if (channelActivity.getPagerAdapter().getItem(0) instanceof TudouChannelOwnerVideoFragment) {
                        TudouChannelOwnerVideoFragment fr = (TudouChannelOwnerVideoFragment) channelActivity.getPagerAdapter().getItem(0);
                        // The fragment's page data is handed to WaterfallApi before navigation,
                        // and request.pos marks this card's place in that list.
                        WaterfallApi.setPageData(fr.getPageData());
                        request.dataType = WaterfallUtil.DataType.LIST;
                        request.needAnimation = false;
                        request.pos = model().position;
                        request.tdVideoInfo = PlayUtils.buildTdVideoInfo((FragmentActivity) v.getContext(), model(), new UTInfo(UTWidget.Play).spm(), null);
                        request.disableUGCNav = true;
                        WaterfallApi.navToWaterfall((Activity) v.getContext(), request);
                        // The click is logged after the navigation call, and only on this path.
                        com.eltevel.base.common.UTLogUtils.click(UTWidget.VideoCard, model());
                    }
                }
            }
        }
    };
}
