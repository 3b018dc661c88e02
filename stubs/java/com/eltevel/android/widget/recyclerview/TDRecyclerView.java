// Stand-in for the host app's list: a RecyclerView with a footer after the adapter's rows. When
// scrolling stops with the last row on screen it asks the LoadingListener for more, until
// loadMoreComplete(); setNoMore(true) stops asking.
package com.eltevel.android.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class TDRecyclerView extends RecyclerView {
    private static final int TYPE_FOOTER = -100;

    public boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled;
    private boolean loadingMore;
    private boolean noMore;
    private LoadingMoreFooter footView;
    private LoadingListener listener;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public TDRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void addFootView(LoadingMoreFooter footer) {
        footView = footer;
    }

    public void loadMoreComplete() {
        loadingMore = false;
        if (footView != null) {
            footView.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        if (footView != null) {
            footView.setState(noMore ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || listener == null || !loadingMoreEnabled || loadingMore || noMore) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (getAdapter().getItemCount() > 1 && layoutManager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 2) {
            loadingMore = true;
            if (footView != null) {
                footView.setState(LoadingMoreFooter.STATE_LOADING);
            }
            listener.onLoadMore();
        }
    }

    /** The caller's adapter plus the footer row. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter<?> adapter) {
            inner = (Adapter<ViewHolder>) adapter;
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return position < inner.getItemCount() ? inner.getItemViewType(position) : TYPE_FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return viewType == TYPE_FOOTER ? new ViewHolder(footView) {
            } : inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }
    }
}
