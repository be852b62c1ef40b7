package com.velnevio.customframing.Word_CutOut;

import android.content.Context;
import android.graphics.Point;

import com.velnevio.customframing.R;
import com.zhihu.matisse.e.a;
import com.zhihu.matisse.f.a.c_2;
import com.zhihu.matisse.f.a.d_2;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects items smaller than minWidth by minHeight pixels or with item.i above maxSizeInBytes;
 * returning null lets the item through.
 */
public class ImageSizeFilter extends a {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public Set<com.zhihu.matisse.b_2> a() {
        return new HashSet<com.zhihu.matisse.b_2>() {
            {
                add(com.zhihu.matisse.b_2.GIF);
            }
        };
    }

    @Override
    public c_2 a(Context context, d_2 item) {
        // Items for which b(context, item) is false are returned null before any size check.
        if (!b(context, item)) {
            return null;
        }

        Point size = com.zhihu.matisse.f.d.d_2.a(context.getContentResolver(), item.a());
        if (size.x < minWidth || size.y < minHeight || item.i > maxSize) {
            // The message built from button_apply includes minWidth and a value derived from
            // maxSize, but not minHeight.
            return new c_2(1, context.getString(R.string.button_apply, Integer.valueOf(minWidth), String.valueOf(com.zhihu.matisse.f.d.d_2.a(maxSize))));
        }
        return null;
    }
}
