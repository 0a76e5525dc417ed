package com.braritec.gdyj.view.httpresult;

/**
 * A reply that carries only its code (1 = ok) and message.
 */
public class BaseResult {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
