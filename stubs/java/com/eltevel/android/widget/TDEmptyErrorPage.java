// Stand-in for the host app's empty/error page: a hint picture above a hint message.
package com.eltevel.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TDEmptyErrorPage extends TextView {
    public TDEmptyErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setClickEnable(boolean enable) {
        setClickable(enable);
    }

    public void setHintDrawableResourceId(int drawableId) {
        setCompoundDrawablesWithIntrinsicBounds(0, drawableId, 0, 0);
    }

    public void setHintMessageResourceId(int stringId) {
        setText(stringId);
    }
}
