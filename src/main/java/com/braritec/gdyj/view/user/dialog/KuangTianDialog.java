package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * 框填 on a post: its type, newid and pid.
 */
public class KuangTianDialog extends FieldsDialog {

    public KuangTianDialog() {
        super(R.string.kuangtian_topic, "type", "newid", "pid");
    }
}
