/*
 * A RecyclerView subclass adding no behaviour; with only the attribute-set constructor it is meant
 * for inflation from layouts.
 */
package com.braritec.gdyj.customview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the topic feed.
 */
public class MyRecyclerView extends RecyclerView {

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
