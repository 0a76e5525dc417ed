package com.cheddd.nqd.base.actionbar;

/**
 * How a screen's action bar is shown. NONE hides it: the layout draws its own header.
 */
public enum ActionBarStyle {
    NONE
}
