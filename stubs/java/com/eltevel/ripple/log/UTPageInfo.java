// Stand-in for the UI library's page-info holder: the page type, tab and arguments of the page
// on screen; set() makes one current.
package com.eltevel.ripple.log;

import java.util.HashMap;
import java.util.Map;

public class UTPageInfo {
    private static volatile UTPageInfo current;

    public String pageType;
    public int tabPos;
    public String tabTitle;
    public final Map<String, String> args = new HashMap<>();

    public static void set(UTPageInfo pageInfo) {
        current = pageInfo;
    }

    public static UTPageInfo get() {
        return current;
    }

    public void addArgs(Map<String, String> newArgs) {
        args.putAll(newArgs);
    }
}
