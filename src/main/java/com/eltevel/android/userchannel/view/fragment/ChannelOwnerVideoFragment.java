/*
 * Shows a channel owner's videos in a paged list, acting as the view half of a presenter contract.
 * onCreateView runs initView, initData and bindEvent in that order, then calls the presenter's
 * onCreate. The presenter reads the owner uid and answers through the fill, add, loading and
 * error/empty callbacks. Each callback toggles three widgets: the list, the loading/empty
 * container and the empty/error page. Scrolling to the bottom asks the presenter for the next
 * page. Changes to the adapter's data trigger exposure reporting of the item views on screen.
 */
package com.eltevel.android.userchannel.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.contract.ChannelOwnerVideoContract;
import com.eltevel.android.userchannel.base.BaseFragment;
import com.eltevel.android.userchannel.base.BaseRecyclerAdapter;
import com.eltevel.android.userchannel.base.BaseViewHolder;
import com.eltevel.android.userchannel.presenter.PresenterFactory;
import com.eltevel.android.userchannel.view.adapter.VideoAdapter;
import com.eltevel.android.userchannel.entity.ChannelOwnerVideoEntity;
import com.eltevel.android.userchannel.helper.analytics.ExposureAnalyticsService;
import com.eltevel.android.widget.TDEmptyErrorPage;
import com.eltevel.android.widget.recyclerview.LoadingMoreFooter;
import com.eltevel.android.widget.recyclerview.TDRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChannelOwnerVideoFragment extends BaseFragment implements ChannelOwnerVideoContract.VideosView{
    public static final String TITLE = "视频";

    /**
     * Compared with the activity's current page position, so exposure is reported only while this
     * fragment is the one showing.
     */
    public static final int POSITION_IN_USER_CHANNEL_ACTIVITY = 0;

    private String mChannelOwnerUid;

    public TDRecyclerView mVideoContentRv;
    private NestedScrollView mLoadingOrEmptyPageContainerNsv;
    private TDEmptyErrorPage mEmptyErrorPageTDPV;

    private LoadingMoreFooter mLoadMoreFooter;

    private BaseRecyclerAdapter<ChannelOwnerVideoEntity.Video, BaseViewHolder<ChannelOwnerVideoEntity.Video>> mChannelOwnerVideoAdapter;
    public ChannelOwnerVideoContract.VideosPresenter mChannelOwnerVideoPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated from the fragment's activity with attachToRoot false, so the
        // fragment manager adds it to the container.
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_user_channel_videos, container, false);
        // initView must run before initData, because initData configures the RecyclerView that
        // initView looks up; bindEvent then needs the adapter that initData creates.
        initView(rootView);
        initData();
        bindEvent();
        mChannelOwnerVideoPresenter.onCreate();
        return rootView;
    }

    @Override
    public void initView(View rootView) {
        mVideoContentRv = (TDRecyclerView) rootView.findViewById(R.id.rv_fragment_channel_owner_videos_content);
        mLoadingOrEmptyPageContainerNsv = (NestedScrollView) rootView.findViewById(R.id.nsv_fragment_channel_owner_video_empty);
        mEmptyErrorPageTDPV = (TDEmptyErrorPage) rootView.findViewById(R.id.tdeep_user_channel_videos_page);
    }

    @Override
    public void initData() {
        // A missing uid argument becomes an empty string, which is still passed to the presenter
        // as the owner id.
        mChannelOwnerUid = getArguments().getString("uid", "");
        // The presenter must be attached before the adapter is set and before bindEvent, because
        // the listeners and onCreate() in onCreateView call it directly.
        attachPresenter();
        initVideoContentRecyclerViewConfig();
        setupVideoContentAdapter();
    }

    private void attachPresenter() {
        // The presenter is only wired up when the factory returns one; setOwnerId receives the uid
        // read in initData just before this call.
        mChannelOwnerVideoPresenter = (ChannelOwnerVideoContract.VideosPresenter) PresenterFactory.create(PresenterFactory.TYPE_VIDEOS);
        if (mChannelOwnerVideoPresenter != null) {
            mChannelOwnerVideoPresenter.attachView(this);
            mChannelOwnerVideoPresenter.setOwnerId(mChannelOwnerUid);
        }
    }

    private void initVideoContentRecyclerViewConfig() {
        mVideoContentRv.setHasFixedSize(true);
        mVideoContentRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // Pull-to-refresh is turned off, so only load-more through the added footer is active.
        mVideoContentRv.pullRefreshEnabled = false;
        mVideoContentRv.setLoadingMoreEnabled(true);
        mLoadMoreFooter = new LoadingMoreFooter(mActivity);
        mLoadMoreFooter.noMoreHintStay = true;
        mVideoContentRv.addFootView(mLoadMoreFooter);
    }

    private void setupVideoContentAdapter() {
        mChannelOwnerVideoAdapter = new VideoAdapter(mActivity);
        mVideoContentRv.setAdapter(mChannelOwnerVideoAdapter);
    }

    @Override
    public void bindEvent() {
        mVideoContentRv.setLoadingListener(new TDRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                mChannelOwnerVideoPresenter.loadNextPage();
            }
        });
        mChannelOwnerVideoAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Exposure is skipped unless the activity's current page is position 0. The 100 ms
                // delay lets the RecyclerView lay out the new rows before their child views are
                // collected.
                if (mActivity.getCurrentFragmentItemPosition() == POSITION_IN_USER_CHANNEL_ACTIVITY) {
                    mVideoContentRv.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ExposureAnalyticsService.exposureViews(mActivity, getContentItemViewList());
                        }
                    }, 100L);
                }
            }
        });
    }

    @Override
    public List<View> getContentItemViewList() {
        // Collects only the child views currently attached to the RecyclerView, not every adapter
        // item. The list is empty when the RecyclerView is null or has no children.
        List<View> viewList = new ArrayList<>();
        if (mVideoContentRv != null) {
            int count = mVideoContentRv.getChildCount();
            for (int i = 0 ; i < count ; ++i) {
                viewList.add(mVideoContentRv.getChildAt(i));
            }
        }
        return viewList;
    }

    @Override
    public void addChannelOwnerVideoList(ChannelOwnerVideoEntity videosEntity) {
        // Ends the footer's loading state before appending, so the next scroll to the bottom can
        // trigger loadNextPage again.
        mVideoContentRv.loadMoreComplete();
        mChannelOwnerVideoAdapter.addItems(videosEntity.videos);
    }

    @Override
    public void fillChannelOwnerVideoList(ChannelOwnerVideoEntity videosEntity) {
        mVideoContentRv.loadMoreComplete();
        // A fresh first page clears any earlier no-more state, so load-more works again after an
        // error or the last page. It also hides the loading and error pages and replaces, rather
        // than appends, the items.
        mVideoContentRv.setNoMore(false);
        mLoadingOrEmptyPageContainerNsv.setVisibility(View.GONE);
        mVideoContentRv.setVisibility(View.VISIBLE);
        mEmptyErrorPageTDPV.setVisibility(View.GONE);
        mChannelOwnerVideoAdapter.setItems(videosEntity.videos);
    }

    @Override
    public void showLoadingPage() {
        // The container is shown and the list removed from layout; the empty/error page inside
        // stays hidden until the empty layout is chosen.
        mLoadingOrEmptyPageContainerNsv.setVisibility(View.VISIBLE);
        mVideoContentRv.setVisibility(View.GONE);
        mEmptyErrorPageTDPV.setVisibility(View.GONE);
    }

    @Override
    public void showErrorOrEmptyLayoutByReason(String errorMessage) {
        // The footer is always put into state 2 and marked as having no more, which stops further
        // loadNextPage calls. The page switch below only happens when the list has no items, so
        // failures after content is shown leave the list in place. Only an exact match with the
        // literal message picks the network-error layout. Any other message, null included (equals
        // is called on the literal), shows the empty layout.
        mLoadMoreFooter.setState(2);
        mVideoContentRv.setNoMore(true);
        if (mChannelOwnerVideoAdapter.getItemCount() == 0) {
            if ("请求失败".equals(errorMessage)) {
                showErrorLayout();
            } else {
                showEmptyLayout();
            }
        }
    }

    @Override
    public void showErrorLayout() {
        // INVISIBLE keeps the list's layout space, unlike the GONE used elsewhere; the
        // loading/empty container's visibility is left as it was.
        mVideoContentRv.setVisibility(View.INVISIBLE);
        mEmptyErrorPageTDPV.setVisibility(View.VISIBLE);
        mEmptyErrorPageTDPV.setHintDrawableResourceId(R.drawable.rip2_error_no_network);
        mEmptyErrorPageTDPV.setHintMessageResourceId(R.string.user_channel_net_work_error);
    }

    @Override
    public void showEmptyLayout() {
        // Both the container and the empty/error page must be visible for the no-uploaded-videos
        // hint to appear.
        mLoadingOrEmptyPageContainerNsv.setVisibility(View.VISIBLE);
        mVideoContentRv.setVisibility(View.GONE);
        mEmptyErrorPageTDPV.setVisibility(View.VISIBLE);
        mEmptyErrorPageTDPV.setHintDrawableResourceId(R.drawable.rip2_error_no_content);
        mEmptyErrorPageTDPV.setHintMessageResourceId(R.string.user_channel_undo_upload_videos);
    }

    @Override
    public void refreshData() {
        // Starts again from the first page through the presenter; loading more then continues from
        // that page.
        mChannelOwnerVideoPresenter.loadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching after super.onDestroy stops the presenter from holding this fragment once it
        // is destroyed.
        mChannelOwnerVideoPresenter.detachView();
    }
}
