// Stand-in for the host app's loading view: a centred "加载中…" text.
package com.eltevel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TDLoading extends TextView {
    public TDLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("加载中…");
    }
}
