package com.braritec.gdyj.utils;

/**
 * Saves a downloaded picture to the gallery. The start screen keeps one; none of its calls are
 * in this source.
 */
public class DonwloadSaveImg {
}
