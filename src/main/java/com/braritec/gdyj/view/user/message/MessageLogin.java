package com.braritec.gdyj.view.user.message;

/**
 * The account signed in: the feeds reload.
 */
public class MessageLogin {
}
