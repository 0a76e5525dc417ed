package com.braritec.gdyj.view.user.message;

/**
 * Asks the start screen to go to the rooms: position 0 is the smart-home tab.
 */
public class MessageSelectRoomGo {
    private int position;

    public MessageSelectRoomGo(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
