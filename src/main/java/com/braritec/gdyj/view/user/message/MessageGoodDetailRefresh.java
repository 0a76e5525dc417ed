package com.braritec.gdyj.view.user.message;

/**
 * A person's page closed: the screens below refresh.
 */
public class MessageGoodDetailRefresh {
}
