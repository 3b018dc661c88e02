/*
 * Supplies a page's tab name, analytics page name, parameter map and spm value for tracking.
 */
package com.eltevel.android.userchannel.ui.analytics;

import java.util.Map;

public interface PageAnalytics {
    String getTabName();

    String pageAnalyticsPageName();

    Map<String, String> pageAnalyticsParamsMap();

    String pageAnalyticsSpmCnt();
}
