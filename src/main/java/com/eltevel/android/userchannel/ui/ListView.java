/*
 * Declares what a list view offers: fill, append or prepend items, and show the empty or loading
 * state.
 */
package com.eltevel.android.userchannel.ui;

import java.util.List;

public interface ListView<T> {
    void appendList(List<T> arrayList);

    void fillList(List<T> arrayList);

    void prependList(List<T> arrayList);

    void showEmpty();

    void showLoading();
}
