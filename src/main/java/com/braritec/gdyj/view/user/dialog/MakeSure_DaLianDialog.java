package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * Confirms 打炼 on a post: its type, newid, pid, the two labels and nums.
 */
public class MakeSure_DaLianDialog extends FieldsDialog {

    public MakeSure_DaLianDialog() {
        super(R.string.sure_dalian_topic, "type", "newid", "pid", "first_label", "second_label", "nums");
    }
}
