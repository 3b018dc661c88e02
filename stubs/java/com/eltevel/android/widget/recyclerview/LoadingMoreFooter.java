// Stand-in for the host app's load-more footer: state 0 loading, 1 done (hidden), 2 no more
// (the hint stays only with noMoreHintStay).
package com.eltevel.android.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class LoadingMoreFooter extends TextView {
    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NO_MORE = 2;

    public boolean noMoreHintStay;
    private String loadingText = "加载更多…";

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(STATE_COMPLETE);
    }

    /** The spinner style: the loading text says it is loading. */
    public void setProgressStyle() {
        loadingText = "加载中…";
    }

    public void setState(int state) {
        setText(state == STATE_NO_MORE ? "没有更多了" : loadingText);
        boolean shown = state == STATE_LOADING || (state == STATE_NO_MORE && noMoreHintStay);
        setVisibility(shown ? View.VISIBLE : View.GONE);
    }
}
