/*
 * Stand-in for the youth banner library's ImageLoader (com.youth.banner.loader), which no
 * registry serves: the banner asks it for each page's ImageView and has it show the page's
 * picture there.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
