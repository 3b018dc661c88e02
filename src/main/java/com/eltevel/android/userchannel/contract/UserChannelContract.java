/*
 * View and presenter pair for the channel header: owner info and state, subscribing and sharing.
 * The presenter drives the view, and it registers its broadcast receiver through the view rather
 * than on its own.
 */
package com.eltevel.android.userchannel.contract;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.base.Presenter;
import com.eltevel.android.userchannel.entity.ChannelOwnerInfo;
import com.eltevel.android.userchannel.ui.analytics.PageAnalytics;
import com.eltevel.service.subscribe.ISubscribe;

import java.util.Map;

/**
 * 用户频道页：频道主信息、订阅、分享
 */
public interface UserChannelContract {
    /**
     * Because this extends PageAnalytics, an activity implementing this view passes the instanceof
     * check in BaseActivity.onResume and reports its page show.
     */
    interface InfoView extends PageAnalytics {
        void showLoadingPage();

        void hideSubscriberButtons();

        /**
         * In PresenterTest, onCreate calls this at once and detachView calls unRegisterReceiver,
         * so a presenter that has been created must later be detached to unregister its receiver.
         */
        void registerReceiverInner(BroadcastReceiver receiver, IntentFilter intentFilter);

        void unRegisterReceiver(BroadcastReceiver receiver);

        void fillChannelOwnerInfoView(ChannelOwnerInfo channelOwnerInfo);

        void showErrorLayout(String userChannelErrorMsg);

        void showChannelOwnerStateView(String imgUrl);
    }

    interface InfoPresenter extends Presenter<InfoView> {
        void onLoginChanged(boolean isLogin, String userId);

        void setOwnerId(String ownerId);

        void onRefresh(BaseFragment baseFragment);

        void loadOwnerInfo();

        void loadOwnerState(String userId);

        void cancelAllRequests();

        void onDestroy();

        void subscribe(Map<String, String> map, ISubscribe.ISubscribeCallback callback);

        void unsubscribe(ISubscribe.ISubscribeCallback callback);

        void loadUserInfo();

        void share(BaseActivity activity, String uid, String nickName, String webUrl, String imageUrl, String desc);
    }
}
