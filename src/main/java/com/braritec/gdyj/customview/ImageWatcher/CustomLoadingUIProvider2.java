/*
 * Supplies the viewer's loading view: initialView builds a default ProgressBar, and the viewer
 * shows it with start and removes it from layout with stop around each load.
 */
package com.braritec.gdyj.customview.ImageWatcher;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.github.ielse.imagewatcher.ImageWatcher;

/**
 * A spinner in the picture viewer while a picture loads.
 */
public class CustomLoadingUIProvider2 implements ImageWatcher.LoadingUIProvider {

    @Override
    public View initialView(Context context) {
        return new ProgressBar(context);
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}
