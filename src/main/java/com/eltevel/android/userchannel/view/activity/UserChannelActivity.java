/*
 * Shows one user's channel page: a collapsible header with cover, avatar, nickname, fan count and
 * verified badge, above a ViewPager holding a video tab and a playlist tab. onCreate binds the
 * views, reads the owner uid from the launching intent, creates the info presenter that loads the
 * owner's state and info, builds the tab adapter, and then wires the listeners. The presenter
 * answers through the view methods such as fillChannelOwnerInfoView and showErrorLayout. Two
 * subscribe buttons, one in the header and one in the collapsed toolbar, are kept in step: clicks
 * on either read the header button's state, and every server callback updates both. Collapse
 * progress sets the alpha of the back button and title and decides which share and subscribe
 * controls show, while user actions and list item exposures are sent as analytics events that
 * carry the current subscription status.
 */
package com.eltevel.android.userchannel.view.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevel.android.source.H5Source;
import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.base.BaseActivity;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.contract.UserChannelContract;
import com.eltevel.android.userchannel.entity.ChannelOwnerInfo;
import com.eltevel.android.userchannel.helper.analytics.ExposureAnalyticsService;
import com.eltevel.android.userchannel.helper.analytics.ExposureItem;
import com.eltevel.android.userchannel.helper.analytics.ExposureListener;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ChannelAnalytics;
import com.eltevel.android.userchannel.helper.pageadapter.ChannelPageAdapter;
import com.eltevel.android.userchannel.helper.pageadapter.FragmentPagerItems;
import com.eltevel.android.userchannel.presenter.PresenterFactory;
import com.eltevel.android.userchannel.util.TimeFormatter;
import com.eltevel.android.userchannel.view.fragment.ChannelOwnerPlaylistFragment;
import com.eltevel.android.userchannel.view.fragment.ChannelOwnerVideoFragment;
import com.eltevel.android.userchannel.widget.AlphaImage;
import com.eltevel.android.userchannel.widget.CircleImageView;
import com.eltevel.android.widget.TDLoading;
import com.eltevel.android.widget.TDSubscriberButton;
import com.eltevel.android.widget.pulltorefresh.PullRefreshLayout;
import com.eltevel.ripple.view.TdToast;
import com.eltevel.ripple.view.tabs.Tab;
import com.eltevel.ripple.view.tabs.TabLit;
import com.eltevel.service.ServiceLocator;
import com.eltevel.service.feedback.FeedbackBuilder;
import com.eltevel.service.feedback.FeedbackEntity;
import com.eltevel.service.feedback.FeedbackService;
import com.eltevel.service.feedback.FeedbackStyle;
import com.eltevel.service.login.ILogin;
import com.eltevel.service.subscribe.ISubscribe;
import com.ut.device.UTDevice;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//跳转到该页面的Scheme："tudou://userChannel"或者"tudou://jsbindividual" ，注意后者为ＨＴＭＬ页面跳转协议，书写时注意大小写区分
public class UserChannelActivity extends BaseActivity implements UserChannelContract.InfoView {
    /**
     * Used both as the sub_status analytics value and as the tap status passed to feedBack. Across
     * this class, SUB goes with subscriber state 4 and UNSUB with every other state.
     */
    private static final String SUB = "1";
    private static final String UNSUB = "0";
    public PullRefreshLayout mContainerPullRefreshPrl;//列表结构控件（刷新头控件），用来唤起刷新列表
    public AlphaImage mChannelOwnerBackForwardFrameAiv;//显示的头返回按钮
    public Toolbar mChannelOwnerToolBar;//隐藏上滑显示的titleBar
    public CollapsingToolbarLayout mChannelOwnerCollapsingToolbarLayoutCtl;//上滑effect
    public TDSubscriberButton mChannelOwnerSubscriberSb;//订阅按钮
    public TDSubscriberButton mChannelOwnerToolBarSubscriberSb;//上滑后显示在titleBar中的订阅按钮
    /**
     * Set in initIntentVariants. It is an empty string when reading the intent fails, and it stays
     * null when the scheme matches none of the known prefixes. It is copied into the helper model,
     * the presenter, both fragment bundles and every analytics map.
     */
    public String mChannelOwnerUID;
    public View mChannelOwnerShareFrameRl;//分享按钮的背景框
    public ImageView mChannelOwnerShareBlackIv;//分享的黑色图标
    public ImageView mChannelOwnerShareWhiteIv;//分享的白色图标
    public TextView mChannelOwnerTitleTv;//上滑后显示的用户昵称
    public ViewPager mChannelOwnerVideosContentVp;//显示用户的频道视频列表
    /**
     * These three fields are filled by fillChannelOwnerInfoView. The share click checks the
     * nickname and icon URL, so sharing does nothing until the owner info has loaded.
     */
    public String mChannelOwnerIconImageUrl;
    public String mChannelOwnerNickName;
    public String mChannelOwnerDesc;
    public ChannelPageAdapter mChannelOwnerFragmentPagerAdapter;
    public UserChannelContract.InfoPresenter mUserChannelPresenter;
    /**
     * Set to true only by hideSubscriberButtons. The offset listener reads it so that collapsing
     * the header never shows the toolbar subscribe button on the owner's own channel.
     */
    public boolean mIsChannelOwnerSelf;
    private CoordinatorLayout mChannelOwnerContentContainerCl;//列表结构中的显示的容器布局
    private AppBarLayout mChannelOwnerHeadFrameAbl;//列表结构中的上滑头控件
    private FrameLayout mChannelOwnerBackForwardFrameFl;//显示的头返回按钮的容器布局
    private CircleImageView mChannelOwnerIconIv;
    private CircleImageView mChannelOwnerStateIv;
    private ImageView mChannelOwnerCoverIv;
    private TextView mChannelOwnerNickNameTv;
    private TextView mSubscriberNumbersTv;
    private ImageView mChannelOwnerVerifiedIv;
    /**
     * True only for the jsbindividual scheme. It sends the H5 source report and adds spm-url to
     * the page analytics params.
     */
    private boolean mFromH5;
    /**
     * Set to true by onTabClick and cleared at the end of every onTabSelect. A selection that no
     * click came before, such as a swipe or a programmatic setCurrentItem, is therefore logged
     * with action_type "1".
     */
    public boolean mHandSwitchTab;
    private String mChannelOwnerVerifyIconImageUrl;
    private TabLit tabLit;
    private TDLoading mLoadingImageTDL;
    /**
     * Lets setCurrentTabForIsShowPlayListTab move the pager only once per activity instance, so
     * later refreshes of the owner info do not pull the user off the tab they chose.
     */
    private boolean isFirst = true;
    /**
     * Holds the previously selected tab while onTabSelect builds current_tab_name; it is updated
     * to the new position only after the event is sent.
     */
    public int tabPos = 0;
    private boolean isShowPlayListTab = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Glide's memory cache is cleared before any of this page's images are requested.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_channel);
        Glide.get(this).clearMemory();
        // The order matters: initData uses the ViewPager, TabLit and toolbar bound here, and
        // bindEvent's listeners use the presenter and pager adapter that initData creates.
        initView(getWindow().getDecorView());
        initData();
        bindEvent();
        // Paired with ExposureAnalyticsService.stop() in onDestroy. The exposure listener set in
        // bindEvent reports through it.
        ExposureAnalyticsService.start();
    }

    @Override
    public void initView(View view) {
        mContainerPullRefreshPrl = (PullRefreshLayout) findViewById(R.id.prl_user_channel_refresh_header);
        mChannelOwnerContentContainerCl = (CoordinatorLayout) findViewById(R.id.cl_user_channel_content_container);
        mChannelOwnerHeadFrameAbl = (AppBarLayout) findViewById(R.id.abl_user_channel_header_layout);
        mChannelOwnerCollapsingToolbarLayoutCtl = (CollapsingToolbarLayout) findViewById(R.id.ctl_user_channel_collapse_layout);
        mChannelOwnerBackForwardFrameAiv = (AlphaImage) findViewById(R.id.aiv_user_channel_back_forward_frame);
        mChannelOwnerBackForwardFrameFl = (FrameLayout) findViewById(R.id.fl_user_channel_back_forward_frame);
        mChannelOwnerShareFrameRl = findViewById(R.id.rl_user_channel_share_frame);
        mChannelOwnerShareBlackIv = (ImageView) findViewById(R.id.iv_user_channel_share_black);
        mChannelOwnerShareWhiteIv = (ImageView) findViewById(R.id.iv_user_channel_share_white);
        mChannelOwnerToolBarSubscriberSb = (TDSubscriberButton) findViewById(R.id.tdsb_user_channel_toolbar_subscriber);
        mChannelOwnerTitleTv = (TextView) findViewById(R.id.tv_user_channel_title);
        mChannelOwnerToolBar = (Toolbar) findViewById(R.id.tl_user_channel_bar);
        mChannelOwnerSubscriberSb = (TDSubscriberButton) findViewById(R.id.tdsb_user_channel_subscriber);
        mChannelOwnerCoverIv = (ImageView) findViewById(R.id.iv_user_channel_cover_img);
        mChannelOwnerIconIv = (CircleImageView) findViewById(R.id.civ_user_channel_user_icon);
        mChannelOwnerStateIv = (CircleImageView) findViewById(R.id.civ_user_channel_user_state_icon);
        mChannelOwnerNickNameTv = (TextView) findViewById(R.id.tv_user_channel_user_nick_name);
        mSubscriberNumbersTv = (TextView) findViewById(R.id.tv_user_channel_subscriber_numbers);
        mChannelOwnerVerifiedIv = (ImageView) findViewById(R.id.civ_user_channel_user_verified);
        tabLit = (TabLit) findViewById(R.id.fiv_user_channel_view_videos_indicator);
        mChannelOwnerVideosContentVp = (ViewPager) findViewById(R.id.vp_user_channel_owner_videos_content);
        mLoadingImageTDL = (TDLoading) findViewById(R.id.tdl_user_channel_loading);
    }

    @Override
    public void initData() {
        initIntentVariants();
        // The uid goes into the shared helper model before the presenter and fragments are
        // created.
        UserChannelHelper.getInstance().getUserChannelModel().channelUid = mChannelOwnerUID;
        attachPresenter();
        initUserChannelAdapter();
        setupUserChannelAdapter();
        // Only schedules the height measurement. The heights stay -1 until the posted runnable
        // runs after layout.
        initToolBarHeight();
        setSupportActionBar(mChannelOwnerToolBar);
    }

    public void initIntentVariants() {
        try {
            // If the intent carries no data URI, getData() returns null and this line throws. The
            // catch below then leaves the uid empty.
            String schemeUri = getIntent().getData().toString();
            if (TextUtils.isEmpty(schemeUri)) {
                mChannelOwnerUID = "";
            } else if (schemeUri.startsWith("tudou://userChannel") || schemeUri.startsWith("tudou://userchannel")) {
                mChannelOwnerUID = getIntent().getStringExtra("uid");
            } else {
                // Only the jsbindividual scheme reads the uid from the URI query and marks the
                // page as opened from H5. Any other scheme leaves the uid null and mFromH5 false.
                if (schemeUri.startsWith("tudou://jsbindividual")) {
                    mChannelOwnerUID = getIntent().getData().getQueryParameter("uid");
                    mFromH5 = true;
                }
                // Reached for every scheme except userChannel, so the helper receives false for
                // unknown schemes and true for jsbindividual.
                UserChannelHelper.getInstance().setFromH5(mFromH5);
                if (mFromH5) {
                    H5Source.setUid(mChannelOwnerUID);
                    H5Source.report();
                }
            }
        } catch (Exception e) {
            // Any failure in parsing the intent, including a null data URI, falls back to an empty
            // uid, and loading continues with it.
            mChannelOwnerUID = "";
            e.printStackTrace();
        }
    }

    private void attachPresenter() {
        // The cast assumes TYPE_INFO yields an InfoPresenter. The null check skips attaching
        // and loading if the factory returns nothing.
        mUserChannelPresenter = (UserChannelContract.InfoPresenter) PresenterFactory.create(PresenterFactory.TYPE_INFO);
        if (mUserChannelPresenter != null) {
            // The view is attached and the owner id is set before onCreate and the two load calls.
            // loadOwnerState also receives the uid directly.
            mUserChannelPresenter.attachView(this);
            mUserChannelPresenter.setOwnerId(mChannelOwnerUID);
            mUserChannelPresenter.onCreate();
            mUserChannelPresenter.loadOwnerState(mChannelOwnerUID);
            mUserChannelPresenter.loadOwnerInfo();
        }
    }

    private void initUserChannelAdapter() {
        // Both fragments share this one bundle carrying the uid.
        Bundle bundle = new Bundle();
        bundle.putString("uid", mChannelOwnerUID);
        // The order of add calls fixes the page positions: 0 is the video tab and 1 is the
        // playlist tab. setCurrentTabForIsShowPlayListTab and the exposure listener's index == 0
        // check rely on these positions.
        FragmentPagerItems pages = FragmentPagerItems.with(mActivity)
                .add("视频", ChannelOwnerVideoFragment.class, bundle)
                .add("播单", ChannelOwnerPlaylistFragment.class, bundle)
                .create();
        mChannelOwnerFragmentPagerAdapter = new ChannelPageAdapter(mActivity.getSupportFragmentManager(), pages);
    }

    private void setupUserChannelAdapter() {
        // The adapter has to be on the pager before TabLit is bound to it, because the tab strip
        // builds its tabs from the pager's pages.
        mChannelOwnerVideosContentVp.setAdapter(mChannelOwnerFragmentPagerAdapter);
        tabLit.setViewPager(mChannelOwnerVideosContentVp);
    }

    private void initToolBarHeight() {
        // post defers the reads until after layout. Reading getHeight() directly in onCreate would
        // return 0, and the collapse alpha math would be wrong.
        mChannelOwnerCollapsingToolbarLayoutCtl.post(new Runnable() {
            @Override
            public void run() {
                mCollapseToolBarLayoutInitHeight = mChannelOwnerCollapsingToolbarLayoutCtl.getHeight();
                mToolBarInitHeight = mChannelOwnerToolBar.getHeight();
            }
        });
    }

    @Override
    public void bindEvent() {
        mContainerPullRefreshPrl.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The fragment on the current page is handed to the presenter, so a pull refreshes
                // whichever tab is visible along with whatever the presenter does for the header.
                int fragmentPosition = mChannelOwnerVideosContentVp.getCurrentItem();
                BaseFragment fragment = (BaseFragment) mChannelOwnerFragmentPagerAdapter.getItem(fragmentPosition);
                mUserChannelPresenter.onRefresh(fragment);
            }
        });
        mChannelOwnerHeadFrameAbl.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // While either height still holds its -1 default, the runnable posted in
                // initToolBarHeight has not run, and offset changes are ignored.
                if (mCollapseToolBarLayoutInitHeight != -1 && mToolBarInitHeight != -1) {
                    // scrollRange is the distance the header collapses before only the toolbar is
                    // left. For example, with a 600 px layout and a 150 px toolbar, the range is
                    // 450. An offset of -225 gives alpha 0.5 and an offset of -450 gives 1.0.
                    int scrollRange = mCollapseToolBarLayoutInitHeight - mToolBarInitHeight;
                    float alpha = (Math.abs(verticalOffset)) * 1f / scrollRange;
                    mChannelOwnerBackForwardFrameAiv.setAlpha(alpha);
                    mChannelOwnerTitleTv.setAlpha(alpha);
                    // Only an alpha of exactly 1, a fully collapsed header, counts as collapsed
                    // here. Any partial collapse takes the else branch, which shows the white
                    // share icon and hides the toolbar subscribe button.
                    if (alpha == 1f) {
                        mChannelOwnerShareWhiteIv.setVisibility(View.GONE);
                        // State 4 is handled as subscribed in this class. When collapsed and not
                        // subscribed, the share frame is hidden and the toolbar subscribe button
                        // takes its place, unless the channel is the user's own. When collapsed
                        // and subscribed, the black share icon shows instead.
                        if (mChannelOwnerSubscriberSb.getSubscriberState() != 4) {
                            mChannelOwnerShareBlackIv.setVisibility(View.GONE);
                            mChannelOwnerShareFrameRl.setVisibility(View.GONE);
                            if (!mIsChannelOwnerSelf) {
                                mChannelOwnerToolBarSubscriberSb.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mChannelOwnerShareFrameRl.setVisibility(View.VISIBLE);
                            mChannelOwnerShareBlackIv.setVisibility(View.VISIBLE);
                            mChannelOwnerToolBarSubscriberSb.setVisibility(View.GONE);
                        }
                    } else {
                        mChannelOwnerShareFrameRl.setVisibility(View.VISIBLE);
                        mChannelOwnerShareWhiteIv.setVisibility(View.VISIBLE);
                        mChannelOwnerShareBlackIv.setVisibility(View.GONE);
                        mChannelOwnerToolBarSubscriberSb.setVisibility(View.GONE);
                    }
                    // Pull to refresh is enabled only while the header is fully expanded (offset
                    // 0), so a downward drag on a collapsed header scrolls the header and does not
                    // start a refresh.
                    mContainerPullRefreshPrl.setEnabled(verticalOffset == 0);
                }
            }
        });
        mChannelOwnerShareFrameRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the nickname and icon URL from fillChannelOwnerInfoView. Until
                // they arrive, a tap does nothing and no event is sent.
                if (!TextUtils.isEmpty(mChannelOwnerNickName) && !TextUtils.isEmpty(mChannelOwnerIconImageUrl)) {
                    String webUrl = "http://id.channel.example/i/" + mChannelOwnerUID;
                    mUserChannelPresenter.share(mActivity, mChannelOwnerUID, mChannelOwnerNickName, webUrl, mChannelOwnerIconImageUrl, mChannelOwnerDesc);
                    Map<String, String> utParam = new HashMap<>();
                    // sub_status is read from the header button, which holds the state both
                    // buttons share.
                    utParam.put("sub_status", 4 == mChannelOwnerSubscriberSb.getSubscriberState() ? SUB : UNSUB);
                    utParam.put("spm", "a2h2d.8294245.background.activeshare");
                    utParam.put("object_title", mChannelOwnerNickName);
                    utParam.put("object_type", "17");
                    utParam.put("object_id", mChannelOwnerUID);
                    utParam.put("channel_id", mChannelOwnerUID);
                    utParam.put("channel_title", mChannelOwnerNickName);
                    mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "share", false, utParam);
                }
            }
        });
        mChannelOwnerBackForwardFrameFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit event is sent after onBackPressed is called. trackEvent is passed
                // true here, while the other events pass false.
                onBackPressed();
                Map<String, String> utAttrs = new HashMap<String, String>();
                // The header button's state is read after onBackPressed has been called.
                utAttrs.put("sub_status", 4 == mChannelOwnerSubscriberSb.getSubscriberState() ? SUB : UNSUB);
                utAttrs.put("spm", "a2h2d.8294245.background.exit");
                utAttrs.put("channel_id", mChannelOwnerUID);
                utAttrs.put("channel_title", mChannelOwnerNickName);
                mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "exit", true, utAttrs);
            }
        });
        mChannelOwnerSubscriberSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before subscribe() or cancelSubscribe() changes it. Both the
                // button call and the sub_status value logged below describe the state before
                // the click.
                int preStatus = mChannelOwnerSubscriberSb.getSubscriberState();
                // Only states 2 and 4 start an action. On any other state the button is not driven
                // and the second switch sends no event either.
                switch (preStatus) {
                    case 2:
                        mChannelOwnerSubscriberSb.subscribe();
                        break;
                    case 4:
                        mChannelOwnerSubscriberSb.cancelSubscribe();
                        break;
                }
                Map<String, String> utParam = new HashMap<>();
                // sub_status records the state before the click. A subscribe tap from state 2 logs
                // UNSUB and adds go_login, and an unsubscribe tap from state 4 logs SUB.
                switch (preStatus) {
                    case 2:
                        utParam.put("sub_status", UNSUB);
                        utParam.put("spm", "a2h2d.8294245.background.sub");
                        utParam.put("object_title", mChannelOwnerNickName);
                        utParam.put("object_id", mChannelOwnerUID);
                        utParam.put("object_type", "17");
                        // go_login is "1" when a user is logged in at the moment of the click.
                        utParam.put("go_login", ServiceLocator.getService(ILogin.class).isLogined() ? "1" : "0");
                        utParam.put("channel_id", mChannelOwnerUID);
                        utParam.put("channel_title", mChannelOwnerNickName);
                        mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "sub-button-click", false, utParam);
                        break;
                    case 4:
                        utParam.put("sub_status", SUB);
                        utParam.put("spm", "a2h2d.8294245.background.unsub");
                        utParam.put("object_title", mChannelOwnerNickName);
                        utParam.put("object_id", mChannelOwnerUID);
                        utParam.put("object_type", "17");
                        utParam.put("channel_id", mChannelOwnerUID);
                        utParam.put("channel_title", mChannelOwnerNickName);
                        mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "unsub-button-click", false, utParam);
                        break;
                }
            }
        });
        // The button's subscribe() and cancelSubscribe() calls above lead here. The server request
        // is sent through the presenter, and both buttons are settled in the callback.
        mChannelOwnerSubscriberSb.setOnSubscribeListener(new TDSubscriberButton.OnSubscribeListener() {
            @Override
            public void onSubscribe() {
                // The feedback event is sent before the request, so it goes out whether or not the
                // subscription later succeeds.
                feedBack(SUB, mChannelOwnerNickName);
                // The subscribe params also record the current pager position, 0 for the video tab
                // and 1 for the playlist tab.
                mUserChannelPresenter.subscribe(ChannelAnalytics.getInstance().buildSubscribeParam(mActivity, mChannelOwnerUID, mChannelOwnerNickName, "a2h2b.82944236.background.sub", mChannelOwnerVideosContentVp.getCurrentItem()), new ISubscribe.ISubscribeCallback() {
                    @Override
                    public void onSubscribeSuccess() {
                        // Both buttons are told of the result so the header and toolbar copies
                        // show the same state.
                        mChannelOwnerSubscriberSb.subscribeSuccess();
                        mChannelOwnerToolBarSubscriberSb.subscribeSuccess();
                        TdToast.makeText("订阅成功").setType(1012).show();
                    }

                    @Override
                    public void onSubscribeFailed(int errorCode, String errorMsg) {
                        mChannelOwnerSubscriberSb.subscribeFail();
                        mChannelOwnerToolBarSubscriberSb.subscribeFail();
                        // On failure both buttons are reset, but the failure toast shows only when
                        // a user is logged in. A logged-out failure resets the buttons with no
                        // toast.
                        if (ServiceLocator.getService(ILogin.class).isLogined()) {
                            TdToast.makeText("订阅失败").setType(1011).show();
                        }
                    }
                });
            }

            @Override
            public void onCancelSubscribe() {
                feedBack(UNSUB, mChannelOwnerNickName);
                mUserChannelPresenter.unsubscribe(new ISubscribe.ISubscribeCallback() {
                    @Override
                    public void onSubscribeSuccess() {
                        mChannelOwnerSubscriberSb.cancelSubscribeSuccess();
                        mChannelOwnerToolBarSubscriberSb.cancelSubscribeSuccess();
                        TdToast.makeText("取消订阅成功").setType(1012).show();
                    }

                    @Override
                    public void onSubscribeFailed(int errorCode, String errorMsg) {
                        // A failed cancel resets both buttons, and unlike a failed subscribe, it
                        // always shows a toast.
                        mChannelOwnerSubscriberSb.cancelSubscribeFail();
                        mChannelOwnerToolBarSubscriberSb.cancelSubscribeFail();
                        TdToast.makeText("取消订阅失败").setType(1011).show();
                    }
                });
            }
        });
        mChannelOwnerToolBarSubscriberSb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar button decides from the header button's state, not its own, so the
                // header button is the single record of the subscription state.
                int preStatus = mChannelOwnerSubscriberSb.getSubscriberState();
                switch (preStatus) {
                    case 2:
                        mChannelOwnerToolBarSubscriberSb.subscribe();
                        break;
                    case 4:
                        mChannelOwnerToolBarSubscriberSb.cancelSubscribe();
                        break;
                }
                Map<String, String> utParam = new HashMap<>();
                switch (preStatus) {
                    case 2:
                        utParam.put("sub_status", UNSUB);
                        utParam.put("spm", "a2h2d.8294245.background.sub");
                        utParam.put("object_title", mChannelOwnerNickName);
                        utParam.put("object_id", mChannelOwnerUID);
                        utParam.put("object_type", "17");
                        utParam.put("go_login", ServiceLocator.getService(ILogin.class).isLogined() ? "1" : "0");
                        utParam.put("channel_id", mChannelOwnerUID);
                        utParam.put("channel_title", mChannelOwnerNickName);
                        mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "sub-button-click", false, utParam);
                        break;
                    case 4:
                        utParam.put("sub_status", SUB);
                        utParam.put("spm", "a2h2d.8294245.background.unsub");
                        utParam.put("object_title", mChannelOwnerNickName);
                        utParam.put("object_id", mChannelOwnerUID);
                        utParam.put("object_type", "17");
                        utParam.put("channel_id", mChannelOwnerUID);
                        utParam.put("channel_title", mChannelOwnerNickName);
                        mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "unsub-button-click", false, utParam);
                        break;
                }
            }
        });
        // Same flow as the header button's listener: feedback first, then the presenter request,
        // then both buttons updated in the callback. A subscribe from either button therefore
        // gives the same result.
        mChannelOwnerToolBarSubscriberSb.setOnSubscribeListener(new TDSubscriberButton.OnSubscribeListener() {
            @Override
            public void onSubscribe() {
                feedBack(SUB, mChannelOwnerNickName);
                mUserChannelPresenter.subscribe(ChannelAnalytics.getInstance().buildSubscribeParam(mActivity, mChannelOwnerUID, mChannelOwnerNickName, "a2h2b.82944236.background.sub", mChannelOwnerVideosContentVp.getCurrentItem()), new ISubscribe.ISubscribeCallback() {
                    @Override
                    public void onSubscribeSuccess() {
                        mChannelOwnerSubscriberSb.subscribeSuccess();
                        mChannelOwnerToolBarSubscriberSb.subscribeSuccess();
                        TdToast.makeText("订阅成功").setType(1012).show();
                    }

                    @Override
                    public void onSubscribeFailed(int errorCode, String errorMsg) {
                        mChannelOwnerSubscriberSb.subscribeFail();
                        mChannelOwnerToolBarSubscriberSb.subscribeFail();
                        if (ServiceLocator.getService(ILogin.class).isLogined()) {
                            TdToast.makeText("订阅失败").setType(1011).show();
                        }
                    }
                });
            }

            @Override
            public void onCancelSubscribe() {
                feedBack(UNSUB, mChannelOwnerNickName);
                mUserChannelPresenter.unsubscribe(new ISubscribe.ISubscribeCallback() {
                    @Override
                    public void onSubscribeSuccess() {
                        mChannelOwnerSubscriberSb.cancelSubscribeSuccess();
                        mChannelOwnerToolBarSubscriberSb.cancelSubscribeSuccess();
                        TdToast.makeText("取消订阅成功").setType(1012).show();
                    }

                    @Override
                    public void onSubscribeFailed(int errorCode, String errorMsg) {
                        mChannelOwnerSubscriberSb.cancelSubscribeFail();
                        mChannelOwnerToolBarSubscriberSb.cancelSubscribeFail();
                        TdToast.makeText("取消订阅失败").setType(1011).show();
                    }
                });
            }
        });
        tabLit.tabSelectListener = new Tab.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                Map<String, String> utParams = new HashMap<String, String>();
                utParams.put("sub_status", 4 == mChannelOwnerSubscriberSb.getSubscriberState() ? SUB : UNSUB);
                utParams.put("spm", "a2h2d.8294245.subtab.tabclick");
                // tab_name is the newly selected page's title and current_tab_name is the title at
                // tabPos, which still holds the previous tab at this point.
                utParams.put("tab_name", mChannelOwnerFragmentPagerAdapter.getPageTitle(position).toString());
                utParams.put("current_tab_name", mChannelOwnerFragmentPagerAdapter.getPageTitle(tabPos).toString());
                // action_type is "0" when onTabClick ran before this selection and "1" otherwise.
                utParams.put("action_type", mHandSwitchTab ? "0" : "1");
                utParams.put("channel_id", mChannelOwnerUID);
                utParams.put("channel_title", mChannelOwnerNickName);
                mUTAnalyticsHelper.trackEvent(mActivity, "page_td_userspace", "subtab-click", false, utParams);
                // Views of the newly selected fragment that are already on screen are reported as
                // exposed right away.
                BaseFragment fragment = (BaseFragment) mChannelOwnerFragmentPagerAdapter.getItem(position);
                List<View> exposureItemViewList = fragment.getContentItemViewList();
                ExposureAnalyticsService.exposureViews(mActivity, exposureItemViewList);
                // Both resets come after the event is built, so it saw the previous tab and the
                // click flag.
                mHandSwitchTab = false;
                tabPos = position;
            }
        };
        tabLit.tabClickListener = new Tab.OnTabClickListener() {
            @Override
            public void onTabClick(int position) {
                // Only marks the switch as made by hand. The event itself is sent from
                // onTabSelect.
                mHandSwitchTab = true;
            }
        };
        ExposureAnalyticsService.setExposureListener(new ExposureListener() {
            @Override
            public void onExposure(ExposureItem data) {
                String videoTitle = data.feedTitle;
                String videoId = data.feedId;
                String objectType = data.feedType;
                String feedPosition = String.valueOf(data.feedPosition);
                // The spm and page name are chosen by the pager's current page, not by the item.
                // Index 0 is the video tab, and any other index is treated as the playlist tab.
                int index = mChannelOwnerVideosContentVp.getCurrentItem();
                String spm = (index == 0) ? "a2h2d.8294245.tab-video.video" : "a2h2d.8294245.tab-list.list";
                String pageName = (index == 0) ? "page_td_userspace_videoshow" : "page_td_userspace_listshow";
                Map<String, String> map = new HashMap<String, String>();
                map.put("sub_status", 4 == mChannelOwnerSubscriberSb.getSubscriberState() ? SUB : UNSUB);
                map.put("spm", spm);
                map.put("object_type", objectType);
                map.put("object_id", videoId);
                map.put("object_title", videoTitle);
                // video_source, video_id and object_id all carry the same feedId.
                map.put("video_source", videoId);
                map.put("video_id", videoId);
                map.put("video_title", videoTitle);
                map.put("feedPosition", feedPosition);
                map.put("channel_id", mChannelOwnerUID);
                map.put("channel_title", mChannelOwnerNickName);
                // The request id joins the device identifier and the formatted current time with
                // an underscore.
                map.put("feed_requestid", UTDevice.getUtdid(mActivity) + "_" + TimeFormatter.format2(System.currentTimeMillis()));
                ChannelAnalytics.getInstance().trackCustomEvent("page_td_userspace", pageName, map);
            }
        });
    }

    /**
     * Builds a subscribe-style feedback entity and sends it through FeedbackService. It is called
     * from both buttons' subscribe and cancel listeners with SUB or UNSUB.
     */
    public void feedBack(String tapStatus, String nickName) {
        FeedbackBuilder builder = ServiceLocator.getService(FeedbackService.class).createBuilder();
        builder.setStyle(FeedbackStyle.SUBSCRIBE);
        // Prefixing "" turns a null nickname into the text "null", so the array never holds a null
        // element for the nickname.
        FeedbackEntity entity = builder.build(new String[]{"0", tapStatus, "" + nickName});
        ServiceLocator.getService(FeedbackService.class).send(entity);
    }

    @Override
    public void showLoadingPage() {
        mLoadingImageTDL.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSubscriberButtons() {
        // The flag is set before the buttons are hidden. From then on the offset listener never
        // shows the toolbar button again.
        mIsChannelOwnerSelf = true;
        mChannelOwnerToolBarSubscriberSb.setVisibility(View.GONE);
        mChannelOwnerSubscriberSb.setVisibility(View.GONE);
    }

    @Override
    public void registerReceiverInner(BroadcastReceiver receiver, IntentFilter intentFilter) {
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void unRegisterReceiver(BroadcastReceiver receiver) {
        unregisterReceiver(receiver);
    }

    @Override
    public void fillChannelOwnerInfoView(ChannelOwnerInfo channelOwnerInfo) {
        // Ends any pull refresh in progress, reveals the content container and hides the loading
        // view before the header is filled.
        mContainerPullRefreshPrl.setRefreshing(false);
        mChannelOwnerContentContainerCl.setVisibility(View.VISIBLE);
        mLoadingImageTDL.setVisibility(View.GONE);
        String coverImageUrl = channelOwnerInfo.banner;
        mChannelOwnerIconImageUrl = channelOwnerInfo.img;
        mChannelOwnerNickName = channelOwnerInfo.username;
        String fansNumberInfo = channelOwnerInfo.total_fans;
        boolean isSubscribed = channelOwnerInfo.followed;
        mChannelOwnerDesc = channelOwnerInfo.desc;

        // The playlist tab is selected only when the owner is a segment creator. isFirst inside
        // the call limits this to the first time info arrives.
        isShowPlayListTab = channelOwnerInfo.beSegmentCreator;
        if (isShowPlayListTab) setCurrentTabForIsShowPlayListTab(isShowPlayListTab);

        // The cover and avatar fall back to bundled default images while loading and on failure.
        Glide.with(mActivity)
                .load(coverImageUrl)
                .asBitmap()
                .placeholder(R.drawable.icon_tudou_user_channel_default)
                .error(R.drawable.icon_tudou_user_channel_default)
                .into(mChannelOwnerCoverIv);
        Glide.with(mActivity)
                .load(mChannelOwnerIconImageUrl)
                .asBitmap()
                .placeholder(R.drawable.icon_user_channel_default_user_icon)
                .error(R.drawable.icon_user_channel_default_user_icon)
                .into(mChannelOwnerIconIv);
        boolean isOfficialOwner = channelOwnerInfo.verified;
        // The verified badge is shown and loaded only for verified owners. Otherwise it is hidden,
        // so a refresh after the owner loses verification clears it.
        if (isOfficialOwner) {
            mChannelOwnerVerifiedIv.setVisibility(View.VISIBLE);
            mChannelOwnerVerifyIconImageUrl = channelOwnerInfo.verifyIcon;
            Glide.with(mActivity)
                    .load(mChannelOwnerVerifyIconImageUrl)
                    .asBitmap()
                    .placeholder(R.color.transparent)
                    .into(mChannelOwnerVerifiedIv);
        } else {
            mChannelOwnerVerifiedIv.setVisibility(View.GONE);
        }
        mChannelOwnerTitleTv.setText(mChannelOwnerNickName);
        UserChannelHelper.getInstance().getUserChannelModel().channelNickName = mChannelOwnerNickName;
        mChannelOwnerNickNameTv.setText(mChannelOwnerNickName);
        // The fan count text from the server is shown as given, with the 粉丝 suffix appended to it.
        mSubscriberNumbersTv.setText(fansNumberInfo);
        mSubscriberNumbersTv.append("粉丝");
        // Both buttons start from the same followed flag, which the click and subscribe logic
        // above rely on.
        mChannelOwnerSubscriberSb.initSubscribeStates(isSubscribed);
        mChannelOwnerToolBarSubscriberSb.initSubscribeStates(isSubscribed);
    }

    @Override
    public void showErrorLayout(String userChannelErrorMsg) {
        // On error the refresh spinner and loading view are removed. The message is not shown, and
        // the content container's visibility is left unchanged.
        mContainerPullRefreshPrl.setRefreshing(false);
        mLoadingImageTDL.setVisibility(View.GONE);
    }

    @Override
    public void showChannelOwnerStateView(String imgUrl) {
        // No placeholder or error image is set here.
        Glide.with(mActivity)
                .load(imgUrl)
                .asBitmap()
                .into(mChannelOwnerStateIv);
    }

    @Override
    public String pageAnalyticsPageName() {
        return "page_td_userspace";
    }

    @Override
    public String getTabName() {
        // Returns null before the adapter exists. Otherwise it returns the title of the current
        // pager page.
        return mChannelOwnerFragmentPagerAdapter == null ? null : mChannelOwnerFragmentPagerAdapter.getPageTitle(getCurrentFragmentItemPosition()).toString();
    }

    @Override
    public Map<String, String> pageAnalyticsParamsMap() {
        // As elsewhere, state 4 of the header button counts as subscribed.
        boolean isSubscribed = 4 == mChannelOwnerSubscriberSb.getSubscriberState();
        boolean isLogined = ServiceLocator.getService(ILogin.class).isLogined();
        Map<String, String> utParam = new HashMap<String, String>();
        utParam.put("sub_status", isSubscribed ? SUB : UNSUB);
        utParam.put("login_status", isLogined ? "1" : "0");
        // spm-url is added only when the page was opened through the jsbindividual scheme.
        if (mFromH5)
            utParam.put("spm-url", "a2h2d.8294245.h5.h5");
        return utParam;
    }

    @Override
    public String pageAnalyticsSpmCnt() {
        return "a2h2d.8294245";
    }

    /**
     * True only when the header button is in state 4.
     */
    public boolean getSubscribeState() {
        return 4 == mChannelOwnerSubscriberSb.getSubscriberState();
    }

    @Override
    public int getCurrentFragmentItemPosition() {
        // Falls back to the base class answer when the pager has not been bound yet.
        return mChannelOwnerVideosContentVp != null ? mChannelOwnerVideosContentVp.getCurrentItem() : super.getCurrentFragmentItemPosition();
    }

    public void setCurrentTabForIsShowPlayListTab(boolean isSegmentCreator) {
        // The pager is moved at most once, and only when it exists. isFirst is cleared only after
        // the move.
        if (mChannelOwnerVideosContentVp != null && isFirst) {
            // Position 1 is the playlist tab, as fixed by the order in initUserChannelAdapter.
            if (isSegmentCreator) mChannelOwnerVideosContentVp.setCurrentItem(1);
            else
                mChannelOwnerVideosContentVp.setCurrentItem(0);
            isFirst = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the presenter created in attachPresenter.
        mUserChannelPresenter.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the view and stopping the exposure service end the work that onCreate started.
        mUserChannelPresenter.detachView();
        ExposureAnalyticsService.stop();
    }

    /**
     * -1 means not yet measured. The runnable posted in initToolBarHeight overwrites both values,
     * and the offset listener does nothing until both are set.
     */
    public int mCollapseToolBarLayoutInitHeight = -1;
    public int mToolBarInitHeight = -1;
}
