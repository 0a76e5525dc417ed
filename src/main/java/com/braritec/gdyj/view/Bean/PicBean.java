package com.braritec.gdyj.view.Bean;

/**
 * A picked picture in the thumbnail strip: its uri and whether its page is the one shown.
 */
public class PicBean {
    private String uri;
    private boolean select;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
