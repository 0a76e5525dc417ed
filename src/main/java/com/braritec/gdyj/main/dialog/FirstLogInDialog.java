/*
 * Shows a fixed title and the "reward" argument formatted into the reward_main text, with one OK
 * button that only closes it.
 */
package com.braritec.gdyj.main.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.braritec.gdyj.R;

/**
 * Welcomes a first login with its reward (argument "reward").
 */
public class FirstLogInDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments must be set before showing, because getArguments() is read without a null
        // check.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.first_login_main)
                .setMessage(getString(R.string.reward_main, getArguments().getString("reward")))
                .setPositiveButton(R.string.ok, null)
                .create();
    }
}
