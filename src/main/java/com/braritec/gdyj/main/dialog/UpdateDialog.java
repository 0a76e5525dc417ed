package com.braritec.gdyj.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.braritec.gdyj.R;

/**
 * Tells of a new version (argument "update", an UpgradeModel).
 */
public class UpdateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.update_main)
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
