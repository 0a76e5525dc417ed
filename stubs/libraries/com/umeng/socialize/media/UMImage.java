/*
 * Stand-in for Umeng share's UMImage: a share's picture, an app resource or an address. The
 * share stand-in shows no pictures, so it keeps none.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }

    public UMImage(Context context, String url) {
    }
}
