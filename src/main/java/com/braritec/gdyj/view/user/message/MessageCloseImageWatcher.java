package com.braritec.gdyj.view.user.message;

/**
 * Asks an open picture viewer to close.
 */
public class MessageCloseImageWatcher {
}
