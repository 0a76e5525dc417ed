/*
 * Stand-in for XBanner, which no registry serves: a banner that pages through its models, one
 * page inflated from the given layout per model and filled by the XBannerAdapter; a tap on a
 * page goes to the OnItemClickListener; with auto-play it turns the page every five seconds;
 * in clip-children mode the neighbouring pages show at the sides.
 */
package com.stx.xhb.xbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * No indicator points are drawn over the pages in this stub, unlike the library, which can show a
 * row of them marking the current page.
 */
public class XBanner extends FrameLayout {
    private static final long PLAY_INTERVAL = 5000;

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ViewPager pager;
    private OnItemClickListener itemClickListener;
    private XBannerAdapter bannerAdapter;
    private boolean autoPlayAble = true;
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // On the last page the modulo sends the pager back to the first, scrolling across
                // every page on the way, whereas the library keeps looping forward in one
                // direction without that jump.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            play();
        }
    };

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        bannerAdapter = adapter;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        play();
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) {
        int side = clipChildrenMode ? dp(24) : 0;
        pager.setPadding(side, 0, side, 0);
        pager.setClipToPadding(!clipChildrenMode);
        pager.setPageMargin(clipChildrenMode ? dp(8) : 0);
    }

    public void setBannerData(final int layoutResId, List<?> models) {
        final List<Object> pages = new ArrayList<Object>(models);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                final View page = LayoutInflater.from(getContext()).inflate(layoutResId, container, false);
                if (bannerAdapter != null) {
                    bannerAdapter.loadBanner(XBanner.this, pages.get(position), page, position);
                }
                page.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(XBanner.this, pages.get(position), page, position);
                        }
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        play();
    }

    private void play() {
        removeCallbacks(turnPage);
        if (autoPlayAble) {
            postDelayed(turnPage, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
