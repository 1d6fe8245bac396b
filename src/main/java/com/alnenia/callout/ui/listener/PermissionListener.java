/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package com.alnenia.callout.ui.listener;

public interface PermissionListener {
    void onComplete();
}
