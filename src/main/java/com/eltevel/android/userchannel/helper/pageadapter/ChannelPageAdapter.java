/*
 * Pager adapter over a FragmentPagerItems list. It builds each page's fragment lazily from its
 * class and arguments and keeps it in an array by position.
 */
package com.eltevel.android.userchannel.helper.pageadapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 频道页的 tab 适配器：每页只创建一个 Fragment，getItem 总是返回它（下拉刷新刷新的就是当前页）
 */
public class ChannelPageAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;
    private final Fragment[] fragments;

    public ChannelPageAdapter(FragmentManager fragmentManager, FragmentPagerItems pages) {
        super(fragmentManager);
        this.pages = pages;
        // The array is sized once from pages, so every page must be added before the adapter is
        // built, while getCount reads pages.size() on each call.
        this.fragments = new Fragment[pages.size()];
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments[position] == null) {
            fragments[position] = pages.instantiate(position);
        }
        return fragments[position];
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
