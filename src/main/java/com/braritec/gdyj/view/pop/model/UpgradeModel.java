package com.braritec.gdyj.view.pop.model;

import java.io.Serializable;

/**
 * A new version of the app, handed to the update dialog.
 */
public class UpgradeModel implements Serializable {
    private final String content;
    private final String apkUrl;
    private final String isForce;

    public UpgradeModel(String content, String apkUrl, String isForce) {
        this.content = content;
        this.apkUrl = apkUrl;
        this.isForce = isForce;
    }

    public String getContent() {
        return content;
    }
}
