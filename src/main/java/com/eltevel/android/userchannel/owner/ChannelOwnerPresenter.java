/*
 * Drives the channel owner page: it fetches owner info through ChannelOwnerApi with the current
 * user's cookie, pushes it to the attached view, and fetches again on login, logout or
 * subscribe-sync broadcasts and on changes reported by the subscribe service. Subscribe and
 * unsubscribe go through the ISubscribe service, whose answer is relayed by an inner callback to
 * the caller's callback. videoId must be set before onCreate, because both the request and the
 * owner check read it. onDestroy clears the net cache, removes the listener, unregisters both
 * receivers and drops the view.
 */
package com.eltevel.android.userchannel.owner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.contract.ChannelOwnerContract;
import com.eltevel.android.userchannel.http.ChannelOwnerApi;
import com.eltevel.android.userchannel.http.ChannelOwnerApiImpl;
import com.eltevel.android.userchannel.http.response.ChannelOwnerInfoResponse;
import com.eltevel.ripple.utils.NetworkUtils;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.net.NetService;
import com.eltevel.service.share.ShareInfo;
import com.eltevel.service.subscribe.ISubscribe;
import com.eltevel.service.user.UserInfoService;

/**
 * 频道主页控制器：加载频道主信息，处理订阅、登录广播与分享
 */
class ChannelOwnerPresenter implements ChannelOwnerContract.Presenter {
    public ChannelOwnerContract.View channelView;
    private String userId;
    public String videoId;
    private Context mCtx;
    private String cookie;
    private boolean isFirst = true;//所有的onResume回调中屏蔽第一次调用
    public int retryCount = 0;//整个的数据请求的重试次数
    private ChannelOwnerApi ownerApi;

    public ISubscribe.ISubscribeCallback subscribeCallback;

    /**
     * Login, logout and subscribe sync trigger a full reload, while add and del only flip the
     * subscribe button without any request.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.eltevel.action.LOGOUT".equals(intent.getAction()) || "com.eltevel.action.LOGIN".equals(intent.getAction())) {
                // onCreate reloads through loadOwnerInfo, which first rereads user id and cookie,
                // so the request carries the new login state.
                onCreate();
                if (com.eltevel.android.userchannel.util.LoginUtil.needsRefresh(context))
                    com.eltevel.android.userchannel.util.LoginUtil.refresh(context);
            } else if ("com.eltevel.android.big.fish.subscribe.sync".equals(intent.getAction())) {
                onCreate();
            } else if ("com.eltevel.subscribe.add".equals(intent.getAction())) {
                if (channelView != null)
                    channelView.updateSubscribeStatus(true);
            } else if ("com.eltevel.subscribe.del".equals(intent.getAction())) {
                if (channelView != null)
                    channelView.updateSubscribeStatus(false);
            }
        }
    };

    /**
     * The user id and cookie are read once here as well, before any view is attached.
     */
    ChannelOwnerPresenter() {
        ownerApi = new ChannelOwnerApiImpl();
        loadUserInfo();
    }

    @Override
    public void attachView(ChannelOwnerContract.View channelView) {
        this.channelView = channelView;
    }

    @Override
    public void setVideoId(String videoId) {
        // videoId is assigned before the listener is added, because the listener's getVideoId
        // returns this field.
        this.videoId = videoId;
        ServiceLocator.getService(ISubscribe.class).addSubscribeChangeListener(subscribeListener);
    }

    @Override
    public void onCreate() {
        if (channelView != null)
            channelView.showLoading();
        loadOwnerInfo();
        // This runs after loadOwnerInfo, which updates userId synchronously, so the owner check
        // compares against the current login.
        notifyIfOwner();
    }

    @Override
    public void onStart() {
        channelView.refreshState();
    }

    @Override
    public void onResume() {
        if (!isFirst) {
            channelView.refreshState();
        }
        // Clearing the flag after the check means every resume after the first calls refreshState.
        isFirst = false;
    }

    @Override
    public void onDestroy() {
        clearCache();
        ServiceLocator.getService(ISubscribe.class).removeSubscribeChangeListener(subscribeListener);
        unregisterReceivers();
        channelView = null;
    }

    @Override
    public void subscribe(Activity activity, ISubscribe.ISubscribeCallback subscribeCallback, boolean isFromPersonalPage) {
        if (NetworkUtils.isNetworkAvailable()) {
            // A single stored callback serves both subscribe and unsubscribe, so a second request
            // made before the first answers sends both results to the newer caller.
            setSubscribeCallback(subscribeCallback);
            ServiceLocator.getService(ISubscribe.class).addSubscribe(videoId, "0", innerSubscribeCallback);
        } else if (subscribeCallback != null)
            subscribeCallback.onSubscribeFailed(-1, "");
    }

