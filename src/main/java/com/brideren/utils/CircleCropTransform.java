/*
 * Glide bitmap transformation that cuts the centred square out of an image and paints it as an
 * anti-aliased circle on an ARGB_8888 bitmap of that size. The bitmap is taken from Glide's pool
 * when one is free and created otherwise.
 */
package com.brideren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation
{
    public CircleCropTransform(Context context)
    {
        super();
    }

    /**
     * 将bitmap转换为圆形
     */
    private static Bitmap cropCircle(BitmapPool pool, Bitmap source)
    {
        if(source==null)
        {
            return null;
        }
        // The side is the shorter edge; for a 300×200 source, size is 200, x is 50 and y is 0, so
        // 50 pixels are cut from the left and from the right.
        int size = Math.min(source.getWidth(), source.getHeight());

        int x=(source.getWidth()-size)/2;
        int y=(source.getHeight()-size)/2;

        Bitmap squard = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result=pool.get(size,size,Bitmap.Config.ARGB_8888);
        if (result == null)
        {
            result=Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas=new Canvas(result);
        Paint paint=new Paint();
        // Both the square and the result are size×size at the origin, so the shader maps pixels
        // one to one.
        paint.setShader(new BitmapShader(squard,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        // Centre and radius are both size/2, so the circle touches all four edges; the corners
        // outside it are left as they were on the target bitmap.
        float r = size /2f;
        canvas.drawCircle(r,r,r,paint);

        return result;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight)
    {
        // outWidth and outHeight are not used; the output is always as large as the source's
        // shorter edge.
        return cropCircle(pool,toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
