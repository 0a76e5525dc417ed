/*
 * Base fragment whose view is a bare FrameLayout made in onCreateView; subclasses inflate their
 * layout into it with setContentView from onCreated. Visibility comes from two paths, onResume and
 * setUserVisibleHint, which share the lazyLoaded flag so onLazyBeforeView and onLazyAfterView run
 * once per instance, in that order, the first time the page is both visible and built, while
 * onVisible runs each time it shows.
 */
package com.braritec.gdyj.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cheddd.nqd.base.actionbar.ActionBarStyle;

/**
 * Base of every page: the page sets its layout from onCreated, which runs once its root view
 * exists, and gets the lazy hooks as its visibility changes.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Null until onCreateView, so setContentView and findViewById must not be called before then.
     */
    private FrameLayout rootView;
    private boolean lazyLoaded;

    public abstract ActionBarStyle setActionBarStyle();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        return rootView;
    }

    /** Runs onCreated once the page's view exists, so that getView() holds it there too. */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreated(savedInstanceState);
    }

    public void onCreated(@Nullable Bundle savedInstanceState) {
    }

    public void setContentView(int layoutId) {
        // Clears earlier content so that a second call swaps the layout instead of stacking both.
        rootView.removeAllViews();
        LayoutInflater.from(rootView.getContext()).inflate(layoutId, rootView, true);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        // Covers a page that was already marked visible before its view existed, when
        // setUserVisibleHint returned early.
        if (getUserVisibleHint()) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyBeforeView();
                onLazyAfterView();
            }
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint can arrive before onCreateView; the work is then left to onResume.
        if (rootView == null) {
            return;
        }
        if (isVisibleToUser) {
            if (!lazyLoaded) {
                lazyLoaded = true;
                onLazyBeforeView();
                onLazyAfterView();
            }
            onVisible();
        } else {
            // Only the hint path reports going hidden; onPause does not call onInvisible.
            onInvisible();
        }
    }

    public void showProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    public void hideProgress() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }

    public void initImmersionBar() {
    }

    public boolean immersionBarEnabled() {
        return true;
    }

    public void onInvisible() {
    }

    public void onVisible() {
    }

    public void onLazyBeforeView() {
    }

    public void onLazyAfterView() {
    }
}
