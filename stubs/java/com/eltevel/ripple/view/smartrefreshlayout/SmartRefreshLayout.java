// Stand-in for the UI library's refresh layout (obfuscated names kept as the callers use them),
// on the pull gesture of the PullRefreshLayout stand-in: a(header) shows that header while
// refreshing, a(listener) is told of each refresh, an(dp) is the header height and ao(rate) the
// share of it to pull, ap(rate) how far past it the content follows, azQ() ends the refresh.
// fM/fN switch load-more, which this stand-in leaves to the list itself.
package com.eltevel.ripple.view.smartrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.eltevel.android.widget.pulltorefresh.PullRefreshLayout;
import com.eltevel.ripple.view.smartrefreshlayout.a.f;
import com.eltevel.ripple.view.smartrefreshlayout.api.RefreshLayout;
import com.eltevel.ripple.view.smartrefreshlayout.tudourefreshview.TDNewRefreshView;

public class SmartRefreshLayout extends PullRefreshLayout implements RefreshLayout {
    private View header;
    private float headerHeight = 64;
    private float triggerRate = 1f;
    private float dragRate = 2f;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout a(TDNewRefreshView refreshHeader) {
        header = refreshHeader;
        header.setVisibility(GONE);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public SmartRefreshLayout a(final f listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    public SmartRefreshLayout an(float headerHeightDp) {
        headerHeight = headerHeightDp;
        distances();
        return this;
    }

    public SmartRefreshLayout ao(float rate) {
        triggerRate = rate;
        distances();
        return this;
    }

    public SmartRefreshLayout ap(float rate) {
        dragRate = rate;
        distances();
        return this;
    }

    public SmartRefreshLayout fM(boolean enableLoadMore) {
        return this;
    }

    public SmartRefreshLayout fN(boolean enableAutoLoadMore) {
        return this;
    }

    private void distances() {
        triggerDistance = headerHeight * triggerRate * getResources().getDisplayMetrics().density;
        maxDistance = triggerDistance * dragRate;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        if (header != null) {
            header.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    @Override
    public RefreshLayout azQ() {
        setRefreshing(false);
        return this;
    }
}
