/*
 * Inflates dialog_ok_or_no as the fragment's view and shows the "content" argument. OK posts
 * MessageOkOrNoBack carrying the "kind" argument and then closes, while No only closes.
 */
package com.braritec.gdyj.main.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.user.message.MessageOkOrNoBack;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the "content" question; OK posts MessageOkOrNoBack with the "kind" argument.
 */
public class OkOrNoDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ok_or_no, container, false);
        // Held in a final local so both click listeners can read it, and it must be set before the
        // view is built.
        final Bundle arguments = getArguments();
        ((TextView) view.findViewById(R.id.tv_content_ok_or_no)).setText(arguments.getString("content"));
        view.findViewById(R.id.tv_ok_ok_or_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageOkOrNoBack(arguments.getString("kind")));
                dismiss();
            }
        });
        // A tap on No, back or an outside touch posts nothing, so subscribers only ever see the OK
        // answer.
        view.findViewById(R.id.tv_no_ok_or_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
