/*
 * An ImageView with no behavior of its own, built only through the two-argument constructor used
 * when inflating layout XML.
 */
package com.eltevel.android.userchannel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 随头部折叠渐显的图片（透明度由页面设置）
 */
public class AlphaImage extends ImageView {
    public AlphaImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