    @Override
    public void unsubscribe(Activity activity, ISubscribe.ISubscribeCallback subscribeCallback, boolean isFromPersonalPage) {
        if (NetworkUtils.isNetworkAvailable()) {
            setSubscribeCallback(subscribeCallback);
            ServiceLocator.getService(ISubscribe.class).deleteSubscribe(videoId, "0", innerSubscribeCallback);
        } else if (subscribeCallback != null)
            subscribeCallback.onSubscribeFailed(-1, "");
    }

    @Override
    public void refreshFragment(BaseFragment fragment) {
        if (fragment != null) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            baseFragment.refreshData();
        }
    }

    public void loadOwnerInfo() {
        // The cookie is reread on every call, including retries, so each request uses the login in
        // effect at that moment.
        loadUserInfo();
        ownerApi.requestChannelOwnerInfo(videoId, cookie, new com.eltevel.service.net.callback.RequestCallback<ChannelOwnerInfoResponse>() {

            @Override
            public void onSuccess(ChannelOwnerInfoResponse response) {
                try {
                    channelView.showOwnerInfo(response.result);
                    // After a success the count is 3, so the next failure skips retries and shows
                    // the error at once.
                    retryCount = 3;
                } catch (Exception e) {
                    // An exception while filling the view is treated like a failed request and
                    // counts toward the retries.
                    onError(e, "加载视图失败");
                }
            }

            @Override
            public void onError(Exception ex, final String errorMsg) {
                // Starting from 0, the first three failures each request again, taking the count
                // 0→1, 2 and then 3; the fourth failure, at 3, shows the error and resets the
                // count to 0.
                if (retryCount < 3) {
                    loadOwnerInfo();
                    retryCount++;
                } else if (channelView != null && retryCount >= 3) {//请求失败
                    channelView.showError(errorMsg);
                    retryCount = 0;
                }
            }
        });
    }

    @Override
    public void registerReceivers(Context context) {
        if (context != null) {
            mCtx = context;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.eltevel.action.LOGIN");
            filter.addAction("com.eltevel.action.LOGOUT");
            filter.addAction("com.eltevel.android.big.fish.subscribe.sync");
            filter.addAction("com.eltevel.subscribe.add");
            filter.addAction("com.eltevel.subscribe.del");
            // The same receiver is registered with both the local manager and the context, so the
            // actions are heard from either source; unregisterReceivers removes both
            // registrations.
            LocalBroadcastManager.getInstance(mCtx).registerReceiver(receiver,filter);
            mCtx.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceivers() {
        // mCtx is set only by registerReceivers with a non-null context; without that call,
        // nothing is unregistered here.
        if (mCtx != null) {
            LocalBroadcastManager.getInstance(mCtx).unregisterReceiver(receiver);
            mCtx.unregisterReceiver(receiver);
        }
    }

    public void clearCache() {
        ServiceLocator.getService(NetService.class).clearCache();
    }

    private void setSubscribeCallback(ISubscribe.ISubscribeCallback subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    /**
     * Relays results to whichever callback was stored last; a failure passes on only the code, and
     * its message is replaced by an empty string.
     */
    private ISubscribe.ISubscribeCallback innerSubscribeCallback = new ISubscribe.ISubscribeCallback() {
        @Override
        public void onSubscribeSuccess() {
            if (subscribeCallback != null)
                subscribeCallback.onSubscribeSuccess();
        }

        @Override
        public void onSubscribeFailed(int errorCode, String errorMsg) {
            if (subscribeCallback != null)
                subscribeCallback.onSubscribeFailed(errorCode, "");
        }
    };

    private ISubscribe.SubscribeListener subscribeListener = new ISubscribe.SubscribeListener() {
        @Override
        public void onSubscribeChanged(boolean subscribe, String userId) {
            loadOwnerInfo();
        }

        @Override
        public String getVideoId() {
            return videoId;
        }
    };

    public void loadUserInfo() {
        userId = ServiceLocator.getService(UserInfoService.class).getUserId();
        cookie = ServiceLocator.getService(UserInfoService.class).getCookie();
    }

    @Override
    public void share(BaseActivity activity, boolean isUgcDyna, String itemId, String shareTitle, String img, String desc) {
        ShareInfo shareInfo = new ShareInfo();
        // The item id is appended to one of two base URLs, chosen by isUgcDyna.
        shareInfo.webUrl = isUgcDyna ? "https://id.eltevel.com/i/" + itemId : "https://ugcid.eltevel.com/i/" + itemId;
        shareInfo.objectId = itemId;
        shareInfo.title = shareTitle;
        shareInfo.imgUrl = img;
        shareInfo.description = desc;
        shareInfo.spm_url = "a2h2d.8294245.bg.activeshare";
        shareInfo.objectType = "17";
        shareInfo.shareType = ShareInfo.ShareType.URL;
        ServiceLocator.getService(com.eltevel.service.share.ShareService.class).share(activity, shareInfo);
    }

    private void notifyIfOwner() {
        // A logged-out user has an empty id and never matches, so the self-channel view appears
        // only when the login id equals videoId.
        if (!TextUtils.isEmpty(userId) && userId.equals(videoId) && channelView != null) {
            channelView.showSelfChannel();
        }
    }
}
