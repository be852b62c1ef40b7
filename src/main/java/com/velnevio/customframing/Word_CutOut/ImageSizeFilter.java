/*
 * Acts as a size gate for the Matisse picker: filter measures an item's bitmap bounds and byte
 * size against the limits given to the constructor, and returns an IncapableCause to block the
 * item.
 */
package com.velnevio.customframing.Word_CutOut;

import android.content.Context;
import android.graphics.Point;

import com.velnevio.customframing.R;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.HashSet;
import java.util.Set;

/**
 * Rejects items smaller than minWidth by minHeight pixels or with item.size above maxSizeInBytes;
 * returning null lets the item through.
 */
public class ImageSizeFilter extends Filter {

    private int minWidth;
    private int minHeight;
    private int maxSize;

    public ImageSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxSize = maxSizeInBytes;
    }

    @Override
    public Set<com.zhihu.matisse.MimeType> constraintTypes() {
        // Declares GIF as the only type in this filter's set. The double-brace form builds an
        // anonymous HashSet subclass that holds that one entry.
        return new HashSet<com.zhihu.matisse.MimeType>() {
            {
                add(com.zhihu.matisse.MimeType.GIF);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Where needFiltering(context, item) is false, null is returned before any size check.
        if (!needFiltering(context, item)) {
            return null;
        }

        Point size = com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        // Failing any single limit blocks the item. With limits of 500 by 500, a 600 by 400 image
        // fails on its height alone.
        if (size.x < minWidth || size.y < minHeight || item.size > maxSize) {
            // The message formats R.string.button_apply with minWidth and with maxSize converted
            // to megabytes.
            return new IncapableCause(1, context.getString(R.string.button_apply, Integer.valueOf(minWidth), String.valueOf(com.zhihu.matisse.internal.utils.PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
