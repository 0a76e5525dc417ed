package com.braritec.gdyj.model.result;

import java.io.Serializable;

/**
 * An event to show at start: its picture's url.
 */
public class ActivityResult implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
