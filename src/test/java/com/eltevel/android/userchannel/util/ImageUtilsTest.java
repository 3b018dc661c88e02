/*
 * Exercises ImageUtils.loadImage and RoundedCornersTransformation with real pixel values read back
 * from bitmaps. The first test writes a solid blue 40×40 PNG to the cache directory and loads it
 * into a laid-out ImageView. It then polls until the centre pixel turns blue and checks which edge
 * pixels the rounding made transparent. The second test transforms a bitmap directly, to see that
 * building a second transformation with a 20 px radius leaves the first one's radius unchanged.
 */
package com.eltevel.android.userchannel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.helper.glide.RoundedCornersTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode is needed so that getPixel returns the colours actually drawn; the pixel
 * assertions in both tests depend on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

    @Test
    public void aLoadedCoverGetsRoundedCorners() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        File file = new File(app.getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            square.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView cover = new ImageView(app);
        // Glide sizes the request from the target view, so the view is given a 40×40 size first;
        // with no size the load would wait for a layout that never comes.
        cover.layout(0, 0, 40, 40);

        ImageUtils.loadImage(app, file.getAbsolutePath(), R.drawable.t7_icon_user_channel_default,
                R.drawable.t7_icon_user_channel_default, cover);
        Bitmap shown = ((BitmapDrawable) cover.getDrawable()).getBitmap(); // the placeholder first
        // Up to 300 rounds of 10 ms looper time plus 10 ms real sleep, about 3 s in all, because
        // the decode happens off the main thread and its result is posted back to the main looper.
        for (int i = 0; i < 300 && shown.getPixel(20, 20) != Color.BLUE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            shown = ((BitmapDrawable) cover.getDrawable()).getBitmap();
        }
        assertEquals(Color.BLUE, shown.getPixel(20, 20));
        // Pixel (0, 0) lies outside the rounded corner and must be fully transparent, while the
        // middle of the right edge, (39, 20), stays inside the shape and keeps some alpha.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertTrue(Color.alpha(shown.getPixel(shown.getWidth() - 1, shown.getHeight() / 2)) > 0);
    }

    @Test
    public void eachTransformationKeepsItsOwnRadius() {
        Application app = RuntimeEnvironment.getApplication();
        RoundedCornersTransformation small = new RoundedCornersTransformation(app);
        // Built and dropped only so the test can show that its 20 px radius does not carry over to
        // `small`.
        new RoundedCornersTransformation(app, 20);
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLUE);
        Bitmap rounded = small.transform(BitmapResource.obtain(square, Glide.get(app).getBitmapPool()), 40, 40).get();
        assertEquals(Color.BLUE, rounded.getPixel(3, 3)); // inside a 4 px corner, outside a 20 px one
    }
}
