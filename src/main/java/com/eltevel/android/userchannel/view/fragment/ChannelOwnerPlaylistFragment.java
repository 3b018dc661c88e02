/*
 * Shows one channel owner's playlists as a paged list with pull-to-refresh, acting as the view
 * side of ChannelOwnerPlaylistContract. onCreateView finds the views, records the current channel
 * uid, creates a presenter from PresenterFactory, attaches it and passes it that uid, then sets up
 * the refresh header, the list with its load-more footer, and the adapter. A pull calls
 * refreshData, which asks for the first page, and reaching the list end asks for the next page.
 * The presenter answers through showPlaylists, appendPlaylists, showError or showLoading.
 * currentChannelUid and keepListData carry state between refreshes, and each adapter change
 * schedules exposure reporting of the visible rows.
 */
package com.eltevel.android.userchannel.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.contract.ChannelOwnerPlaylistContract;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.base.BaseListAdapter;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.entity.ChannelOwnerPlaylistEntity;
import com.eltevel.android.userchannel.helper.UserChannelHelper;
import com.eltevel.android.userchannel.helper.analytics.ExposureAnalyticsService;
import com.eltevel.android.userchannel.helper.analytics.ChannelAnalytics;
import com.eltevel.android.userchannel.presenter.PresenterFactory;
import com.eltevel.android.userchannel.view.activity.UserChannelActivity;
import com.eltevel.android.userchannel.view.playlist.ChannelOwnerPlaylistAdapter;
import com.eltevel.android.userchannel.widget.UserChannelPlayListFooterView;
import com.eltevel.android.widget.TDEmptyErrorPage;
import com.eltevel.android.widget.TDLoading;
import com.eltevel.android.widget.recyclerview.LoadingMoreFooter;
import com.eltevel.android.widget.recyclerview.TDRecyclerView;
import com.eltevel.ripple.view.TdToast;
import com.eltevel.ripple.view.smartrefreshlayout.SmartRefreshLayout;
import com.eltevel.ripple.view.smartrefreshlayout.a.f;
import com.eltevel.ripple.view.smartrefreshlayout.api.RefreshLayout;
import com.eltevel.ripple.view.smartrefreshlayout.tudourefreshview.TDNewRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户频道播单页
 */
public class ChannelOwnerPlaylistFragment extends BaseFragment implements ChannelOwnerPlaylistContract.View {

	/**
	 * Set once in initPresenter and left null when PresenterFactory gives back null for
	 * TYPE_PLAYLIST.
	 */
	public ChannelOwnerPlaylistContract.Presenter presenter;
	private TDLoading loadingView;
	private TDEmptyErrorPage emptyErrorPage;
	private SmartRefreshLayout refreshLayout;
	public TDRecyclerView recyclerView;

	/**
	 * Holds the shown rows: showPlaylists replaces them, appendPlaylists adds to them and
	 * showError may clear them, and its item count decides between a full-page state and a toast.
	 */
	private BaseListAdapter<ChannelOwnerPlaylistEntity.Item, BaseViewHolder<ChannelOwnerPlaylistEntity.Item>> adapter;
	private LoadingMoreFooter mLoadMoreFooter;

	// 用来切换账号标识符逻辑判断
	private String currentChannelUid;
	/**
	 * Stays true while refreshes are for the same channel uid. refreshData sets it to false after
	 * a uid change, so showError drops the old channel's rows, and showPlaylists sets it back once
	 * the rows are the new channel's.
	 */
	private boolean keepListData = true;
	private ChannelAnalytics analyticsHelper;
	/**
	 * Supplied from outside through setAppBarLayout; while it is null the idle-scroll check below
	 * does nothing.
	 */
	public AppBarLayout mAppBarLayout;

	public void setAppBarLayout(AppBarLayout mAppBarLayout) {
		this.mAppBarLayout = mAppBarLayout;
	}

	{
		analyticsHelper = ChannelAnalytics.getInstance();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment framework adds the returned view
		// to container itself.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.t7_fragment_user_channel_playlist, container, false);
		// Order matters: initData uses the views found by initView, and initListeners registers an
		// observer on the adapter that initData creates.
		initView(view);
		initData();
		initListeners();
		if (presenter != null) {
			presenter.onCreate();
		}
		return view;
	}

	/**
	 * 初始化view
	 *
	 * @param view
	 */
	public void initView(View view) {
		refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.trl_fragment_channel_owner_playlist_refresh);
		recyclerView = (TDRecyclerView) view.findViewById(R.id.rv_fragment_channel_owner_playlist_content);
		emptyErrorPage = (TDEmptyErrorPage) view.findViewById(R.id.tdeep_user_channel_playlist_page);
		loadingView = (TDLoading) view.findViewById(R.id.tdl_user_channel_playlist_loading);

