// Stand-in for the UI library's page reporter: keeps the page shows reported, for runs and tests
// to read.
package com.eltevel.ripple.log;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UTReport {
    public static final List<UTPageInfo> pageShows = new ArrayList<>();

    public static void pageShow(Activity activity, UTPageInfo pageInfo) {
        pageShows.add(pageInfo);
    }
}
