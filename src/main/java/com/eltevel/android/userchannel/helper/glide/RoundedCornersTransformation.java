/*
 * A Glide bitmap transformation that redraws each decoded image onto a same-sized ARGB_8888 bitmap
 * with its corners rounded by the instance's radius in pixels. The bitmap is taken from the pool
 * when possible. The requested output size is ignored. getId includes the rounded radius, so
 * different radii give different ids.
 */
package com.eltevel.android.userchannel.helper.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 将Glide下载的Bitmap处理成圆角Bitmap
 */

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Each instance keeps the radius it was made with.
     */
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // Defaults to a 4-pixel radius.
        this(context, 4);
    }

    public RoundedCornersTransformation(Context context, int px) {
        super(context);
        radius = px;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCorners(pool, toTransform);
    }

    private Bitmap roundCorners(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Falls back to a newly created bitmap when the pool has none of this size and config.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader matches the rectangle's size, so the rounded shape is filled with the
        // source pixels one to one.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    public String getId() {
        return getClass().getName() + Math.round(radius);
    }
}
