package com.braritec.gdyj.view.pop.model;

import java.io.Serializable;

/**
 * A new version of the app, handed to the update dialog.
 */
public class UpgradeModel implements Serializable {
}
