package com.braritec.gdyj.view.user.message;

import android.net.Uri;

/**
 * A CropPicFragment's answer to MessageCropingPic: its page position and the uri of the file
 * holding its cropped picture.
 */
public class MessageCropPicFinish {
    private int position;
    private Uri uri;

    public MessageCropPicFinish(int position, Uri uri) {
        this.position = position;
        this.uri = uri;
    }

    public int getPosition() {
        return position;
    }

    public Uri getUri() {
        return uri;
    }
}
