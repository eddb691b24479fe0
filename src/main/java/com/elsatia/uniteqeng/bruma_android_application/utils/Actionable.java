/*
 * Single-method callback interface whose action takes no arguments and returns nothing.
 */
package com.elsatia.uniteqeng.bruma_android_application.utils;

public interface Actionable {
    void action();
}
