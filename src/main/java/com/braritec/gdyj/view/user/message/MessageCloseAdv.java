package com.braritec.gdyj.view.user.message;

/**
 * The advert dialog was closed: the start screen dismisses it and shows the next advert.
 */
public class MessageCloseAdv {
}
