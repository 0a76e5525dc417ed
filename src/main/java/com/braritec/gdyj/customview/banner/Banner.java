/*
 * Self-turning picture pager built from a ViewPager plus a page-count TextView laid over its
 * bottom edge. update installs a fresh adapter whose pages are created and filled by the image
 * loader; the turn runnable advances one page every delayTime milliseconds and reschedules itself.
 * Auto-play is a flag plus a posted callback: the callback is removed when the view leaves the
 * window and posted again when it returns, so the flag survives detach.
 */
package com.braritec.gdyj.customview.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures that turn over by themselves every delay time, each shown through the image loader.
 * Style 2 shows the page number ("1/3") as the indicator, at gravity 5 left, 6 centre or 7 right.
 */
public class Banner extends FrameLayout {
    private final ViewPager pager;
    private final TextView indicator;
    private final List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    /**
     * Milliseconds; read on every reschedule, so a change applies from the next turn.
     */
    private int delayTime = 2000;
    private boolean autoPlay;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                // Wraps to the first page: on page 2 of 3 the next is (2 + 1) % 3 = 0. With zero
                // or one picture no page changes, but the runnable keeps rescheduling.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setBackgroundColor(0x66000000);
        // Padding is in raw pixels, not dp.
        indicator.setPadding(16, 4, 16, 4);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + images.size());
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setBannerStyle(int bannerStyle) {
        indicator.setVisibility(bannerStyle == 2 ? VISIBLE : GONE);
    }

    public void setIndicatorGravity(int indicatorGravity) {
        // Any value other than 5 or 6 falls back to the end side; the indicator stays at the
        // bottom either way.
        int horizontal = indicatorGravity == 5 ? Gravity.START : indicatorGravity == 6 ? Gravity.CENTER_HORIZONTAL : Gravity.END;
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps repeated calls from stacking several pending turns.
        removeCallbacks(turn);
        postDelayed(turn, delayTime);
    }

    /** Shows these pictures (urls, files or resource ids, as the image loader takes them). */
    public void update(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        // A fresh adapter on each update restarts the pager on the first page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, so identity comparison suffices.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The image loader both creates and fills each page, so it must be set before
                // pages are built.
                ImageView imageView = imageLoader.createImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The listener fires only on a page change, so the count for the first page is set here.
        indicator.setText(images.isEmpty() ? "" : "1/" + images.size());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop while off screen; autoPlay stays true for onAttachedToWindow.
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
