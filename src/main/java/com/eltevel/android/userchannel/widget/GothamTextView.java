/*
 * A TextView with no behavior of its own, built only through the two-argument constructor used
 * when inflating layout XML.
 */
package com.eltevel.android.userchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 数字文字
 */
public class GothamTextView extends TextView {
    public GothamTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
