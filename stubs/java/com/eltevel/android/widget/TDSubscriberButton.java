// Stand-in for the host app's subscribe button: state 2 unsubscribed ("订阅"), 4 subscribed
// ("已订阅"), 3 waiting for the result ("…"). subscribe()/cancelSubscribe() go to the waiting state
// and call the OnSubscribeListener; the success and fail calls settle it.
package com.eltevel.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TDSubscriberButton extends TextView {
    public static final int STATE_UNSUBSCRIBED = 2;
    public static final int STATE_WAITING = 3;
    public static final int STATE_SUBSCRIBED = 4;

    private int state;
    private OnSubscribeListener listener;

    public interface OnSubscribeListener {
        void onSubscribe();

        void onCancelSubscribe();
    }

    public TDSubscriberButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setState(STATE_UNSUBSCRIBED);
    }

    public void setOnSubscribeListener(OnSubscribeListener listener) {
        this.listener = listener;
    }

    public int getSubscriberState() {
        return state;
    }

    public void initSubscribeStates(boolean subscribed) {
        setState(subscribed ? STATE_SUBSCRIBED : STATE_UNSUBSCRIBED);
    }

    public void subscribe() {
        setState(STATE_WAITING);
        if (listener != null) {
            listener.onSubscribe();
        }
    }

    public void cancelSubscribe() {
        setState(STATE_WAITING);
        if (listener != null) {
            listener.onCancelSubscribe();
        }
    }

    public void subscribeSuccess() {
        setState(STATE_SUBSCRIBED);
    }

    public void subscribeFail() {
        setState(STATE_UNSUBSCRIBED);
    }

    public void cancelSubscribeSuccess() {
        setState(STATE_UNSUBSCRIBED);
    }

    public void cancelSubscribeFail() {
        setState(STATE_SUBSCRIBED);
    }

    private void setState(int newState) {
        state = newState;
        setText(state == STATE_SUBSCRIBED ? "已订阅" : state == STATE_UNSUBSCRIBED ? "订阅" : "…");
        setBackgroundColor(state == STATE_UNSUBSCRIBED ? Color.rgb(255, 102, 0) : Color.rgb(224, 224, 224));
        setTextColor(state == STATE_UNSUBSCRIBED ? Color.WHITE : Color.rgb(51, 51, 51));
    }
}
