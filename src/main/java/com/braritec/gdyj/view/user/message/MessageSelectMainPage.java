package com.braritec.gdyj.view.user.message;

/**
 * Asks the start screen to show the tab at position.
 */
public class MessageSelectMainPage {
    private int position;

    public MessageSelectMainPage(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
