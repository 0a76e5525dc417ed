package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * 打炼 on a post: its type, newid and pid.
 */
public class DaLianDialog2 extends FieldsDialog {

    public DaLianDialog2() {
        super(R.string.dalian_topic, "type", "newid", "pid");
    }
}
