package com.eltevel.android.userchannel.helper.analytics;

/**
 * 自动曝光：View.setTag(R.id.tag_exposure_item, ExposureItem)
 */

public class ExposureItem {
    public boolean hasExposured = false; //是否已经曝光过
    public boolean isVisible = false; //是否可见
    public long visibleTime = 0; //可见时间，默认为0
    /**
     * This is 0 until the view is first seen, and again after each reset.
     */
    public long firstVisibleTime = 0; //第一次可见时间
    public String feedId; //Feed ID
    public String feedTitle;
    public int feedPosition = -1; //Feed在列表中的位置
    public String feedType = "17"; //Feed类型
}
