package com.braritec.gdyj.view.user.message;

/**
 * OkOrNoDialog's OK, with the kind of question it answered.
 */
public class MessageOkOrNoBack {
    private String kind;

    public MessageOkOrNoBack(String kind) {
        this.kind = kind;
    }

    public String getKind() {
        return kind;
    }
}
