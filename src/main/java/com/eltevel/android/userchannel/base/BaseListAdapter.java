/*
 * RecyclerView adapter base that holds its rows in mDataList. Subclasses create and bind the view
 * holders, and every change redraws the whole list with notifyDataSetChanged.
 */
package com.eltevel.android.userchannel.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：首屏数据替换全部、分页数据追加、清空
 */
public abstract class BaseListAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected BaseActivity mActivity;
    protected List<T> mDataList = new ArrayList<>();

    public BaseListAdapter(BaseActivity activity) {
        mActivity = activity;
    }

    public void initListData(List<T> list) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list throws.
        mDataList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addListData(List<T> list) {
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public void removeAllListData() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void bindItem(VH holder, int position) {
    }
}
