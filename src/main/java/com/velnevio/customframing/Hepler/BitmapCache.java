package com.velnevio.customframing.Hepler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Keeps downloaded frame pictures in memory by key, up to a size in kilobytes.
 */
public class BitmapCache {

    private final LruCache<String, Bitmap> cache;

    public BitmapCache(int sizeInKb) {
        cache = new LruCache<String, Bitmap>(sizeInKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    /** An eighth of the memory the process may use, in kilobytes. */
    public static int getCacheSize() {
        return (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    }

    public boolean hasBitmap(String key) {
        return cache.get(key) != null;
    }

    public Bitmap getBitmap(String key) {
        return cache.get(key);
    }

    /** Downloads url, keeps it under key and shows it in imageView. */
    public void loadBitmap(final String key, String url, Context context, final ImageView imageView) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                cache.put(key, bitmap);
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
