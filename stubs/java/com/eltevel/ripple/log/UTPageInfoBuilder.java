// Stand-in for the UI library's page-info builder.
package com.eltevel.ripple.log;

public class UTPageInfoBuilder {
    public enum PageType {
        PAGE_TYPE_MY_CHANNEL, PAGE_TYPE_USER_CHANNEL
    }

    public static UTPageInfo build(PageType type) {
        return build(type, 0, "", "");
    }

    public static UTPageInfo build(PageType type, int tabPos, String unused, String tabTitle) {
        UTPageInfo info = new UTPageInfo();
        info.pageType = type.name();
        info.tabPos = tabPos;
        info.tabTitle = tabTitle;
        return info;
    }
}
