/*
 * RecyclerView adapter base, like BaseListAdapter, that keeps its rows in items and runs a margin
 * hook on every bind.
 */
package com.eltevel.android.userchannel.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器：数据整体替换或追加；每行绑定时先调整行间距
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder<T>> extends RecyclerView.Adapter<VH> {
    protected BaseActivity activity;
    protected List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    public void setItems(List<T> newItems) {
        items = new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void addItems(List<T> newItems) {
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Only the margin hook runs here, so a subclass that fills rows must override this method
        // and call super to keep the margins.
        updateItemMargin(holder, position);
    }

    public void updateItemMargin(VH holder, int position) {
    }
}
