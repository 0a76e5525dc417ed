/*
 * Builder around a Snackbar: Short creates it, each style method changes the wrapped bar and
 * returns the same helper for chaining, and show displays it. The background is one
 * GradientDrawable shared by the colour, radius and alpha settings.
 */
package com.braritec.gdyj.customview;

import android.graphics.drawable.GradientDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A styled Snackbar: SnackbarUtils.Short(view, text), then the styles wanted, then show().
 */
public class SnackbarUtils {
    private final Snackbar snackbar;
    private final GradientDrawable background = new GradientDrawable();

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
        // Replaces the stock background with a GradientDrawable in the design library's snackbar
        // colour, so radius and alpha have a shape to change.
        background.setColor(ContextCompat.getColor(snackbar.getContext(), android.support.design.R.color.design_snackbar_background_color));
        snackbar.getView().setBackground(background);
    }

    public static SnackbarUtils Short(View view, String message) {
        // LENGTH_SHORT is the only duration offered here.
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    /** Centres the message. */
    public SnackbarUtils messageCenter() {
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        text.setGravity(Gravity.CENTER);
        // Gravity centres the text in its box and textAlignment sets view-level alignment, so both
        // are set.
        text.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return this;
    }

    /** Where the bar sits in its parent (a FrameLayout or CoordinatorLayout). */
    public SnackbarUtils gravityFrameLayout(int gravity) {
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        // Other layout param types are left as they are, so the call does nothing in other
        // parents.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
        } else if (params instanceof CoordinatorLayout.LayoutParams) {
            ((CoordinatorLayout.LayoutParams) params).gravity = gravity;
        }
        return this;
    }

    /** Rounds the bar's corners. */
    public SnackbarUtils radius(float radius) {
        background.setCornerRadius(radius);
        return this;
    }

    /** The opacity of the bar's background, 0 to 1. */
    public SnackbarUtils alpha(float alpha) {
        // Scales 0 to 1 onto 0 to 255, truncating: 0.5 gives 127.
        background.setAlpha((int) (alpha * 255));
        return this;
    }

    /** The bar's margin on every side, in pixels. */
    public SnackbarUtils margins(int margin) {
        ((ViewGroup.MarginLayoutParams) snackbar.getView().getLayoutParams()).setMargins(margin, margin, margin, margin);
        return this;
    }

    public void show() {
        snackbar.show();
    }
}
