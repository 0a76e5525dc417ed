package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * Confirms 框填 on a post: its type, newid, pid, the two labels and nums.
 */
public class MakeSure_KuangtianDialog extends FieldsDialog {

    public MakeSure_KuangtianDialog() {
        super(R.string.sure_kuangtian_topic, "type", "newid", "pid", "first_label", "second_label", "nums");
    }
}
