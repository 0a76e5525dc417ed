package com.braritec.gdyj.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A label in a corner of a list item (only its type is used so far).
 */
public class CornerLabelView extends View {

    public CornerLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
