/*
 * Stand-in for universialtoast's CustomToast, which no registry serves: a type only, as the start
 * screen only declares a field of it.
 */
package xyz.bboylin.universialtoast;

public class CustomToast {
}
