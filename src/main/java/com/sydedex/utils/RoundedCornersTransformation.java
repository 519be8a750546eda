/*
 * A Glide bitmap transformation that paints the source through a shader into a same-sized
 * ARGB_8888 bitmap taken from Glide's pool, keeping only a rounded rectangle inset by the margin.
 * Radius and margin are turned from dp into pixels once, in the constructor. equals, hashCode and
 * the disk cache key all use those two pixel values, so Glide treats transformations with equal
 * values as interchangeable when caching.
 */
package com.sydedex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds an image's corners: radius and margin are in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private final float radius;
    private final float margin;

    public RoundedCornersTransformation(Context context, int radiusDp, int marginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: radiusDp 8 on a screen with density 2.0 gives a radius of 16 px.
        this.radius = radiusDp * density;
        this.margin = marginDp * density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result always has the source bitmap's own size.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader samples the source at the same coordinates, so the margin crops rather than
        // scales. With a margin of 4 px on a 100x100 image, only the part from 4 to 96 on each
        // axis is drawn.
        new Canvas(bitmap).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return bitmap;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Both pixel values go into the key, so transformations with a different radius or margin
        // get different cache keys.
        messageDigest.update(("RoundedCornersTransformation" + radius + "," + margin).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin;
    }

    @Override
    public int hashCode() {
        return Float.valueOf(radius).hashCode() * 31 + Float.valueOf(margin).hashCode();
    }
}
