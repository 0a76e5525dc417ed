/*
 * Stand-in for Umeng share's UMWeb: a web page to share. The share stand-in's panel shows its
 * title; the picture and text would go to WeChat, which is not here.
 */
package com.umeng.socialize.media;

public class UMWeb {
    private final String url;
    private String title;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }

    public String getTitle() {
        return title;
    }
}
