// Stand-in for the UI library's toast: a plain Toast on the application context. setType picks
// the real toast's icon (1011 failure, 1012 success); this stand-in shows every type alike.
package com.eltevel.ripple.view;

import android.app.ActivityThread;
import android.widget.Toast;

public class TdToast {
    private final CharSequence text;

    private TdToast(CharSequence text) {
        this.text = text;
    }

    public static TdToast makeText(CharSequence text) {
        return new TdToast(text);
    }

    public static void show(int stringId) {
        makeText(ActivityThread.currentApplication().getString(stringId)).show();
    }

    public TdToast setType(int type) {
        return this;
    }

    public void show() {
        Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
