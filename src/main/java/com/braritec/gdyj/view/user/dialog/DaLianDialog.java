package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * 打炼 on a post: its type, newid and pid.
 */
public class DaLianDialog extends FieldsDialog {

    public DaLianDialog() {
        super(R.string.dalian_topic, "type", "newid", "pid");
    }
}
