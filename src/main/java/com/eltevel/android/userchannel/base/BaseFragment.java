package com.eltevel.android.userchannel.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.eltevel.android.userchannel.ui.Refreshable;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab 页基类：宿主页面、初始化步骤、曝光的 item view 与页面展示回调
 */
public abstract class BaseFragment extends Fragment implements Refreshable {
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
    }

    public Context getContext() {
        return getActivity();
    }

    public void initView(View view) {
    }

    public void initData() {
    }

    public void bindEvent() {
    }

    public List<View> getContentItemViewList() {
        return new ArrayList<>();
    }

    /**
     * Called each time this fragment's page comes on screen: when it is resumed as the current
     * page, or when the pager makes it the current page.
     */
    protected void onPageShow() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This is read before super, because super updates getUserVisibleHint. Only a
        // hidden-to-visible change counts, so a repeated true hint does not fire again.
        boolean shown = isVisibleToUser && !getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // If the fragment is not yet resumed, onResume fires onPageShow instead, so one showing is
        // not reported by both paths.
        if (shown && isResumed()) {
            onPageShow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This covers a fragment that was the visible page when it paused and is now resumed.
        if (getUserVisibleHint()) {
            onPageShow();
        }
    }
}
