/*
 * Inflates dialog_update_contract_pay and turns its two buttons into a single event type. Code
 * elsewhere decides what each answer means. The dialog keeps no state of its own and returns no
 * result to its caller.
 */
package com.braritec.gdyj.view.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.braritec.gdyj.R;
import com.braritec.gdyj.view.user.message.MessageUpdateContract;

import org.greenrobot.eventbus.EventBus;

/**
 * The order's contract is not signed: asks whether to update it. Either answer posts
 * MessageUpdateContract and closes the dialog.
 */
public class UpdateContractDialog extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update_contract_pay, container, false);
        view.findViewById(R.id.tv_ok_update_contract_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button sends true. The event is posted before dismiss, so
                // subscribers get it while the dialog is still closing.
                EventBus.getDefault().post(new MessageUpdateContract(true));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_no_update_contract_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The decline button sends false. Subscribers can tell the two answers apart only
                // by this flag.
                EventBus.getDefault().post(new MessageUpdateContract(false));
                dismiss();
            }
        });
        return view;
    }
}
