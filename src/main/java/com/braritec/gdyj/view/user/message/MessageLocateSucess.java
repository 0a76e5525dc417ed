package com.braritec.gdyj.view.user.message;

/**
 * The location was found: the shop page loads again.
 */
public class MessageLocateSucess {
}