		// 取消空页面的点击
		emptyErrorPage.setClickEnable(false);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
		currentChannelUid = UserChannelHelper.getInstance().getUserChannelModel().channelUid;

		initPresenter();
		initRefreshLayout();
		initRecyclerView();
		initAdapter();
	}

	private void initPresenter() {
		// The result is null-checked here and again before onCreate, loadFirstPage and detachView.
		presenter = (ChannelOwnerPlaylistContract.Presenter) PresenterFactory.create(PresenterFactory.TYPE_PLAYLIST);
		if (presenter != null) {
			presenter.attachView(this);
			presenter.setOwnerId(currentChannelUid);
		}
	}

	private void initRefreshLayout() {
		final TDNewRefreshView header = new TDNewRefreshView(getContext(), refreshLayout);
		refreshLayout.a(header);
		refreshLayout.ap(2f);
		refreshLayout.an(45f);
		refreshLayout.ao(1.0f);
		refreshLayout.fM(false);
		refreshLayout.fN(false);
	}

	private void initRecyclerView() {
		recyclerView.setHasFixedSize(true);

		final LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
		recyclerView.setLayoutManager(layoutManager);

		// Pull-to-refresh comes from the surrounding SmartRefreshLayout, so the list's own pull is
		// off; load-more stays on and drives onLoadMore below.
		recyclerView.pullRefreshEnabled = false;
		recyclerView.setLoadingMoreEnabled(true);
		recyclerView.setItemAnimator(null);

		/**
		 * 初始化加载更多的footer
		 */
		mLoadMoreFooter = new UserChannelPlayListFooterView(mActivity);
		// 默认使用转圈圈的样式
		mLoadMoreFooter.setProgressStyle();
		mLoadMoreFooter.noMoreHintStay = true;
		recyclerView.addFootView(mLoadMoreFooter);

		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);

				if (newState == RecyclerView.SCROLL_STATE_IDLE) { // 滚动停止时

					// Example: the adapter reports 20 items and the list stops with first fully
					// visible 0 and last visible 6; 6 is not 19, so the app bar expands. When
					// every row fits, last visible equals itemCount - 1 and nothing changes.
					int currentFirstItem = layoutManager.findFirstCompletelyVisibleItemPosition();
					int currentLastItem = layoutManager.findLastVisibleItemPosition();

					// 当列表滚动停止时，如果第一个位置完全显示,并且不是最后一个网格，就设置整个appBar为展开状态
					if (currentFirstItem == 0 && (currentLastItem != recyclerView.getAdapter().getItemCount() - 1)) {
						if (mAppBarLayout != null) {
							mAppBarLayout.setExpanded(true, true);
						}
					}
				}
			}
		});
	}

	private void initAdapter() {
		adapter = new ChannelOwnerPlaylistAdapter(mActivity);
		recyclerView.setAdapter(adapter);
	}

	public void initListeners() {
		refreshLayout.a(new f() {

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				refreshData();
			}
		});

		// onRefresh stays empty because pullRefreshEnabled is false; only onLoadMore is used.
		recyclerView.setLoadingListener(new TDRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {
				// The presenter answers this request through appendPlaylists or showError.
				presenter.loadNextPage();
			}
		});

		/**
		 * 延时上报曝光数据
		 */
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {

			@Override
			public void onChanged() {
				// Data changes are only reported when the current fragment item position is 1.
				if (mActivity.getCurrentFragmentItemPosition() != 1) {
					return;
				}

				// The 100 ms delay gives the list time to lay out the new rows, so
				// getContentItemViewList sees them.
				recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						//数据加载上报
						ExposureAnalyticsService.exposureViews(mActivity, getContentItemViewList());
					}
				}, 100);
			}

		});
	}


	/**
	 * 获取当前需要曝光的栏目下面的item view
	 *
	 * @return 曝光item view列表
	 */
	@Override
	public List<View> getContentItemViewList() {
		// Collects only the child views the RecyclerView has attached right now, not every adapter
		// item; returns an empty list when recyclerView is null.
		List<View> childViews = new ArrayList<>();
		if (recyclerView != null) {
			int count = recyclerView.getChildCount();
			for (int i = 0; i < count; i++) {
				childViews.add(recyclerView.getChildAt(i));
			}
		}
		return childViews;
	}

	/**
	 * 填充数据
	 *
	 * @param playlists
	 */
	@Override
	public void appendPlaylists(ChannelOwnerPlaylistEntity playlists) {

		// Ends the refresh and load-more indicators first; playlists must be non-null since its
		// items field is read directly.
		if (refreshLayout != null) {
			refreshLayout.azQ();
		}

		if (recyclerView != null) {
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.loadMoreComplete();
		}
		List<ChannelOwnerPlaylistEntity.Item> playlistItems = playlists.items;
		// A null or empty page means the end: the footer goes to state 2 and the list is marked as
		// having no more pages, while rows already shown stay.
		if (playlistItems == null || playlistItems.isEmpty()) {
			mLoadMoreFooter.setState(2);
			recyclerView.setNoMore(true);
		} else {
			adapter.addListData(playlistItems);
		}
	}

	/**
	 * 填充数据
	 *
	 * @param playlists
	 */
	@Override
	public void showPlaylists(ChannelOwnerPlaylistEntity playlists) {
		// Used for a first page: clears the no-more flag so paging can resume, hides the loading
		// and empty pages and replaces all rows through initListData.
		if (refreshLayout != null) {
			refreshLayout.azQ();
		}

		if (recyclerView != null) {
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.loadMoreComplete();
			recyclerView.setNoMore(false);
		}
		recyclerView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		emptyErrorPage.setVisibility(View.GONE);
		adapter.initListData(playlists.items);
		keepListData = true;
	}

	/**
	 * 请求分页播单列表请求报错
	 */
	@Override
	public void showError(String msg) {
		if (refreshLayout != null) {
			refreshLayout.azQ();
		}
		// Marks the list as having no more pages even when rows remain.
		mLoadMoreFooter.setState(2);
		recyclerView.setNoMore(true);

		// Only after a uid change are the old channel's rows dropped, so the full-page state below
		// shows instead of stale rows. Example: uid changed and msg is "请求失败", so rows are
		// cleared, the count is 0 and the network error page shows.
		if (!keepListData) {
			adapter.removeAllListData();
		}

		// With no rows the whole page shows an error or empty state; with rows left the list stays
		// and only a toast appears. msg must equal "请求失败" exactly; any other text, null included,
		// takes the empty branch.
		if (adapter.getItemCount() == 0) {
			if ("请求失败".equals(msg)) {
				showNetworkError();
			} else {
				showEmptyState();
			}
		} else {
			if ("请求失败".equals(msg)) {
				TdToast.show(R.string.user_channel_net_work_error);
			} else {
				TdToast.show(R.string.user_channel_undo_create_playlist);
			}
		}
	}

	/**
	 * 显示进度条
	 */
	@Override
	public void showLoading() {
		recyclerView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		emptyErrorPage.setVisibility(View.GONE);
	}

	public void showNetworkError() {
		recyclerView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyErrorPage.setVisibility(View.VISIBLE);
		emptyErrorPage.setHintDrawableResourceId(R.drawable.t7_rip2_error_no_network);
		emptyErrorPage.setHintMessageResourceId(R.string.user_channel_net_work_error);
	}

	public void showEmptyState() {
		recyclerView.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		emptyErrorPage.setVisibility(View.VISIBLE);
		emptyErrorPage.setHintDrawableResourceId(R.drawable.t7_rip2_error_no_content);
		emptyErrorPage.setHintMessageResourceId(R.string.user_channel_undo_create_playlist);
	}

	@Override
	public void refreshData() {
		// Different uid: adopt the helper's uid and set keepListData false; same uid: set it true.
		// A null remembered uid only adopts the current one and leaves keepListData as it was.
		// Example: remembered "A", helper now "B", so the uid becomes "B" and keepListData false,
		// and an error before B's first page clears A's rows.
		if (currentChannelUid != null) {
			if (!currentChannelUid.equals(UserChannelHelper.getInstance().getUserChannelModel().channelUid)) {
				currentChannelUid = UserChannelHelper.getInstance().getUserChannelModel().channelUid;
				keepListData = false;
			} else {
				keepListData = true;
			}
		} else {
			currentChannelUid = UserChannelHelper.getInstance().getUserChannelModel().channelUid;
		}
		if (presenter != null) {
			// The first page comes back through showPlaylists, which replaces every row.
			presenter.loadFirstPage();
		}
	}


	// spm 埋点
	@Override
	protected void onPageShow() {
		super.onPageShow();

		if (getActivity() instanceof UserChannelActivity) {
			UserChannelActivity activity = (UserChannelActivity) getActivity();
			// Reports the tab page view only when hosted by UserChannelActivity.
			analyticsHelper.trackCustomSpm(".pv.tab", activity.getSubscribeState(), 3, UserChannelHelper.getInstance().buildPageName("_pv_tab"), "播单");
		}
	}

	@Override
	public void onDestroy() {
		// Detached before the superclass teardown; skipped when no presenter was created.
		if (presenter != null) {
			presenter.detachView();
		}
		super.onDestroy();
	}

}
