/*
 * Presents a channel owner's profile. It reads the logged-in user id and cookie from IAccount,
 * loads the owner's info and state through UserChannelApi, and passes results or errors to the
 * attached InfoView. attachView and setOwnerId must be called before onCreate and onResume,
 * because both use view and ownerId. onResume shows the loading page and reloads on every resume.
 * onCreate registers a LoginReceiver with the current credentials, and detachView cancels
 * requests, unregisters that receiver and drops the view.
 */
package com.eltevel.android.userchannel.presenter;

import android.text.TextUtils;

import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.contract.UserChannelContract.InfoPresenter;
import com.eltevel.android.userchannel.contract.UserChannelContract.InfoView;
import com.eltevel.android.userchannel.http.UserChannelApi;
import com.eltevel.android.userchannel.http.UserChannelApiImpl;
import com.eltevel.android.userchannel.http.response.ChannelOwnerInfoResponse;
import com.eltevel.android.userchannel.http.response.ChannelOwnerStateInfoResponse;
import com.eltevel.android.userchannel.receiver.LoginReceiver;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.account.IAccount;
import com.eltevel.service.net.HttpService;
import com.eltevel.service.net.callback.NetCallback;
import com.eltevel.service.share.IShare;
import com.eltevel.service.subscribe.ISubscribe;

import java.util.Map;

class OwnerInfoPresenter implements InfoPresenter {
    private UserChannelApi api = new UserChannelApiImpl();
    private String cookie;
    private String ownerId;
    private String userId;
    public InfoView view;
    private LoginReceiver loginReceiver;

    /**
     * Reads the credentials at construction, so onCreate can hand them to the LoginReceiver before
     * any load has run.
     */
    OwnerInfoPresenter() {
        loadUserInfo();
    }

    @Override
    public void onCreate() {
        // Hides nothing unless a user id is present, it equals ownerId and a view is attached.
        hideSubscriberButtonsIfSelf();
        loginReceiver = new LoginReceiver();
        // The receiver keeps the credentials as they are at this moment. Later loadUserInfo calls
        // do not update it.
        loginReceiver.setCredentials(this.userId, this.cookie);
        this.view.registerReceiverInner(loginReceiver, loginReceiver.createIntentFilter());
    }

    // The logged-in user cannot subscribe to their own channel.
    private void hideSubscriberButtonsIfSelf() {
        if (!TextUtils.isEmpty(this.userId) && this.userId.equals(this.ownerId) && this.view != null) {
            this.view.hideSubscriberButtons();
        }
    }

    @Override
    public void onLoginChanged(boolean isLogin, String userId) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
        this.view.showLoadingPage();
        loadOwnerInfo();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void detachView() {
        // Order matters: onDestroy calls view.unRegisterReceiver, so it must run while view is
        // still set.
        cancelAllRequests();
        onDestroy();
        this.view = null;
    }

    @Override
    public void attachView(InfoView infoView) {
        this.view = infoView;
    }

    @Override
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    public void onRefresh(BaseFragment baseFragment) {
        // Refreshes the fragment's own data first, then fetches the owner info again.
        baseFragment.refreshData();
        loadOwnerInfo();
    }

    @Override
    public void loadOwnerInfo() {
        // Re-reads the user id and cookie, so a login since the last call is sent with this
        // request.
        loadUserInfo();
        this.api.getOwnerInfo(this.ownerId, this.cookie, new NetCallback<ChannelOwnerInfoResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerInfoResponse) response);
            }

            public void handleResponse(ChannelOwnerInfoResponse channelOwnerInfoResponse) {
                // Any failure lands in onError, such as a null result or a view that was detached
                // before the response arrived. onError shows the error layout only if a view is
                // still attached.
                try {
                    OwnerInfoPresenter.this.view.fillChannelOwnerInfoView(channelOwnerInfoResponse.result);
                } catch (Exception e) {
                    // This path passes an empty message to the error layout.
                    onError(e, "");
                }
            }

            public void onError(Exception e, String message) {
                e.printStackTrace();
                if (OwnerInfoPresenter.this.view != null) {
                    OwnerInfoPresenter.this.view.showErrorLayout(message);
                }
            }
        }).execute();
    }

    @Override
    public void loadOwnerState(String userId) {
        // The request is sent for the userId argument, not for the stored user id.
        loadUserInfo();
        this.api.getOwnerState(userId, new NetCallback<ChannelOwnerStateInfoResponse>() {
            public void onSuccess(Object response) {
                handleResponse((ChannelOwnerStateInfoResponse) response);
            }

            public void handleResponse(ChannelOwnerStateInfoResponse channelOwnerStateInfoResponse) {
                // Failures such as a missing data or icon field are only logged, and the view is
                // left as it was.
                try {
                    OwnerInfoPresenter.this.view.showChannelOwnerStateView(channelOwnerStateInfoResponse.data.icon.m2x);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void onError(Exception e, String message) {
                e.printStackTrace();
            }
        }).execute();
    }

    @Override
    public void cancelAllRequests() {
        // Cancels every request held by the HttpService from ServiceLocator, not only the calls
        // made here.
        ServiceLocator.getService(HttpService.class).cancelAll();
    }

    @Override
    public void onDestroy() {
        // The null check makes a second call do nothing. The view must still be attached while a
        // receiver is registered.
        if (loginReceiver != null) {
            this.view.unRegisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public void subscribe(Map<String, String> map, ISubscribe.ISubscribeCallback iSubscribeCallback) {
        // Subscribes the current user to ownerId. The "0" argument is passed unchanged here and in
        // unsubscribe.
        ServiceLocator.getService(ISubscribe.class).addSubscribe(map, this.ownerId, "0", iSubscribeCallback);
    }

    @Override
    public void unsubscribe(ISubscribe.ISubscribeCallback iSubscribeCallback) {
        ServiceLocator.getService(ISubscribe.class).deleteSubscribe(this.ownerId, "0", iSubscribeCallback);
    }

    @Override
    public void loadUserInfo() {
        this.userId = ServiceLocator.getService(IAccount.class).getUserId();
        this.cookie = ServiceLocator.getService(IAccount.class).getCookie();
    }

    @Override
    public void share(BaseActivity activity, String uid, String nickName, String webUrl, String imageUrl, String desc) {
        // IShare takes webUrl before uid, which is not the order of this method's parameters.
        // Joining with "" turns a null nickName into the text "null".
        ServiceLocator.getService(IShare.class).share(activity, webUrl, uid, "" + nickName, imageUrl, desc);
    }
}
