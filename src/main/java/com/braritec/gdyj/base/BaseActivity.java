/*
 * Base activity that registers each screen with ActivityManager in onCreate and unregisters it in
 * onDestroy, hides the support action bar when the subclass asks for ActionBarStyle.NONE, and
 * lazily owns one progress dialog per screen that subclasses and BaseFragment show and hide.
 */
package com.braritec.gdyj.base;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.braritec.gdyj.customview.circleprogressdialog.core.CircleProgressDialog;
import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * Base of every screen: hides the action bar for ActionBarStyle.NONE, keeps the screen in
 * ActivityManager and gives a shared progress dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private CircleProgressDialog progressDialog;

    public abstract ActionBarStyle setActionBarStyle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        // The null check covers themes without a support action bar, where there is nothing to
        // hide.
        if (setActionBarStyle() == ActionBarStyle.NONE && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog while its activity still exists, before the window is torn down.
        hideProgress();
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CircleProgressDialog(this);
        }
        // A finishing activity gets no dialog, and a second call while it is shown does nothing,
        // so calls may repeat.
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.showDialog();
        }
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Applies a resource to a view attribute at run time. Only "drawableTop" of a TextView is
     * known.
     */
    public void dynamicAddView(View view, String attrName, int resId) {
        if ("drawableTop".equals(attrName) && view instanceof TextView) {
            TextView textView = (TextView) view;
            Drawable top = ContextCompat.getDrawable(this, resId);
            // Keeps the left, right and bottom drawables and replaces only the top one, sized to
            // its own intrinsic bounds.
            Drawable[] drawables = textView.getCompoundDrawables();
            textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], top, drawables[2], drawables[3]);
        }
    }
}
