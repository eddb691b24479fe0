/*
 * Callback the adapter fires after a change so the owner can reload.
 */
package com.elsatia.uniteqeng.bruma_android_application.navi_struct;

public interface DeleteListener {

    void onDeleteEvent();
}
