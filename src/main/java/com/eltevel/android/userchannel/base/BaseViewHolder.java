/*
 * Row holder base whose constructor hands the row view to initView.
 */
package com.eltevel.android.userchannel.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表行：构造时找到行内的 view，bindData 填充一条数据
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // This runs before the subclass's own field initializers, and an initializer would
        // overwrite anything initView stored in that field.
        initView(itemView);
    }

    public abstract void initView(View itemView);

    public abstract void bindData(BaseActivity activity, int position, T data);
}
