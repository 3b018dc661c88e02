/*
 * Base activity for the channel pages: subclasses supply initView, initData and bindEvent, and the
 * lifecycle hooks report page events. onCreate and onPause pass the activity to PageTracker. In
 * onResume, an activity that also implements PageAnalytics records the show with
 * UserChannelHelper, then sends a page-show event built from the page's own values plus the
 * channel uid and nickname.
 */
package com.eltevel.android.userchannel.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ChannelAnalytics;
import com.eltevel.android.userchannel.helper.analytics.PageTracker;
import com.eltevel.android.userchannel.ui.analytics.PageAnalytics;
import com.eltevel.ripple.model.UserChannelModel;

import java.util.Map;

/**
 * 页面基类：initView/initData/bindEvent 三步初始化，页面埋点（创建、展示、暂停）
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected BaseActivity mActivity = this;
    protected ChannelAnalytics mUTAnalyticsHelper = ChannelAnalytics.getInstance();

    public abstract void initView(View view);

    public abstract void initData();

    public abstract void bindEvent();

    /**
     * Tab index passed to reportPageShow; it is 0 unless a subclass with tabs overrides this
     * method.
     */
    public int getCurrentFragmentItemPosition() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageTracker.activityCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this instanceof PageAnalytics) {
            PageAnalytics page = (PageAnalytics) this;
            // This runs before trackPageShow; in PageAnalyticsTest, this call is what sets the
            // page name and type that the show event then carries.
            UserChannelHelper.getInstance().reportPageShow(getCurrentFragmentItemPosition(), page.getTabName());
            Map<String, String> values = page.pageAnalyticsParamsMap();
            values.put("spm-cnt", page.pageAnalyticsSpmCnt());
            UserChannelModel channel = UserChannelHelper.getInstance().getUserChannelModel();
            PageTracker.trackPageShow(this, values, page.getTabName(), channel.channelUid, channel.channelNickName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.activityPause(this);
    }
}
