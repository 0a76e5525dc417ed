package com.braritec.gdyj.view.user.message;

/**
 * Back was pressed while the picture viewer is open: the viewer closes.
 */
public class MessageCloseImageWatcher {
}
