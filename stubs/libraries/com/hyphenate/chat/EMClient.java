/*
 * Stand-in for Hyphenate's EMClient (chat). The served SDK needs native libraries and a chat
 * server, neither of which is here (see BUILD-NOTES): this client is never connected.
 */
package com.hyphenate.chat;

public class EMClient {
    private static final EMClient instance = new EMClient();

    public static EMClient getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return false;
    }
}
