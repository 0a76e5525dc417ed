package com.braritec.gdyj.view.dialog;

import android.support.v4.app.DialogFragment;

/**
 * Asks for a new password. The start screen keeps one; its form and calls are not in this source.
 */
public class SetPassWordDialog extends DialogFragment {
}
