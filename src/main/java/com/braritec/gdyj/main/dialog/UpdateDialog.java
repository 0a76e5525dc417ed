/*
 * Shows the update_main title with the content of the UpgradeModel passed as "update", and an OK
 * button that only closes.
 */
package com.braritec.gdyj.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.pop.model.UpgradeModel;

/**
 * Tells of a new version (argument "update", an UpgradeModel).
 */
public class UpdateDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The argument must be a serializable UpgradeModel, and any other type makes the cast
        // throw ClassCastException.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.update_main)
                .setMessage(((UpgradeModel) getArguments().getSerializable("update")).getContent())
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
