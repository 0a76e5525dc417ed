/*
 * Base for dialogs that list named values. Each subclass passes a title string resource and a
 * fixed set of argument keys, and the caller puts the values in the fragment's arguments bundle
 * before showing the dialog.
 */
package com.braritec.gdyj.view.user.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braritec.gdyj.R;

/**
 * The topic page's dialogs: a title, then each of the given argument keys with its value, and a
 * close button.
 */
abstract class FieldsDialog extends DialogFragment {
    private final int title;
    private final String[] keys;

    /**
     * Package-private: subclasses call it from public no-argument constructors, which the fragment
     * system needs to recreate a dialog, so the keys are fixed in code rather than passed in.
     */
    FieldsDialog(int title, String... keys) {
        this.title = title;
        this.keys = keys;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fields_topic, container, false);
        ((TextView) view.findViewById(R.id.tv_title_fields_topic)).setText(title);
        StringBuilder fields = new StringBuilder();
        for (String key : keys) {
            // A newline goes before every entry but the first, so keys "type" and "num" with
            // values "a" and "1" give "type：a\nnum：1". The arguments must be set, since
            // getArguments() is dereferenced directly.
            fields.append(fields.length() > 0 ? "\n" : "").append(key).append("：").append(getArguments().getString(key));
        }
        ((TextView) view.findViewById(R.id.tv_fields_topic)).setText(fields);
        view.findViewById(R.id.tv_close_fields_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
