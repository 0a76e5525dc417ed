/*
 * Wraps a platform Dialog whose only content is a ProgressBar; callers show it with showDialog and
 * must close it with dismiss, since back cannot cancel it.
 */
package com.braritec.gdyj.customview.circleprogressdialog.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * A round spinner over the screen while a request runs.
 */
public class CircleProgressDialog {
    private final Dialog dialog;

    public CircleProgressDialog(Context context) {
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        // getWindow can return null, so the check guards the transparent background, which leaves
        // only the spinner visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void showDialog() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
