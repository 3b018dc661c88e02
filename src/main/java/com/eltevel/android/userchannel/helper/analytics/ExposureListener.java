/*
 * Callback that markExposured invokes with each item once it is marked exposed.
 */
package com.eltevel.android.userchannel.helper.analytics;

public interface ExposureListener {
    void onExposure(ExposureItem item);
}
