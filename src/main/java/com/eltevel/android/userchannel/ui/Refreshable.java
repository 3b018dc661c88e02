/*
 * A single callback that asks a screen to reload its data.
 */
package com.eltevel.android.userchannel.ui;

public interface Refreshable {
    void refreshData();
}
