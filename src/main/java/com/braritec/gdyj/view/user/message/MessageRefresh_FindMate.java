package com.braritec.gdyj.view.user.message;

/**
 * A topic feed was reset, so follow and comment data shown elsewhere may reload.
 */
public class MessageRefresh_FindMate {
}
