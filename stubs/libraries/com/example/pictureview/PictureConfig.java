/*
 * Stand-in for the picture viewer library's PictureConfig: which pictures ImagePagerActivity
 * shows and from which one. The stand-in viewer offers no download, so it keeps no download
 * settings.
 */
package com.example.pictureview;

import java.util.ArrayList;

public class PictureConfig {
    ArrayList<String> list;
    int position;
    int placeHolder;

    public static class Builder {
        private final PictureConfig config = new PictureConfig();

        public Builder setListData(ArrayList<String> list) {
            config.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            config.position = position;
            return this;
        }

        public Builder setDownloadPath(String path) {
            return this;
        }

        public Builder needDownload(boolean need) {
            return this;
        }

        public Builder setPlacrHolder(int resId) {
            config.placeHolder = resId;
            return this;
        }

        public PictureConfig build() {
            return config;
        }
    }
}
