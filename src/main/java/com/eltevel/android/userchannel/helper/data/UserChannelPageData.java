/*
 * Pages through the user channel feed. Every request URL gets the channel uid and a caller
 * parameter appended, and each received item gets a card template. On refresh the held list is
 * cleared and the first item's total goes to the TotalCountListener before the new items are
 * appended; on add they are appended. smallCardMode records the last template choice, and
 * setTemplateMode can reapply a mode to all held items.
 */
package com.eltevel.android.userchannel.helper.data;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.ripple.TemplateType;
import com.eltevel.ripple.model.Model;
import com.eltevel.ripple.page.DataObserver;
import com.eltevel.ripple.page.DataReceiver;
import com.eltevel.ripple.page.PageData;
import com.eltevel.ripple.page.UrlTransfer;
import com.eltevel.ripple.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class UserChannelPageData extends PageData {

    public int smallCardMode = 0;
    /**
     * When this listener is null, onSuccess does nothing: received items are neither stored nor
     * reported.
     */
    public UserChannelPageData.TotalCountListener channelHelper;

    public UserChannelPageData(UserChannelPageData.TotalCountListener channelHelper) {
        this.channelHelper = channelHelper;
    }

    @Override
    protected DataReceiver getDataReceiver() {
        return new DataReceiver() {
            @Override
            public void onSuccess(DataObserver.Operate operate, List<Model> items) {
                // A success without a list is taken as an empty page.
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (channelHelper != null) {
                    // The first item decides the template for the whole batch: if its user is not
                    // verified, every item becomes a small video card and smallCardMode is 1;
                    // otherwise every item gets the normal subscribe card and the mode is 0, which
                    // also covers an empty batch.
                    if (items!=null && items.size()>0  && !items.get(0).entity.detail.user_detail.verified) {
                        smallCardMode = 1;
                        for (Model item : items) {
                            item.entity.template_type = TemplateType.SMALL_VIDEO_CARD.name();
                        }
                    } else {
                        smallCardMode = 0;
                        for (Model item : items) {
                            item.entity.template_type = TemplateType.SUBSCIRBE_VIDEO_CARD_NORMAL.name();
                        }
                    }
                    // Operate values other than REFRESH and ADD append nothing and notify no
                    // success.
                    switch (operate) {
                        case REFRESH:
                            // Clearing first makes the refresh batch start at index 0. The total
                            // sent is the first item's total as text, so a total of 42 is sent as
                            // "42".
                            UserChannelPageData.this.items.clear();
                            if (!CollectionUtils.isEmpty(items)) {
                                Model model = items.get(0);
                                if (model != null) {
                                    channelHelper.onTotalCount(model.total + "");
                                }
                            }
                            appendItems(operate, items);

                            break;
                        case ADD:
                            appendItems(operate, items);

                            break;
                    }


                }

            }

            @Override
            public void onFailed(DataObserver.Operate operate, Exception e) {
                notifyLoadingError(operate, e);
            }
        };
    }

    @Override
    public void setUrl(String url, UrlTransfer transfer) {
        super.setUrl(url, new UrlTransfer() {
            @Override
            public String generate(String url) {
               // The transfer passed in is not used; this one appends to the URL as given, so
               // "…?page=1" becomes "…?page=1&uid=<channelUid>&caller=1", and the URL must already
               // carry a query for the & to join correctly.
               return url + "&uid=" + UserChannelHelper.getInstance().getUserChannelModel().channelUid+"&caller=1";
            }
        });
    }

    public interface TotalCountListener {
        void onTotalCount(String totalCount);
    }

    public void appendItems(DataObserver.Operate operate, List<Model> items) {
        // The start index is the size before adding: with 20 items held and 10 received, start 20
        // and count 10 go into the add parameter.
        int start = this.items.size();
        this.items.addAll(items);
        resetPositionAfter(start);
        resetFeedsVideoPos(this.items);
        DataObserver.Param param = DataObserver.Param.buildAddParam(start, items.size(), false, true);
        param.isShowRefresh = false;
        notifyLoadingSuccess(operate, param);
    }

    public void setTemplateMode(int mode) {
        // items comes from PageData and is cast on the assumption that it holds Model entries.
        // Mode 1 selects the small card and any other value the normal card, and smallCardMode is
        // left unchanged.
        for (Model item : (List<Model>) (List) this.items) {
            if (mode == 1) {
                item.entity.template_type = TemplateType.SMALL_VIDEO_CARD.name();
            } else {
                item.entity.template_type = TemplateType.SUBSCIRBE_VIDEO_CARD_NORMAL.name();
            }
        }
    }

}
