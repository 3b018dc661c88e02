/*
 * Builder and list of pager pages. with(context) starts an empty list, and each add call stores a
 * title, the fragment's class name and its arguments, then returns the list for chaining. Later,
 * instantiate builds the fragment for one position.
 */
package com.eltevel.android.userchannel.helper.pageadapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

/**
 * ViewPager 的页面列表：每页一个标题、Fragment 类和参数
 */
public class FragmentPagerItems extends ArrayList<FragmentPagerItems.Item> {
    private final Context context;

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static FragmentPagerItems with(Context context) {
        return new FragmentPagerItems(context);
    }

    public FragmentPagerItems add(CharSequence title, Class<? extends Fragment> fragmentClass, Bundle args) {
        // Calls the inherited ArrayList.add(Item); only this three-argument overload returns the
        // list.
        add(new Item(title, fragmentClass.getName(), args));
        return this;
    }

    public FragmentPagerItems create() {
        return this;
    }

    public Fragment instantiate(int position) {
        // Fragment.instantiate creates the class by its name, so each page class needs a public
        // no-argument constructor.
        return Fragment.instantiate(context, get(position).className, get(position).args);
    }

    public static class Item {
        final CharSequence title;
        final String className;
        final Bundle args;

        Item(CharSequence title, String className, Bundle args) {
            this.title = title;
            this.className = className;
            this.args = args;
        }
    }
}
