// Stand-in for the UI library's refresh header: the text shown while a refresh runs.
package com.eltevel.ripple.view.smartrefreshlayout.tudourefreshview;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.eltevel.ripple.view.smartrefreshlayout.SmartRefreshLayout;

public class TDNewRefreshView extends TextView {
    public TDNewRefreshView(Context context, SmartRefreshLayout layout) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("刷新中…");
    }
}
