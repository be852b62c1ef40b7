/*
 * Holds the row ImageView that ImageListAdapter caches in each recycled row's tag.
 */
package com.velnevio.customframing;

import android.widget.ImageView;

class AlbumViewHolder {

    ImageView imageView;
}
