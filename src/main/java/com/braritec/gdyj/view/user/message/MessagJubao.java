package com.braritec.gdyj.view.user.message;

/**
 * A post was reported.
 */
public class MessagJubao {
}
