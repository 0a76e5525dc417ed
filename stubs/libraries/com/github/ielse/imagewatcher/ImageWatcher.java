/*
 * Stand-in for ImageWatcher (com.github.ielse.imagewatcher), which no registry serves: a
 * full-screen viewer over the screen, one page per picture, starting at the tapped one. Each
 * picture comes through the Loader, with the LoadingUIProvider's view while it loads and the
 * error image when it fails; a long press reports the picture; back closes the viewer.
 * ImageWatcherHelper puts it over the activity.
 */
package com.github.ielse.imagewatcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageWatcher extends FrameLayout {
    /** The actionTag given to OnStateChangedListener when the viewer opens and when it closes. */
    public static final int STATE_ENTER_DISPLAYING = 1;
    public static final int STATE_EXIT_HIDING = 2;

    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView pictureView, Uri pictureUri, int pos);
    }

    public interface OnStateChangedListener {
        /**
         * Nothing in this stub ever calls onStateChangeUpdate, whereas the library calls it frame
         * by frame while it animates the picture in from the clicked view and back out, so any
         * per-frame work a caller puts there never runs here.
         */
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionTag);

        void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionTag);
    }

    /** Loads one picture and reports it to the callback. */
    public interface Loader {
        void load(Context context, Uri uri, LoadCallback callback);
    }

    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** The view shown while a picture loads. */
    public interface LoadingUIProvider {
        View initialView(Context context);

        void start(View loadView);

        void stop(View loadView);
    }

    final ViewPager pager;
    Loader loader;
    int errorImageRes;
    OnPictureLongPressListener longPressListener;
    OnStateChangedListener stateChangedListener;
    LoadingUIProvider loadingUIProvider;
    final List<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();
    List<Uri> uriList = new ArrayList<>();

    ImageWatcher(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens straight on the chosen page with no transition, unlike the library, which animates the
     * picture out of the clicked thumbnail into the full-screen viewer.
     */
    void show(ImageView clicked, SparseArray<ImageView> imageGroup, List<Uri> urls) {
        uriList = new ArrayList<>(urls);
        int index = imageGroup.indexOfValue(clicked);
        final int position = index < 0 ? 0 : imageGroup.keyAt(index);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return uriList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int page) {
                View view = picturePage(page);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int page, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(position, false);
        for (ViewPager.OnPageChangeListener listener : pageChangeListeners) {
            pager.removeOnPageChangeListener(listener);
            pager.addOnPageChangeListener(listener);
            listener.onPageSelected(position);
        }
        requestFocus();
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(this, position, uriList.get(position), STATE_ENTER_DISPLAYING);
        }
    }

    private View picturePage(final int page) {
        final Uri uri = uriList.get(page);
        FrameLayout frame = new FrameLayout(getContext());
        final ImageView picture = new ImageView(getContext());
        picture.setContentDescription(uri.toString());
        frame.addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        picture.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longPressListener != null) {
                    longPressListener.onPictureLongPress(picture, uri, page);
                }
                return true;
            }
        });
        final View loading = loadingUIProvider == null ? null : loadingUIProvider.initialView(getContext());
        if (loading != null) {
            frame.addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            loadingUIProvider.start(loading);
        }
        loader.load(getContext(), uri, new LoadCallback() {
            @Override
            public void onResourceReady(Drawable resource) {
                picture.setImageDrawable(resource);
                stopLoading(loading);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                if (errorImageRes != 0) {
                    picture.setImageResource(errorImageRes);
                } else {
                    picture.setImageDrawable(errorDrawable);
                }
                stopLoading(loading);
            }
        });
        return frame;
    }

    private void stopLoading(View loading) {
        if (loading != null) {
            loadingUIProvider.stop(loading);
        }
    }

    /** Closes the viewer; false when it was not open. */
    boolean close() {
        // The viewer is taken off the window at once here, while the library first animates the
        // picture back toward its thumbnail before it hides.
        if (getParent() == null) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        if (stateChangedListener != null) {
            int position = pager.getCurrentItem();
            stateChangedListener.onStateChanged(this, position, uriList.get(position), STATE_EXIT_HIDING);
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                close();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
