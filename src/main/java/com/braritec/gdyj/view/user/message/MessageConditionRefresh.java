package com.braritec.gdyj.view.user.message;

/**
 * The posts changed (one was published): lists reload.
 */
public class MessageConditionRefresh {
}
