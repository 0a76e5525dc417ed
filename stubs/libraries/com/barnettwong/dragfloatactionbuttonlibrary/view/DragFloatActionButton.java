/*
 * Stand-in for DragFloatActionButton, which no registry serves: a floating button that can be
 * dragged within its parent; a touch that does not move is a click.
 */
package com.barnettwong.dragfloatactionbuttonlibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class DragFloatActionButton extends TextView {
    private float downX;
    private float downY;
    private boolean dragging;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    View parent = (View) getParent();
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
