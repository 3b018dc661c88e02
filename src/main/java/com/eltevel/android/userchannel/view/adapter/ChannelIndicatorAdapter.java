/*
 * Feeds the tab indicator from a ChannelPageAdapter. The page count, the tab titles and the
 * fragments are all read from that adapter; this class only inflates the tab views. A page's
 * fragment comes from the page adapter's cache when one exists, otherwise from the page adapter's
 * getItem.
 */
package com.eltevel.android.userchannel.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltevel.android.userchannel.R;
import com.eltevel.android.userchannel.helper.pageadapter.ChannelPageAdapter;
import com.eltevel.android.widget.indicator.adapter.IndicatorFragmentPagerAdapter;

public class ChannelIndicatorAdapter extends IndicatorFragmentPagerAdapter {

    private ChannelPageAdapter pageAdapter;

    /**
     * Private, so callers can only build this adapter from a ChannelPageAdapter, which also
     * supplies the FragmentManager.
     */
    private ChannelIndicatorAdapter(FragmentManager manager) {
        super(manager);
    }

    public ChannelIndicatorAdapter(ChannelPageAdapter pageAdapter) {
        this(pageAdapter.getFragmentManager());
        this.pageAdapter = pageAdapter;
    }

    @Override
    public int getCount() {
        return pageAdapter.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused as is; only a null convertView inflates the layout,
        // without attaching it to container.
        if (convertView == null) {
            convertView = LayoutInflater.from(pageAdapter.getContext()).inflate(R.layout.item_indicator_user_channel, container, false);
        }
        CharSequence title = pageAdapter.getPageTitle(position);
        // 设置tab文字
        TextView indicatorText = (TextView) convertView;
        indicatorText.setText(title);
        return convertView;
    }

    @Override
    public Fragment getItem(int position) {
        // Reusing a cached fragment avoids a second instance for a page already built; the page
        // adapter's getItem is the fallback on a cache miss.
        Fragment fragment = pageAdapter.getCachedFragment(position);
        if (fragment == null) {
            fragment = pageAdapter.getItem(position);
        }
        return fragment;
    }

}
