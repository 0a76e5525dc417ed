package com.braritec.gdyj.view.user.dialog;

import com.braritec.gdyj.R;

/**
 * The dog animation on the topic page, with its type and num.
 */
public class Gif_Dog_Dialog extends FieldsDialog {

    public Gif_Dog_Dialog() {
        super(R.string.dog_topic, "type", "num");
    }
}
