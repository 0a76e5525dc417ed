package com.braritec.gdyj.view.user.message;

/**
 * The account signed out: the feeds reload.
 */
public class MessageLogout {
}
