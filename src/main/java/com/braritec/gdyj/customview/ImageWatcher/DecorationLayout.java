/*
 * Overlay drawn above the picture viewer. It shows a white "n/total" counter at the top centre,
 * updated from ViewPager page changes, and listens on the default EventBus while attached so that
 * a MessageCloseImageWatcher posted anywhere closes the viewer through the attached helper.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.braritec.gdyj.view.user.message.MessageCloseImageWatcher;
import com.github.ielse.imagewatcher.ImageWatcherHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The layer over the picture viewer: shows which picture of how many is on screen, and closes
 * the viewer on MessageCloseImageWatcher while it is shown.
 */
public class DecorationLayout extends FrameLayout implements ViewPager.OnPageChangeListener {
    private final TextView index;
    private ImageWatcherHelper helper;

    public DecorationLayout(Context context) {
        super(context);
        index = new TextView(context);
        index.setTextColor(Color.WHITE);
        index.setTextSize(16);
        addView(index, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Must be called before any page change or close message arrives, since both read helper.
     */
    public void attachImageWatcher(ImageWatcherHelper helper) {
        this.helper = helper;
    }

    /**
     * Delivered on the main thread, since closing touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(MessageCloseImageWatcher message) {
        helper.handleBackPressed();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so the bus drops the overlay
        // once it leaves the window.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based: the second of four pictures, position 1, reads "2/4".
        index.setText((position + 1) + "/" + helper.getUriCount());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
