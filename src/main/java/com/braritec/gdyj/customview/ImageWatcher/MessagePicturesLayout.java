/*
 * Custom ViewGroup that builds one ImageView per thumbnail in set, then sizes and places them
 * itself as equal squares, three per row with a gap between. Measuring and layout derive the cell
 * size from the same width, so the two agree; the view is gone when there are no thumbnails.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braritec.gdyj.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's pictures as square thumbnails, three to a row. A tap on one hands it, all the
 * thumbnails by position and the full pictures' uris to the Callback.
 */
public class MessagePicturesLayout extends ViewGroup {
    private static final int COLUMNS = 3;
    /**
     * Four density-independent pixels, turned into pixels once: at density 2.0 the gap is 8 px.
     */
    private final int gap;
    private final List<ImageView> thumbs = new ArrayList<>();
    private List<Uri> urlList = new ArrayList<>();
    private Callback callback;

    public interface Callback {
        void onThumbPictureClick(ImageView i, SparseArray<ImageView> imageGroupList, List<Uri> urlList);
    }

    public MessagePicturesLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void set(List<Uri> thumbList, List<Uri> urlList) {
        // Kept as given and read again at click time, so a tap reports the list from the latest
        // set.
        this.urlList = urlList;
        removeAllViews();
        thumbs.clear();
        for (Uri thumb : thumbList) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilt on each tap from the current thumbnails, keyed by position 0, 1, 2
                    // and so on.
                    SparseArray<ImageView> group = new SparseArray<>();
                    for (int i = 0; i < thumbs.size(); i++) {
                        group.put(i, thumbs.get(i));
                    }
                    if (callback != null) {
                        callback.onThumbPictureClick(imageView, group, MessagePicturesLayout.this.urlList);
                    }
                }
            });
            thumbs.add(imageView);
            addView(imageView);
            Glide.with(getContext()).load(thumb)
                    .apply(new RequestOptions().placeholder(R.mipmap.image_null).error(R.mipmap.error_picture))
                    .into(imageView);
        }
        setVisibility(thumbList.isEmpty() ? GONE : VISIBLE);
    }

    private int cell(int width) {
        // Two gaps split three columns: a width of 1080 with gap 8 gives (1080 - 16) / 3 = 354.
        return (width - gap * (COLUMNS - 1)) / COLUMNS;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cell(width);
        // Ceiling division: 4 thumbnails give (4 + 2) / 3 = 2 rows.
        int rows = (thumbs.size() + COLUMNS - 1) / COLUMNS;
        for (ImageView thumb : thumbs) {
            thumb.measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // Only the width spec is used; the height follows from the rows, so 2 rows of 354 with gap
        // 8 are 716 high.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cell(r - l);
        for (int i = 0; i < thumbs.size(); i++) {
            // Index 4 lands in column 1, row 1, at left 362 and top 362 with the numbers above;
            // offsets start at 0, so padding is not applied.
            int left = (i % COLUMNS) * (cell + gap);
            int top = (i / COLUMNS) * (cell + gap);
            thumbs.get(i).layout(left, top, left + cell, top + cell);
        }
    }
}
