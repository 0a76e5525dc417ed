package com.braritec.gdyj.view.user.message;

/**
 * Share the post shareId: the share panel's title, text and picture (a path under APP_URL, or
 * empty for the app's logo).
 */
public class MessageShareContent {
    private String shareId;
    private String shareTitle;
    private String shareContent;
    private String shareImageUrl;

    public MessageShareContent(String shareId, String shareTitle, String shareContent, String shareImageUrl) {
        this.shareId = shareId;
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;
        this.shareImageUrl = shareImageUrl;
    }

    public String getShareId() {
        return shareId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }
}
