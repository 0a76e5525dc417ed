package com.braritec.gdyj.view.user.message;

/**
 * The signed-in user's profile changed: their page reloads.
 */
public class MessageRefreshPersonInfo {
}
