// Stand-in for the UI library's tab: one page title; the selected tab is orange and bold.
package com.eltevel.ripple.view.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Tab extends TextView {
    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public Tab(Context context, CharSequence title) {
        super(context);
        setText(title);
        setGravity(Gravity.CENTER);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.rgb(255, 102, 0), Color.rgb(102, 102, 102)}));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        getPaint().setFakeBoldText(selected);
    }
}
