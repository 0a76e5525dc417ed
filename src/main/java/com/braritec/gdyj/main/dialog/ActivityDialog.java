/*
 * Builds an AlertDialog around an ImageView that Glide fills from the "url" argument, and its
 * close button only dismisses.
 */
package com.braritec.gdyj.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.braritec.gdyj.AppManager;
import com.braritec.gdyj.R;
import com.bumptech.glide.Glide;

/**
 * Shows an event's picture (argument "url").
 */
public class ActivityDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ImageView picture = new ImageView(requireContext());
        // Keeps the picture's aspect ratio when it is scaled.
        picture.setAdjustViewBounds(true);
        // Arguments must be set before the dialog is shown, or getArguments() is null here.
        Glide.with(this).load(getArguments().getString("url")).apply(AppManager.requestOptions).into(picture);
        return new AlertDialog.Builder(requireContext())
                .setView(picture)
                .setNegativeButton(R.string.close_main, null)
                .create();
    }
}
