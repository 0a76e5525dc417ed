/*
 * Carries only the follow request's result code and message, both read-only.
 */
package com.braritec.gdyj.view.httpresult;

/**
 * Reply of Api/Social/focusPerson.
 */
public class FocusResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
