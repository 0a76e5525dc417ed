package com.braritec.gdyj.view.user.message;

/**
 * CropPicActivity's OK: every CropPicFragment crops its picture now.
 */
public class MessageCropingPic {
}
