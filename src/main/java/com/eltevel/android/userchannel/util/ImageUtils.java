/*
 * Loads a URL into an ImageView through Glide, with rounded corners and placeholder and error
 * images chosen by the caller.
 */
package com.eltevel.android.userchannel.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevel.android.userchannel.helper.glide.RoundedCornersTransformation;

public class ImageUtils {
    /**
     * 圆角加载图片，加载中与失败时显示占位图
     */
    public static void loadImage(Context context, String url, int placeholderId, int errorId, ImageView imageView) {
        // asBitmap comes before transform so that RoundedCornersTransformation is applied to the
        // decoded bitmap.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .placeholder(placeholderId)
                .error(errorId)
                .transform(new RoundedCornersTransformation(context))
                .into(imageView);
    }
}
