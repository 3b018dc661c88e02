/*
 * Presenter contract, generic in its view type: a view is attached and detached, and there are
 * five lifecycle callbacks.
 */
package com.eltevel.android.userchannel.base;

/**
 * 页面 Presenter 的生命周期
 */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();
}
